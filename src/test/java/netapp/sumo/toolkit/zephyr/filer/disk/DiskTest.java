/*
 * Checks disk listing, spare counting and repair on filer1 with credentials taken from a file
 * instead of the Filer. The test writes a temporary file with two numbered username/password
 * pairs, installs a FileApiManager over it as ZephyrServer's default, and builds a Filer from its
 * name alone. The finally block puts back the previous manager and deletes the file, so later
 * tests see the old default.
 */
package netapp.sumo.toolkit.zephyr.filer.disk;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.toolkit.zephyr.ApiManager;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class DiskTest {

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
     * Linear search by name; returns null when no disk matches, which is how a removed disk is
     * detected.
     */
    static Disk find(TreeSet disks, String name) {
        for (Iterator i = disks.iterator(); i.hasNext();) {
            Disk disk = (Disk) i.next();
            if (disk.getName().equals(name)) {
                return disk;
            }
        }
        return null;
    }

    /** As Disk.main: a filer without credentials, the credentials file, then the spares and repairs. */
    @Test
    public void listsAnalysesAndRepairsDisksWithFileCredentials() throws Exception {
        File creds = File.createTempFile("sumo", ".creds");
        FileWriter writer = new FileWriter(creds);
        // Pair 1 has a wrong password and pair 2 the right one; the listing below is expected to
        // succeed with this file.
        writer.write("username.1=root\npassword.1=wrong\nusername.2=root\npassword.2=filerpw\n");
        writer.close();
        ApiManager before = ZephyrServer.getDefaultApiManager();
        ZephyrServer.setDefaultApiManager(new FileApiManager(creds));
        try {
            Filer filer = new Filer("filer1");
            filer.setPort(_standIn.getAddress().getPort());
            TreeSet disks = (TreeSet) Disk.getDisks(filer).getData();
            assertEquals(8, disks.size());
            assertEquals("0a.16", ((Disk) disks.first()).getName());
            // Of the 8 disks, 4 are spares: 2 in pool 0 and 2 in pool 1, in 3 distinct sizes; 2
            // spares match the used size of 0a.17, none of them in pool 1.
            assertEquals(4, Disk.getTotalSpareCount(disks));
            assertEquals(2, Disk.getPool0SpareCount(disks));
            assertEquals(2, Disk.getSparesFromPool1(disks).size());
            assertEquals(3, Disk.getSpareSizes(disks).size());
            String size = find(disks, "0a.17").getUsed(true);
            assertEquals(2, Disk.getSparesOfSizeCount(disks, size));
            assertEquals(0, Disk.getSparesOfSizeAndPoolCount(disks, size, Disk.POOL1));
            assertEquals("broken", find(disks, "0a.20").getType());

            Disk broken = find(disks, "0a.20");
            assertTrue(Disk.unfail(Collections.singleton(broken)).isCompletelySuccessful());
            // unfail does not update the broken Disk object itself; loadDiskProperties rereads it,
            // which shows the type spare.
            broken.loadDiskProperties();
            assertEquals("spare", broken.getType());
            assertTrue(find(disks, "0a.17").fail().isCompletelySuccessful());
            assertTrue(find(disks, "0a.18").remove().isCompletelySuccessful());
            // The old set is not changed by fail and remove, so the disks are listed again: 0a.17
            // is broken and 0a.18 is gone.
            disks = (TreeSet) Disk.getDisks(filer).getData();
            assertEquals("broken", find(disks, "0a.17").getType());
            assertNull(find(disks, "0a.18"));
        } finally {
            ZephyrServer.setDefaultApiManager(before);
            creds.delete();
        }
    }
}
