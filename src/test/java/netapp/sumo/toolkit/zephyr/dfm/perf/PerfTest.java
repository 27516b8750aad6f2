/*
 * Exercises the DFM performance classes against _dfm from DfmStandIn: browsing objects, instances
 * and counters of an appliance, the CounterGroup and View life cycles, and sampling data. Groups
 * and views follow the same pattern: fetch one by name, copy it, create it under a new name,
 * rename it through modify with the old name, and destroy it, checking that each name clash throws
 * an NaException. Data reads return a DataSet whose size and bounds are checked.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaException;

import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.Test;

import standin.DfmStandIn;

public class PerfTest extends DfmStandIn {

    @Test
    public void objectsInstancesCountersAndUnitsOfAnApplianceKnownByName() throws Exception {
        // The Filer has only a name, no credentials or port; the perf calls go to _dfm and take it
        // as a parameter.
        Filer filer2 = new Filer("filer2");
        TreeSet objects = PerfObject.getObjects(_dfm, filer2);
        assertEquals(2, objects.size());
        // Objects come in a sorted set, so last() is the volume object; its last counter is
        // read_ops, measured per second.
        PerfObject volume = (PerfObject)objects.last();
        assertEquals(2, volume.getInstances(_dfm, filer2).size());
        Counter counter = (Counter)volume.getCounters(_dfm, filer2).last();
        assertEquals("read_ops", counter.getName());
        assertEquals("per second", UnitMap.getUnit(volume, counter));
    }

    @Test
    public void counterGroupsWithGroupAndAggregateSourcesAreCreatedChangedAndDestroyed() throws Exception {
        // Counter groups are fetched by name as a sorted set; System Basic has 6 data sources.
        CounterGroup basic = (CounterGroup)CounterGroup.getCounterGroups(_dfm, "System Basic").first();
        assertEquals(6, basic.getDataSources().size());
        // The copy is created under the name Mine; creating it again is refused, and stopping it
        // shows on a fresh lookup.
        CounterGroup mine = basic.copy();
        mine.setName("Mine");
        mine.create(_dfm);
        assertRefused(mine, "Mine");
        mine.stop(_dfm);
        assertTrue(((CounterGroup)CounterGroup.getCounterGroups(_dfm, "Mine").first()).isStopped());
        mine.start(_dfm);
        mine.setName("Mine2");
        mine.setSampleRate(30);
        // modify finds the group by its old name Mine and stores the new name and the sample rate
        // of 30.
        mine.modify(_dfm, "Mine");
        mine.setName("System Basic");
        assertRefused(mine, "Mine2");
        CounterGroup changed = (CounterGroup)CounterGroup.getCounterGroups(_dfm, "Mine2").first();
        assertEquals(30, changed.getSampleRate());
        assertFalse(changed.isStopped());
        changed.destroy(_dfm);
        // After destroy only the group from the data remains.
        assertEquals(1, CounterGroup.getCounterGroups(_dfm).size());
    }

    @Test
    public void dataIsSampledOverTheTimeRangeAsked() throws Exception {
        DataSource source = new DataSource();
        source.setApplianceName("3");
        source.setPerfObjectName("system");
        source.setCounterName("nfs_ops");
        // end is now rounded down to a whole minute, in seconds: 1,000,000,123,456 ms divided by
        // 60000 gives 16,666,668 min, times 60 gives 1,000,000,080 s.
        long end = System.currentTimeMillis() / 60000 * 60;
        // The 600-second range is expected to give 11 samples, one every 60 seconds with both ends
        // counted, the last at end.
        DataSet data = source.getData(_dfm, new CounterGroup("System Basic"), end - 600, end);
        assertEquals(11, data.getSize());
        assertEquals(end, (long)data.getMaxTimestamp());
        assertTrue(data.getMinData() >= 0 && data.getMaxData() <= 100);
        // getDummyData gives 100 at index 150 of 200 values for argument 4, and a maximum of 99
        // for argument 3.
        assertEquals(100.0, DataSet.getDummyData(4, 200).getData()[150], 0);
        assertEquals(99.0, DataSet.getDummyData(3, 200).getMaxData(), 0);
    }

    @Test
    public void viewsAreCopiedCreatedChangedExpandedAndDestroyed() throws Exception {
        View basic = (View)View.getViews(_dfm, new ViewQuery(new View("Basic"))).first();
        View copy = basic.copy();
        copy.setName("Copy");
        copy.create(_dfm);
        // A second create under the same name must throw NaException ending in "Copy already
        // exists".
        try {
            copy.create(_dfm);
            fail("a second view Copy");
        } catch (NaException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("Copy already exists"));
        }
        copy.setName("Copy2");
        // The chart is deleted locally, then modify from the old name Copy stores both the rename
        // and the single remaining chart.
        copy.deleteChart("CPU");
        copy.modify(_dfm, "Copy");
        View changed = (View)View.getViews(_dfm, new ViewQuery(new View("Copy2"))).first();
        assertEquals(1, changed.getNumCharts());
        changed.destroy(_dfm);
        // After destroy only the views from the data remain.
        assertEquals(2, View.getViews(_dfm).size());

        View reads = (View)View.getViews(_dfm, new ViewQuery(new View("Volume Reads"))).first();
        // Expanding with the view's own counter group gives 2 charts; the first line of chart 1
        // then has 2 data sources and at least 60 samples for the range 0 to 0.
        reads.expandGroups(_dfm, (CounterGroup)CounterGroup.getCounterGroups(_dfm, reads, true).first());
        assertEquals(2, reads.getNumCharts());
        Line line = (Line)reads.getChart(1).getLines().firstElement();
        assertEquals(2, line.getDataGroup().getDataSources().size());
        assertTrue(line.getData(_dfm, 0, 0).getSize() >= 60);
        // addDataSources fills the lines of every chart; the first chart, Per volume, has 2 lines,
        // the last drawn from vol1.
        reads.addDataSources(_dfm);
        for (Iterator cI = reads.getCharts().iterator(); cI.hasNext();) {
            assertFalse(((Chart)cI.next()).getLines().isEmpty());
        }
        Chart perVolume = (Chart)reads.getCharts().first();
        assertEquals("Per volume", perVolume.getName());
        assertEquals(2, perVolume.getLines().size());
        assertEquals("vol1", ((DataSource)((Line)perVolume.getLines().lastElement()).getDataGroup().getDataSources().firstElement()).getInstanceName());
    }

    /** Creating the counter group, or renaming it from the old name, onto a name in use fails. */
    private void assertRefused(CounterGroup group, String oldName) {
        // The group's current name picks the call: equal to oldName means create, otherwise modify
        // renames from oldName. fail throws an AssertionError, which the NaException catch does
        // not swallow, so a call that succeeds fails the test.
        try {
            if (oldName.equals(group.getName())) {
                group.create(_dfm);
            }
            else {
                group.modify(_dfm, oldName);
            }
            fail("a second counter group " + group.getName());
        } catch (NaException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(group.getName() + " already exists"));
        }
    }
}
