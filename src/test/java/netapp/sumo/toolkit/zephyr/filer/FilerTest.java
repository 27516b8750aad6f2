/*
 * Starts one server from StandInServer for the whole class and points each Filer at its port, then
 * checks version queries, the identity text from toString, refusal of a wrong password, and a CLI
 * command's effect read back through the API.
 */
package netapp.sumo.toolkit.zephyr.filer;

import static org.junit.Assert.*;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.sumo.toolkit.security.Credentials;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class FilerTest {

    /**
     * Shared by both tests: started once before the first and stopped after the last.
     */
    static HttpServer _standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        _standIn = StandInServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        _standIn.stop(0);
    }

    /**
     * Builds a Filer for user root with the given password, reached on the server's port under the
     * filer's name.
     */
    static Filer filer(String name, String password) {
        Filer filer = new Filer(name, new Credentials("root", password));
        filer.setPort(_standIn.getAddress().getPort());
        return filer;
    }

    /** The calls of Filer.main. */
    @Test
    public void identifiesEachFilerAndRefusesAWrongPassword() throws Exception {
        Filer filer1 = filer("filer1", "filerpw");
        filer1.getZephyrVersion();
        filer1.getONTAPVersion();
        // toString is checked after both version calls, and then includes the release and zephyr
        // version.
        assertTrue(filer1.toString().contains("release=Stand-in filer OS 7.2.4"));
        assertTrue(filer1.toString().contains("zephyr=1.7"));
        Filer filer2 = filer("filer2", "filerpw");
        filer2.getZephyrVersion();
        // filer2 reports version 1.10 on a repeated call as well.
        assertEquals("1.10", filer2.getZephyrVersion().toString());
        try {
            // A wrong password raises NaAuthenticationException whose message names the filer.
            filer("filer2", "wrong").getZephyrVersion();
            fail("wrong password accepted");
        } catch (NaAuthenticationException e) {
            assertTrue(e.getMessage().contains("filer2"));
        }
    }

    @Test
    public void systemCliChangesTheFiler() throws Exception {
        Filer filer = filer("filer1", "filerpw");
        // Runs "disk fail 0a.17 -f"; a disk-list-info query for that disk then reports raid-state
        // broken.
        filer.systemCli(new String[] { "disk", "fail", "0a.17", "-f" }, true);
        NaElement input = new NaElement("disk-list-info");
        input.childAddString("disk", "0a.17");
        NaElement disk = (NaElement) filer.getResult(input).childGet("disk-details").childrenGet().get(0);
        assertEquals("broken", disk.childGetString("raid-state"));
    }
}
