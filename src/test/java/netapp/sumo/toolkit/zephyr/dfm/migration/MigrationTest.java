/*
 * Runs the migration Policy, Task and Job classes against the DFM server that DfmStandIn sets up,
 * reached through the inherited _dfm field. Each test follows objects through their life: creation
 * or copy, refresh from the server, saving changed settings, and destroy. The server refuses to
 * destroy a policy that has tasks or, unless forced, a task with a running job. Names, ids and
 * counts such as policy 13 and job 32 come from the data DfmStandIn provides.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import netapp.manage.NaException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

import org.junit.Test;

import standin.DfmStandIn;

public class MigrationTest extends DfmStandIn {

    @Test
    public void policiesAreCreatedCopiedSavedAndDestroyed() throws Exception {
        assertEquals("2.0", Policy.checkScript(_dfm));
        // The first policy listed is the preset one with a single task and one excluded directory.
        Policy home = (Policy)Policy.getPolicies(_dfm).firstElement();
        assertEquals("Move home shares", home.getName());
        assertEquals(1, home.getTasks().size());
        assertEquals("[~snapshot]", home.getExcludeDirs().toString());

        // Copy constructor: the copy starts from home's settings and gets a new name and move
        // method before it is created on the server.
        Policy copy = new Policy(home);
        copy.setName("Move projects");
        copy.setMoveMethod(1);
        copy.create();
        assertTrue(Policy.isDuplicatePolicyName("Move projects", _dfm));
        // Built from a template instead: createCopy copies the settings of the policy whose id is
        // set, and refresh reads them back, so the move method and excluded files of copy appear
        // here.
        Policy templated = new Policy("From template");
        templated.setParentServer(_dfm);
        templated.setTemplatePolicyId(copy.getId());
        templated.createCopy();
        templated.refresh(_dfm);
        assertEquals(1, templated.getMoveMethod());
        assertEquals("[*.tmp]", templated.getExcludeFiles().toString());

        try {
            // Renaming to a name already in use throws and leaves the local name unchanged.
            templated.saveSettings(_dfm, "Move home shares");
            fail("renamed a policy to a name in use");
        } catch (NaException e) {
            assertEquals("From template", templated.getName());
        }
        templated.setDescription("renamed");
        // The new name is passed to saveSettings apart from the object, and the saved description
        // is read back under that name.
        templated.saveSettings(_dfm, "Renamed");
        assertEquals("renamed", ((Policy)Policy.getPolicies(_dfm, "Renamed").firstElement()).getDescription());
        templated.destroy(_dfm, false);
        assertFalse(Policy.isDuplicatePolicyName("Renamed", _dfm));
        try {
            // With false as its second argument, destroy is refused while the policy still has
            // tasks.
            home.destroy(_dfm, false);
            fail("destroyed a policy with tasks");
        } catch (NaException e) {
            assertEquals("Policy Move home shares has tasks", e.getMessage());
        }
    }

    @Test
    public void tasksAreCreatedWithWarningsSavedEnabledRunAndDestroyed() throws Exception {
        Task task = new Task("Projects");
        task.setParentServer(_dfm);
        task.setPolicyId("13");
        task.setSchedule("0 3 * * *");
        task.setAgent("agent1");
        task.setSourceShare("\\\\filer1\\home");
        task.setDestinationShare("\\\\filer2\\projects");
        // The first create reports that another task already migrates the same source share;
        // create(true) goes ahead anyway, leaving two tasks under policy 13.
        try {
            task.create();
            fail("no warning for a source another task migrates");
        } catch (ValidationHandledException e) {
            assertEquals("Task Home to filer2 already migrates \\\\filer1\\home", e.getMessage());
        }
        task.create(true);
        assertEquals(2, Task.getTasks(_dfm, "13").size());

        task.setName("Projects nightly");
        task.saveSettings(_dfm);
        // Disable and enable change the task on the server; a separate copy refreshed from the
        // server shows each change.
        task.disable(_dfm);
        Task copy = new Task(task);
        copy.refresh(_dfm);
        assertEquals("Projects nightly", copy.getName());
        assertFalse(copy.getIsEnabled());
        task.enable(_dfm);
        copy.refresh(_dfm);
        assertTrue(copy.getIsEnabled());

        // Running the task starts one job; destroy with false is refused while it runs, and with
        // true it goes ahead, leaving one task in all.
        task.runNow(_dfm);
        assertEquals(1, Job.getJobs(_dfm, task.getId()).size());
        try {
            task.destroy(_dfm, false);
            fail("destroyed a task with a running job");
        } catch (NaException e) {
        }
        task.destroy(_dfm, true);
        assertEquals(1, Task.getTasks(_dfm).size());
    }

    @Test
    public void jobsAreListedSortedCancelledAndDestroyed() throws Exception {
        Task once = new Task("Once");
        once.setParentServer(_dfm);
        once.setPolicyId("13");
        once.setSourceShare("\\\\filer1\\tmp");
        once.create();
        Job running = (Job)Job.getJobs(_dfm, null).firstElement();
        // Creating this task starts a job at once, and that job's id matches the task's id.
        assertEquals(once.getId(), running.getId());
        assertEquals("\\\\filer1\\tmp", running.getTaskDetails(_dfm, running.getId()).get("source-path"));
        assertEquals("0", running.getJobStatistics(_dfm, running.getId(), running.getStatus()).get("num-migrated-files"));

        Vector jobs = Job.getJobs(_dfm, "22");
        jobs.add(running);
        // A Job instance also serves as the Comparator; after sorting, job 32 comes first.
        Collections.sort(jobs, new Job());
        assertEquals("32", ((Job)jobs.firstElement()).getId());
        HashMap done = ((Job)jobs.firstElement()).getJobStatistics(_dfm, "32", "success");
        assertEquals("340", done.get("num-migrated-files"));
        assertEquals("Completed", done.get("reason"));
        // The statistics of the finished job form a map of 16 entries, including the migrated file
        // count and the reason.
        assertEquals(16, done.size());

        // Cancel, then refresh to read the new status from the server; afterwards destroying the
        // job leaves no jobs listed.
        running.cancel(_dfm);
        running.refresh(_dfm);
        assertEquals("cancelled", running.getStatus());
        assertEquals("Cancelled by the user", running.getJobStatistics(_dfm, running.getId(), "cancelled").get("reason"));
        running.destroy(_dfm, false);
        assertTrue(Job.getJobs(_dfm, null).isEmpty());
    }
}
