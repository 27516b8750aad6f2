/*
 * Browses performance objects, counters and instances on filer1 through a StandInServer started
 * per test, and checks that InstanceMonitor prints a counter once a second. Each test stops the
 * server in finally; the monitor test also restores System.out there before checking what was
 * printed.
 */
package netapp.sumo.toolkit.zephyr.filer.perf;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class PerfObjectTest {

    static Filer filer(HttpServer standIn) {
        // Credentials hold only a password here.
        Filer filer = new Filer("filer1", new Credentials("filerpw"));
        filer.setPort(standIn.getAddress().getPort());
        return filer;
    }

    /** What the PerfObject, Counter and Instance mains print: objects, counters, instances, values. */
    @Test
    public void browsesObjectsCountersAndInstancesWhoseValuesGrow() throws Exception {
        HttpServer standIn = StandInServer.start();
        try {
            Filer filer = filer(standIn);
            assertEquals("[processor, system, volume]", PerfObject.getObjectNames(filer).toString());
            PerfObject processor = new PerfObject("processor");
            Counter domain = (Counter) processor.getCounters(filer).first();
            assertEquals("domain_busy", domain.getName());
            assertEquals("[ idle , kahuna , storage , exempt , raid , target ]", domain.getLabelsString());
            PerfObject volume = new PerfObject("volume");
            assertEquals("[home, vol0, vol1]", volume.getInstanceNames(filer).toString());
            // Without a counter name vol1 gives 3 entries; with one, a Hashtable keyed by counter
            // name holding only read_ops.
            assertEquals(3, volume.getInstances(filer, "vol1").size());
            Instance first = (Instance) volume.getInstances(filer, "vol1", "read_ops").get("read_ops");
            // Waiting more than a second lets the counter grow, so the second read is strictly
            // larger and has a positive timestamp.
            Thread.sleep(1100);
            Hashtable again = volume.getInstances(filer, "vol1", "read_ops");
            assertEquals(1, again.size());
            Instance second = (Instance) again.get("read_ops");
            assertTrue(Long.parseLong(second.getValue()) > Long.parseLong(first.getValue()));
            assertTrue(second.getTimestamp() > 0);
        } finally {
            standIn.stop(0);
        }
    }

    @Test
    public void instanceMonitorPrintsTheCounterEachSecond() throws Exception {
        HttpServer standIn = StandInServer.start();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush; 2.6 seconds of a once-a-second monitor is expected to
        // print 2 lines.
        System.setOut(new PrintStream(printed, true));
        try {
            new InstanceMonitor(filer(standIn), "system", "system", "total_ops");
            Thread.sleep(2600);
        } finally {
            System.setOut(out);
            standIn.stop(0);
        }
        // Output is trimmed before splitting so no empty final line is counted; the two lines must
        // differ since the value grows.
        String[] lines = printed.toString().trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0].startsWith("[ name=total_ops,value="));
        assertFalse(lines[0].equals(lines[1]));
    }
}
