/*
 * Tests DFM-backed classes against DfmStandIn, which supplies _dfm. It covers About's version and
 * licences, Privileges together with the View operations they allow, and Group trees, members and
 * the cache that maps IDs to names.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import static org.junit.Assert.*;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.toolkit.zephyr.dfm.perf.View;

import org.junit.Test;

import standin.DfmStandIn;

public class GroupTest extends DfmStandIn {

    @Test
    public void aboutReadsTheLicencesPastEntriesWithoutAName() throws Exception {
        About about = About.getAbout(_dfm);
        assertEquals("3.5", about.getVersion());
        // The stand-in holds no licence, and a nameless entry is skipped.
        assertFalse(about.isCoreLicensed() || about.isMigrationLicensed());
        // getSystemTime is in seconds; × 1000 gives ms, which must lie within five seconds of the
        // local clock.
        assertTrue(Math.abs(Long.parseLong(about.getSystemTime()) * 1000L - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void privilegesGateTheViewOperations() throws Exception {
        // The loaded privileges are then read through static calls, which the View checks below
        // depend on.
        Privileges.getPrivileges(_dfm);
        assertTrue(Privileges.hasPrivilege(Privileges.PRIV_GLOBAL_DELETE));
        assertTrue(new View("mine").isAllowed(View.OP_MODIFY));
        // The first view in the set's order is "Basic", which refuses modify, while the new view
        // "mine" allows it.
        View basic = (View)View.getViews(_dfm).first();
        assertEquals("Basic", basic.getName());
        assertFalse(basic.isAllowed(View.OP_MODIFY));
    }

    @Test
    public void groupsFormATreeWithTheirMembersAndTheDefaultDFMFillsTheNameCache() throws Exception {
        // Setting the default DFM fills the name cache off this thread, so the test polls for ID 5
        // for up to five seconds.
        DFM.setDefault(_dfm);
        for (int i = 0; i < 50 && Group.getNameFromID("5") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("vfiler1", Group.getNameFromID("5"));

        TreeSet groups = Group.getGroups(_dfm);
        Iterator gI = groups.iterator();
        // Groups come in order: the global group, then Filers, then Filers.Lab.
        assertTrue(((Group)gI.next()).isGlobal());
        Group filers = (Group)gI.next();
        assertEquals("Filers", filers.getName());
        assertEquals("Filers.Lab", ((Group)filers.getChildren().first()).getFullName());
        // The flag changes what fetchMembers returns for the same group, from three members with
        // false to one with true.
        filers.fetchMembers(_dfm, false);
        assertEquals(3, filers.getMembers().size());
        filers.fetchMembers(_dfm, true);
        assertEquals(1, filers.getMembers().size());
        Group lab = (Group)gI.next();
        lab.fetchMembers(_dfm);
        assertEquals(2, lab.getMembers().size());
        assertTrue(lab.getMemberIDs().contains("4"));
        // After the groups are read, ID 2 maps to the full dotted name Filers.Lab.
        assertEquals("Filers.Lab", Group.getNameFromID("2"));
    }
}
