/*
 * Lists, loads, changes and destroys aggregates on filers reached through a local HTTP server that
 * StandInServer starts once for the class. filer builds a Filer with fixed credentials pointed at
 * that server's port, and names joins a ResultSet of aggregates into one space-separated string of
 * full name and state. The single test lists aggregates across two filers, reads aggr1's details
 * and options, writes a RAID size and an option, takes it offline, restricted and online, destroys
 * it and then loads it again.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class AggregateTest {

    static HttpServer _standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        _standIn = StandInServer.start();
    }

    @AfterClass
    public static void stopStandIn() {
        _standIn.stop(0);
    }

    static Filer filer(String name) {
        Filer filer = new Filer(name, new Credentials("root", "filerpw"));
        filer.setPort(_standIn.getAddress().getPort());
        return filer;
    }

    /**
     * Casts getData to a TreeSet, so aggregates come out in sorted order, e.g.
     * filer1:/aggr0=online filer1:/aggr1=online.
     */
    static String names(ResultSet rs) {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = ((TreeSet) rs.getData()).iterator(); i.hasNext();) {
            Aggregate aggregate = (Aggregate) i.next();
            sb.append(aggregate.getFullName() + "=" + aggregate.getState() + " ");
        }
        return sb.toString().trim();
    }

    /** What Aggregate.main lists, then the details, options and state changes of one aggregate. */
    @Test
    public void listsLoadsSetsAndChangesAggregates() throws Exception {
        // A Filer instance serves as the Comparator that orders the set of filers.
        TreeSet filers = new TreeSet(new Filer());
        filers.add(filer("filer1"));
        filers.add(filer("filer2"));
        assertEquals("filer1:/aggr0=online filer1:/aggr1=online filer2:/aggr0=online",
            names(Aggregate.getAggregates(filers)));

        Aggregate aggr1 = new Aggregate("aggr1");
        aggr1.setParentServer(filer("filer1"));
        aggr1.loadInfo();
        aggr1.loadOptions();
        assertEquals("5", aggr1.getNumberOfDisks());
        assertFalse(aggr1.isRoot());
        aggr1.setRaidSize("20");
        // A separate object loaded fresh shows the RAID size was written to the server, not only
        // kept in aggr1.
        Aggregate reloaded = new Aggregate("aggr1");
        reloaded.setParentServer(filer("filer1"));
        reloaded.loadInfo();
        assertEquals("20", reloaded.getRaidSize());
        aggr1.setOption("root", "true");
        aggr1.loadOptions();
        assertTrue(aggr1.isRoot());

        // offline, restrict and online each take a collection of aggregates, here just aggr1, and
        // the listing after offline shows the new state.
        assertTrue(Aggregate.offline(Collections.singleton(aggr1)).isCompletelySuccessful());
        assertTrue(names(Aggregate.getAggregates(filer("filer1"))).contains("aggr1=offline"));
        assertTrue(Aggregate.restrict(Collections.singleton(aggr1)).isCompletelySuccessful());
        assertTrue(Aggregate.online(Collections.singleton(aggr1)).isCompletelySuccessful());
        assertTrue(Aggregate.destroy(filer("filer1"), "aggr1").isCompletelySuccessful());
        assertEquals("filer1:/aggr0=online", names(Aggregate.getAggregates(filer("filer1"))));
        // Loading an aggregate that is gone logs the filer's error and leaves it as it was.
        aggr1.loadInfo();
        aggr1.loadOptions();
        assertEquals("5", aggr1.getNumberOfDisks());
        assertTrue(aggr1.isRoot());
    }
}
