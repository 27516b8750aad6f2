/*
 * Checks the DFM client against StandInServer: a call returns its result, the clock drift is
 * measured, and an unknown API and a wrong password raise their exceptions. A port with nothing
 * listening raises DFMConnectException.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import static org.junit.Assert.*;

import java.net.ServerSocket;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class DFMTest {

    @Test
    public void connectsCallsAndMeasuresTheClockDrift() throws Exception {
        HttpServer standIn = StandInServer.start();
        try {
            DFM dfm = new DFM("dfm", new Credentials("admin", "dfmpw"));
            dfm.setPort(standIn.getAddress().getPort());
            assertEquals("FULL", dfm.getResult(new NaElement("dfm-user-priv-get")).childGetString("privilege"));
            // The drift must be under five seconds, since the server and the test run on the same
            // machine clock.
            assertTrue(Math.abs(dfm.getTimeDrift()) < 5000);
            try {
                dfm.getResult(new NaElement("no-such-api"));
                fail("unknown API passed");
            } catch (NaException e) {
                assertEquals("Unable to find API: no-such-api", e.getMessage());
            }
            // The credentials are changed on the same DFM object, so the next call must fail
            // authentication.
            dfm.setCredentials(new Credentials("admin", "wrong"));
            try {
                dfm.getResult(new NaElement("dfm-about"));
                fail("wrong password accepted");
            } catch (NaAuthenticationException e) {
            }
        } finally {
            standIn.stop(0);
        }
    }

    @Test(expected = DFMConnectException.class)
    public void nothingListeningIsAConnectException() throws Exception {
        // Binding port 0 yields a free port; closing the socket at once leaves nothing listening
        // there, so the connection attempt fails.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        DFM dfm = new DFM("dfm", new Credentials("admin", "dfmpw"));
        dfm.setPort(port);
        dfm.getResult(new NaElement("dfm-about"));
    }
}
