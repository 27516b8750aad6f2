package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import static org.junit.Assert.*;

import java.util.Vector;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

public class ProtectionTest {

    private HttpServer _standIn;
    private DFM _dfm;

    @Before
    public void start() throws Exception {
        _standIn = StandInServer.start();
        _dfm = new DFM("dfm", new Credentials("admin", "dfmpw"));
        _dfm.setPort(_standIn.getAddress().getPort());
    }

    @After
    public void stop() {
        _standIn.stop(0);
    }

    @Test
    public void policiesAreListedCreatedRenamedAndDeleted() {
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
        assertFalse(hourly.create().isCompletelySuccessful());
        hourly.setRetryCount(7);
        hourly.setNewName("Hourly mirror");
        assertTrue(hourly.rename().isCompletelySuccessful());
        hourly.setRetryCount(0);
        hourly.refresh(_dfm);
        assertEquals(7, hourly.getRetryCount());
        assertTrue(hourly.getAutoFailover());
        assertEquals(hourly.getId(), ProtectionPolicy.getPolicy(_dfm, "Hourly mirror").getId());

        hourly.setBreakOnFailover(true);
        assertTrue(hourly.saveSettings().isCompletelySuccessful());
        assertTrue(ProtectionPolicy.getPolicy(_dfm, hourly.getId()).getBreakOnFailover());
        assertTrue(hourly.delete().isCompletelySuccessful());
        assertNull(ProtectionPolicy.getPolicy(_dfm, hourly.getId()));
        assertFalse(hourly.delete(true).isCompletelySuccessful());
    }

    @Test
    public void linksAreProtectedFailedOverAndUnprotected() {
        SnapMirror mirror = new SnapMirror();
        mirror.setParentServer(_dfm);
        ProtectionResult asked = (ProtectionResult)mirror.checkMirror("\\\\corp\\dfs\\eng").getData();
        assertEquals("The target of this link is already protected with following options:\n\n"
            + "\tMirror destination: filer2:/vol/vol1/eng_mirror\n\tDestination share: \\\\filer2\\eng_mirror\n"
            + "\tProtection policy: Nightly mirror", asked.getResultString());
        ResultSet enabled = mirror.mirrorLink("\\\\corp\\dfs\\eng", null, null, false, true);
        assertEquals("[11]", ((ProtectionResult)enabled.getData()).getAffectedLinks().toString());
        assertTrue(mirror.modifyProtection("11", "Nightly mirror").isCompletelySuccessful());
        assertFalse(mirror.modifyProtection("\\\\corp\\dfs\\docs", "101").isCompletelySuccessful());

        ProtectionResult refused = (ProtectionResult)mirror.mirrorLink("\\\\corp\\dfs\\scratch", "\\\\filer2\\scratch",
            "101", false, false).getData();
        assertEquals("Operation failed on \\\\corp\\dfs\\scratch\nReason: Protection cannot be enabled on this link\n\n",
            refused.getResultString());
        assertTrue(refused.getAffectedLinks().isEmpty());

        ProtectionResult failedOver = (ProtectionResult)mirror.failoverLink("\\\\corp\\dfs\\eng").getData();
        assertEquals("Link \\\\corp\\dfs\\eng now refers to \\\\filer2\\eng_mirror\n\n", failedOver.getResultString());
        SnapMirror eng = (SnapMirror)SnapMirror.getSnapMirror(_dfm, "501").getData();
        assertTrue(eng.fetchStatus().isCompletelySuccessful());
        assertEquals(SnapMirror.STATE_BROKEN_OFF, eng.getState());
        assertEquals(100, eng.getProgress());

        mirror.mirrorLink("\\\\corp\\dfs\\docs", "\\\\filer2\\docs", "101", false, false);
        ProtectionResult disabled = (ProtectionResult)SnapMirror.unMirrorLink(_dfm, "12", true, false).getData();
        assertEquals("[12]", disabled.getAffectedLinks().toString());
        assertEquals("", disabled.getResultString());

        SnapMirror docs = new SnapMirror();
        docs.setParentServer(_dfm);
        docs.setSnapmirrorDestination("filer2:/vol/vol1/docs_mirror");
        docs.setIsAsyncMirror(true);
        String jobId = (String)docs.create("\\\\filer1\\docs").getData();
        assertEquals(1, ((Vector)SnapMirror.getSnapMirrors(_dfm, "\\\\filer1\\docs").getData()).size());
        SnapMirrorJob job = (SnapMirrorJob)((Vector)SnapMirrorJob.getSnapMirroJobs(_dfm, jobId).getData()).firstElement();
        assertEquals("filer2:/vol/vol1/docs_mirror", job.getJobDestination());
        assertSame(_dfm, job.getParentServer());
        assertEquals(2, ((Vector)SnapMirrorJob.getSnapMirroJobs(_dfm).getData()).size());
    }
}
