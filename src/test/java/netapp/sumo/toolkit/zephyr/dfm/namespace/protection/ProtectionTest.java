/*
 * Exercises DFM protection against the _dfm server from DfmStandIn: the ProtectionPolicy life
 * cycle, and SnapMirror protection, failover and unprotection of links plus mirror jobs. Each
 * operation returns a ResultSet whose isCompletelySuccessful flag is asserted and whose getData
 * holds the payload: a Vector of policies or jobs, a ProtectionResult, a SnapMirror, or a job id
 * string. Refusals arrive as unsuccessful results or as text in a ProtectionResult, not as
 * exceptions.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import static org.junit.Assert.*;

import java.util.Vector;

import netapp.sumo.toolkit.util.ResultSet;

import org.junit.Test;

import standin.DfmStandIn;

public class ProtectionTest extends DfmStandIn {

    @Test
    public void policiesAreListedCreatedRenamedAndDeleted() {
        // The listing's payload is a Vector; its first policy is Nightly mirror, with 3 retries
        // and break on failover set.
        ResultSet listed = ProtectionPolicy.getPolicies(_dfm);
        assertTrue(listed.isCompletelySuccessful());
        ProtectionPolicy nightly = (ProtectionPolicy)((Vector)listed.getData()).firstElement();
        assertEquals("Nightly mirror", nightly.getName());
        assertEquals(3, nightly.getRetryCount());
        assertTrue(nightly.getBreakOnFailover());

        ProtectionPolicy hourly = new ProtectionPolicy("Hourly");
        hourly.setParentServer(_dfm);
        hourly.setAutoFailover(true);
        hourly.setRetryCount(5);
        assertTrue(hourly.create().isCompletelySuccessful());
        // A second create under the same name fails and reports it through the ResultSet.
        assertFalse(hourly.create().isCompletelySuccessful());
        hourly.setRetryCount(7);
        // rename also stores the retry count of 7 set just before it: the local count is then
        // cleared to 0, and refresh restores 7 from the server.
        hourly.setNewName("Hourly mirror");
        assertTrue(hourly.rename().isCompletelySuccessful());
        hourly.setRetryCount(0);
        hourly.refresh(_dfm);
        assertEquals(7, hourly.getRetryCount());
        assertTrue(hourly.getAutoFailover());
        // A lookup by the new name finds the same id, so rename kept the policy rather than making
        // a new one.
        assertEquals(hourly.getId(), ProtectionPolicy.getPolicy(_dfm, "Hourly mirror").getId());

        hourly.setBreakOnFailover(true);
        assertTrue(hourly.saveSettings().isCompletelySuccessful());
        assertTrue(ProtectionPolicy.getPolicy(_dfm, hourly.getId()).getBreakOnFailover());
        // After delete, a lookup by id gives null, and delete(true) on the removed policy is
        // unsuccessful.
        assertTrue(hourly.delete().isCompletelySuccessful());
        assertNull(ProtectionPolicy.getPolicy(_dfm, hourly.getId()));
        assertFalse(hourly.delete(true).isCompletelySuccessful());
    }

    @Test
    public void linksAreProtectedFailedOverAndUnprotected() {
        SnapMirror mirror = new SnapMirror();
        mirror.setParentServer(_dfm);
        String docs = "\\\\lab.local\\projects\\docs";
        // On a link that is already protected, checkMirror returns text listing its mirror
        // destination, destination share and policy.
        ProtectionResult asked = (ProtectionResult)mirror.checkMirror(docs).getData();
        assertEquals("The target of this link is already protected with following options:\n\n"
            + "\tMirror destination: filer2:/vol/docs_mirror\n\tDestination share: \\\\filer2\\docs_mirror\n"
            + "\tProtection policy: Nightly mirror", asked.getResultString());
        // Protecting docs with no share or policy given reports link 201 as affected;
        // modifyProtection succeeds for 201 with a policy name and fails for 203 with "12".
        ResultSet enabled = mirror.mirrorLink(docs, null, null, false, true);
        assertEquals("[201]", ((ProtectionResult)enabled.getData()).getAffectedLinks().toString());
        assertTrue(mirror.modifyProtection("201", "Nightly mirror").isCompletelySuccessful());
        assertFalse(mirror.modifyProtection("203", "12").isCompletelySuccessful());

        // For link 203 the refusal is text in the result, an "Operation failed on" block naming
        // the link and its reason, and no link is listed as affected.
        ProtectionResult refused = (ProtectionResult)mirror.mirrorLink("203", "\\\\filer1\\bin_mirror", "12", false,
            false).getData();
        assertEquals("Operation failed on \\\\dfs1.lab.local\\tools\\bin\nReason: Protection cannot be enabled on this link\n\n",
            refused.getResultString());
        assertTrue(refused.getAffectedLinks().isEmpty());

        // After failover, the link refers to its mirror share, and mirror 2 reads as broken off
        // with progress 100.
        ProtectionResult failedOver = (ProtectionResult)mirror.failoverLink(docs).getData();
        assertEquals("Link " + docs + " now refers to \\\\filer2\\docs_mirror\n\n", failedOver.getResultString());
        SnapMirror docsMirror = (SnapMirror)SnapMirror.getSnapMirror(_dfm, "2").getData();
        assertTrue(docsMirror.fetchStatus().isCompletelySuccessful());
        assertEquals(SnapMirror.STATE_BROKEN_OFF, docsMirror.getState());
        assertEquals(100, docsMirror.getProgress());

        // Unprotecting link 202 lists it as affected with empty text, and mirror 1 can no longer
        // be found.
        ProtectionResult disabled = (ProtectionResult)SnapMirror.unMirrorLink(_dfm, "202", true, false).getData();
        assertEquals("[202]", disabled.getAffectedLinks().toString());
        assertEquals("", disabled.getResultString());
        assertNull(SnapMirror.getSnapMirror(_dfm, "1").getData());

        SnapMirror bin = new SnapMirror();
        bin.setParentServer(_dfm);
        bin.setSnapmirrorDestination("filer1:/vol/bin_mirror");
        bin.setIsAsyncMirror(true);
        // create returns the job id as the payload; the new mirror is then the one listed for
        // \\filer2\bin, and the job records the destination and the same _dfm object as its parent
        // server.
        String jobId = (String)bin.create("\\\\filer2\\bin").getData();
        assertEquals(1, ((Vector)SnapMirror.getSnapMirrors(_dfm, "\\\\filer2\\bin").getData()).size());
        SnapMirrorJob job = (SnapMirrorJob)((Vector)SnapMirrorJob.getSnapMirroJobs(_dfm, jobId).getData()).firstElement();
        assertEquals("filer1:/vol/bin_mirror", job.getJobDestination());
        assertSame(_dfm, job.getParentServer());
        // The unfiltered listing holds 2 jobs in all.
        assertEquals(2, ((Vector)SnapMirrorJob.getSnapMirroJobs(_dfm).getData()).size());
    }
}
