/*
 * Starts a StandInServer for its one test, lists filer1's CIFS shares with Share.getShares and
 * compares the sorted set's text, stopping the server in finally so it is freed even when the
 * assertion fails.
 */
package netapp.sumo.toolkit.zephyr.filer.cifs;

import static org.junit.Assert.*;

import java.util.TreeSet;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class ShareTest {

    /** What Share.main prints for each filer. */
    @Test
    public void listsTheSharesOfAFilerByName() throws Exception {
        HttpServer standIn = StandInServer.start();
        try {
            Filer filer = new Filer("filer1", new Credentials("root", "filerpw"));
            filer.setPort(standIn.getAddress().getPort());
            // The set sorts by share name, so C$, ETC$ and HOME come in that order.
            TreeSet shares = Share.getShares(filer);
            assertEquals("[[ Share name=C$,mount=/ ], [ Share name=ETC$,mount=/etc ], "
                + "[ Share name=HOME,mount=/vol/vol0/home ]]", shares.toString());
        } finally {
            standIn.stop(0);
        }
    }
}
