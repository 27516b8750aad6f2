/*
 * Runs Volume listing, detail and option reads, option changes, state changes and destruction
 * against filers on a StandInServer. Each test method gets its own server, started in @Before and
 * stopped in @After, and the filer and volume helpers build objects on that server's port. Changes
 * are checked by reading them back through a fresh Volume or a new listing.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class VolumeTest {

    /**
     * Reassigned for each test; the helpers read its port when they build a Filer.
     */
    static HttpServer _standIn;

    @Before
    public void startStandIn() throws Exception {
        _standIn = StandInServer.start();
    }

    @After
    public void stopStandIn() {
        _standIn.stop(0);
    }

    static Filer filer(String name) {
        Filer filer = new Filer(name, new Credentials("root", "filerpw"));
        filer.setPort(_standIn.getAddress().getPort());
        return filer;
    }

    /**
     * A Volume whose parent server is a new Filer with the root credentials.
     */
    static Volume volume(String filer, String name) {
        Volume volume = new Volume(name);
        volume.setParentServer(filer(filer));
        return volume;
    }

    /**
     * Joins the TreeSet payload as "filer:/name=state" entries separated by spaces and trims the
     * trailing one, e.g. "filer1:/home=online filer1:/vol0=online".
     */
    static String names(ResultSet rs) {
        StringBuffer sb = new StringBuffer();
        for (Iterator i = ((TreeSet) rs.getData()).iterator(); i.hasNext();) {
            Volume volume = (Volume) i.next();
            sb.append(volume.getFullName() + "=" + volume.getState() + " ");
        }
        return sb.toString().trim();
    }

    /** What Volume.main lists: the volumes of all filers, sorted by filer and name. */
    @Test
    public void listsTheVolumesOfAllFilersSortedByFilerAndName() {
        // new Filer() is the comparator ordering the set, so filer1 comes first even though filer2
        // is added first.
        TreeSet filers = new TreeSet(new Filer());
        filers.add(filer("filer2"));
        filers.add(filer("filer1"));
        ResultSet rs = Volume.getVolumes(filers);
        assertTrue(rs.isCompletelySuccessful());
        assertEquals("filer1:/home=online filer1:/vol0=online filer1:/vol1=online "
            + "filer2:/projects=offline filer2:/vol0=online", names(rs));
    }

    @Test
    public void readsBackTheDetailsAndOptionsThatAreSet() throws Exception {
        Volume volume = volume("filer1", "vol1");
        volume.loadInfo();
        volume.loadOptions();
        assertEquals("aggr1", volume.getAggregate());
        assertEquals("en_US", volume.getLanguage());
        assertFalse(volume.isRoot() || volume.getMinReadAhead() || volume.getConvertUnicode());
        // setMaxFiles returns the value it set; each setter's change shows on a fresh Volume after
        // loadOptions, so it reaches the filer straight away.
        assertEquals("90000", volume.setMaxFiles("90000"));
        volume.setMaxDirSize("20000");
        volume.setMinReadAhead(true);
        volume.setUpdateAccessTime(false);
        volume.setConvertUnicode(true);
        volume.setCreateUniCode(true);

        Volume again = volume("filer1", "vol1");
        again.loadInfo();
        again.loadOptions();
        assertEquals("90000", again.getMaxFiles());
        assertEquals("20000", again.getMaxDirSize());
        assertTrue(again.getMinReadAhead() && again.getConvertUnicode() && again.getCreateUnicode());
        assertFalse(again.getUpdateAccessTime());
        // A change made through the first object shows on the second only after it reloads its
        // options.
        volume.setMinReadAhead(false);
        again.loadOptions();
        assertFalse(again.getMinReadAhead());
    }

    @Test
    public void changesStateAndDestroys() {
        Filer filer2 = filer("filer2");
        assertTrue(Volume.offline(Collections.singleton(volume("filer2", "vol0"))).isCompletelySuccessful());
        assertTrue(Volume.online(Collections.singleton(volume("filer2", "projects"))).isCompletelySuccessful());
        // The listing shows the two state changes.
        assertEquals("filer2:/projects=online filer2:/vol0=offline", names(Volume.getVolumes(filer2)));
        assertTrue(Volume.restrict(Collections.singleton(volume("filer2", "vol0"))).isCompletelySuccessful());
        assertTrue(Volume.destroy(filer2, "projects").isCompletelySuccessful());
        assertEquals("filer2:/vol0=restricted", names(Volume.getVolumes(filer2)));
        // Destroying projects a second time fails, since it no longer exists.
        assertFalse(Volume.destroy(filer2, "projects").isCompletelySuccessful());
    }
}
