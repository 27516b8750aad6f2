/*
 * Exercises the DFM namespace classes (Root, Link, Target, ShareConnection, TargetStorage,
 * SRMPath, Policy, Task, Job) against the _dfm server that DfmStandIn provides, passing _dfm to
 * every static lookup or setting it as each new object's parent server. Tests find roots by name
 * through the root helper, then create, change, push and delete objects and read them back through
 * the static lookups, so each assertion checks that a write reached the server rather than only
 * the local object. The counts asserted are those of the starting data plus the test's own
 * changes.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.*;

import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaException;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.dfm.namespace.protection.SnapMirror;

import org.junit.Test;

import standin.DfmStandIn;

/** The namespace jobs against the stand-in DFM (stubs/data/dfm.xml). */
public class NamespaceTest extends DfmStandIn {

    /**
     * Fetches every root from _dfm and returns the first whose getName equals name exactly, or
     * null when none matches; tests use the null result to check that a deletion took effect.
     * Names are compared as given, so a caller must pass the form the server reports, such as
     * \\dfs1\scratch rather than the fully qualified one.
     */
    private Root root(String name) throws NaException {
        Vector roots = Root.getRoots(_dfm);
        for (int i = 0; i < roots.size(); i++) {
            if (((Root)roots.elementAt(i)).getName().equals(name)) {
                return (Root)roots.elementAt(i);
            }
        }
        return null;
    }

    @Test
    public void listsNamespacesWithLinksAndTargetsAndRefreshes() throws Exception {
        // The Java literal is the UNC name \\lab\projects; the root's first target carries the
        // fully qualified server name instead.
        Root projects = root("\\\\lab\\projects");
        assertEquals("\\\\dfs1.lab.local\\projects", ((Target)projects.getTargets().firstElement()).getUNCPath());
        assertEquals(2, projects.getLinks().size());
        // The count is unchanged after refresh, which checks that reloading from the server does
        // not add the links a second time.
        projects.refresh();
        assertEquals(2, projects.getLinks().size());
        // Link.getLinks lists links across all roots: the 2 under projects plus the 2 under the
        // tools root make 4.
        assertEquals(4, Link.getLinks(_dfm).size());
    }

    @Test
    public void showsShareConnectionsAndStorageOfATarget() throws Exception {
        // Target 303 has a share connection record; toString(true) renders the share name, limit
        // and current count on one line.
        assertEquals("docs -> Connection Limit = 100, Current Connections = 12",
            ShareConnection.getShareConnectionObject(_dfm, "303").toString(true));
        assertTrue(TargetStorage.getStorageObject(_dfm, "303").toString(true).indexOf("Used Space = 5 GB") > 0);
        // Target 306 has no connection record, so the lookup gives null rather than an empty
        // object.
        assertNull(ShareConnection.getShareConnectionObject(_dfm, "306"));
    }

    @Test
    public void createsChecksPushesComparesAndDeletesANamespace() throws Exception {
        assertTrue(Root.getCIFSServers(_dfm).contains("dfs2.lab.local"));
        assertEquals("[dfs3.corp.local]", Root.getDomainCIFSServers(_dfm, "corp.local").toString());
        assertEquals("[corp.local, lab.local]", Root.getDomains(_dfm).toString());
        assertEquals("lab.local", Root.getDomainForServer(_dfm, "dfs1.lab.local"));
        // The answer comes back as the string "false", not a boolean, so it is compared as text.
        assertEquals("false", Root.validateNamespaceServer(_dfm, "dfs2.lab.local"));
        // The new standalone root holds its settings locally until create sends them to _dfm, the
        // parent server set just after construction.
        Root scratch = new Root("scratch");
        scratch.setParentServer(_dfm);
        scratch.setServerName("dfs1.lab.local");
        scratch.setShareName("scratch");
        scratch.setIsStandalone(true);
        scratch.setComment("Scratch");
        scratch.create();
        // The local object is replaced by the copy read back under the short name \\dfs1\scratch,
        // so later calls act on the server's record with its id.
        scratch = root("\\\\dfs1\\scratch");
        scratch.setCacheTimeout("600");
        scratch.saveSettings();
        scratch.checkHealth(true);
        assertTrue(scratch.isOnline());
        assertTrue(scratch.pushImageToServer(false).isCompletelySuccessful());
        assertTrue(root("\\\\dfs1\\tools").pushImageToServer(false).isCompletelySuccessful());
        // Roots hosted on dfs1.lab.local are listed by fully qualified UNC path in sorted order,
        // including the domain root \\lab.local\projects.
        assertEquals("[\\\\dfs1.lab.local\\scratch, \\\\dfs1.lab.local\\tools, \\\\lab.local\\projects]",
            Root.getRootsFromDFSServer("dfs1.lab.local", _dfm).toString());
        // A fresh lookup confirms saveSettings stored the 600 timeout rather than only the local
        // field.
        assertEquals("600", root("\\\\dfs1\\scratch").getCacheTimeout());
        assertTrue(scratch.getNamespaceCompare().indexOf("Comparison Status :Similar") > 0);
        StringBuffer message = new StringBuffer();
        // With nothing referring to scratch, getDependants returns false and appends nothing; the
        // same buffer is reused for projects below.
        assertFalse(scratch.getDependants(message));
        assertEquals("", message.toString());
        scratch.deleteRoot();
        assertNull(root("\\\\dfs1\\scratch"));

        Root projects = root("\\\\lab\\projects");
        // For projects it returns true and appends one message per dependant: a protected link
        // under it, a link on another root pointing at it, and a population task.
        assertTrue(projects.getDependants(message));
        assertTrue(message.toString(), message.indexOf("Link '\\\\lab.local\\projects\\build' under this namespace is protected") > 0);
        assertTrue(message.toString(), message.indexOf("Link '\\\\dfs1.lab.local\\tools\\projdocs' is pointing") > 0);
        assertTrue(message.toString(), message.indexOf("Population task 'Nightly docs'") > 0);
        ResultSet pushed = projects.pushImageToServer(false);
        // Pushing projects gives a ResultSet of 3 entries, all of them successful.
        assertEquals(3, pushed.size());
        assertTrue(pushed.isCompletelySuccessful());
        // Pulling the root back from the DFS server keeps the DFM record's id 101 and rebuilds its
        // links with full names and their targets' host names.
        Root pulled = Root.pullRootFromDFSServer("\\\\lab.local\\projects", false, false, _dfm);
        assertEquals("101", pulled.getId());
        Link docs = (Link)pulled.getLinks().firstElement();
        assertEquals("\\\\lab.local\\projects\\docs", docs.getFullName());
        assertEquals("filer1", ((Target)docs.getTargets().firstElement()).getHostName());
    }

    @Test
    public void addsChecksAndDeletesLinksAndTheirTargets() throws Exception {
        Root tools = root("\\\\dfs1\\tools");
        // A new link under tools is identified by the root's id; each addLink call adds one
        // target, and the second one gets id 304 once added.
        Link link = new Link("home");
        link.setParentServer(_dfm);
        link.setRootId(tools.getId());
        link.setComment("Homes");
        Target home = new Target();
        home.setUNCPath("\\\\filer1\\home");
        link.addLink(home);
        Target docs = new Target();
        docs.setUNCPath("\\\\filer2\\docs");
        link.addLink(docs);
        assertEquals("304", docs.getId());
        tools.refresh();
        // After refresh the new link is the third of tools' links, at index 2, with both targets
        // attached.
        link = (Link)tools.getLinks().elementAt(2);
        assertEquals(2, link.getTargets().size());
        link.checkHealth(true);
        assertEquals("Online", link.getStatus());
        link.setComment("Home directories");
        link.saveSettings();
        // The filer2 target is removed before the dependants check and delete; afterwards tools is
        // back to its 2 links.
        link.removeTarget(docs);
        StringBuffer message = new StringBuffer();
        assertFalse(link.getDependants(message));
        link.deleteLink();
        tools.refresh();
        assertEquals(2, tools.getLinks().size());

        // build, the second link of projects, is the protected one: protection is on, it has
        // dependants, and its DP details give the mirror share and a SnapMirror whose state is
        // snapmirrored.
        Link build = (Link)root("\\\\lab\\projects").getLinks().elementAt(1);
        assertTrue(build.isProtectionEnabled());
        assertTrue(build.getDependants(message));
        ResultSet details = build.getDpDetails();
        assertTrue(details.isCompletelySuccessful());
        assertEquals("\\\\filer2\\build_mirror", build.getSecondaryShareName());
        SnapMirror mirror = build.getSnapMirror();
        assertEquals("snapmirrored", mirror.getState());
    }

    @Test
    public void listsAddsChecksAndRefersTargets() throws Exception {
        // Targets on filer1 are listed by path in sorted order.
        assertEquals("[[ path=build ], [ path=docs ]]", Target.getTargets(_dfm, "filer1").toString());
        // Looking up by host and domain finds 3 targets on filer1; after the scratch share is
        // added, the same lookup on filer2 finds 4.
        assertEquals(3, Target.getTargetsFromField(_dfm, "filer1", "lab.local", false).size());
        Target target = new Target();
        target.setParentServer(_dfm);
        target.setHostName("filer2");
        target.setName("scratch");
        target.setMountPoint("/vol/vol1/scratch");
        target.add();
        assertEquals(4, Target.getTargetsFromField(_dfm, "filer2", "lab.local", false).size());
        // checkHealth classifies a UNC path: a newly added share is online, a root's own share
        // reports as a root, and an unknown share is offline.
        assertTrue(Target.checkHealth(_dfm, true, "\\\\filer2\\scratch").isOnline());
        assertTrue(Target.checkHealth(_dfm, true, "\\\\dfs1.lab.local\\projects").isRoot());
        assertTrue(Target.checkHealth(_dfm, true, "\\\\filer2\\nothing").isOffline());

        Link docs = (Link)root("\\\\lab\\projects").getLinks().firstElement();
        Target second = (Target)docs.getTargets().elementAt(1);
        // Turning referral off on the second target of docs, saving, then refreshing the link
        // checks that the flag was stored on the server.
        second.setReferralEnabled(false);
        second.saveSettings();
        docs.refresh();
        assertFalse(((Target)docs.getTargets().elementAt(1)).getReferralEnabled());
    }

    @Test
    public void addsModifiesWalksAndDeletesSRMPaths() throws Exception {
        assertEquals("[Daily, Weekly]", SRMPath.getAllSRMSchedules(_dfm).toString());
        SRMPath path = new SRMPath();
        path.setParentServer(_dfm);
        path.setTargetPath("\\\\filer1\\build");
        path.setAgentName("agent1");
        path.setScheduleName("Daily");
        // Refreshing from _dfm after add reads the stored path back, which supplies the target id
        // 305.
        path.add();
        path.refresh(_dfm);
        assertEquals("305", path.getTargetId());
        // The schedule changes to Weekly; in the listing the new path sits at index 1, after the
        // path already in the data.
        path.modifyPath("Weekly");
        // Starting and then stopping a walk flips isWalkStartedOnPath from true to false.
        SRMPath.startWalk(path);
        assertTrue(SRMPath.isWalkStartedOnPath(path));
        SRMPath.stopWalk(path);
        assertFalse(SRMPath.isWalkStartedOnPath(path));
        Vector paths = SRMPath.getSRMPaths(_dfm);
        assertEquals("Weekly", ((SRMPath)paths.elementAt(1)).getScheduleName());
        // After deletion only the path from the starting data remains.
        path.deletePath();
        assertEquals(1, SRMPath.getSRMPaths(_dfm).size());
    }

    @Test
    public void runsPopulationPoliciesTasksAndJobs() throws Exception {
        // checkScript reports the script version as the string "1.2".
        assertEquals("1.2", Policy.checkScript(_dfm));
        Policy policy = new Policy();
        policy.setParentServer(_dfm);
        policy.setName("Builds");
        policy.setDescription("Build shares");
        // Both lists are set to empty vectors before the add calls append the pattern and the two
        // hosts.
        policy.setSearchPatterns(new Vector());
        policy.addSearchPattern("build");
        policy.setSearchHosts(new Vector());
        policy.addSearchHost("filer1");
        policy.addSearchHost("filer2");
        policy.create();
        policy.setDescription("All build shares");
        policy.saveSettings(_dfm);
        // getPolicies returns a sorted set: the policy from the data plus Builds, which sorts
        // first and shows the description saved after create.
        TreeSet policies = Policy.getPolicies(_dfm);
        assertEquals(2, policies.size());
        assertEquals("All build shares", ((Policy)policies.first()).getDescription());

        Task task = new Task("Weekly builds");
        task.setParentServer(_dfm);
        task.setPolicyId(policy.getId());
        task.setSchedule("weekly@sun");
        task.setDestinationRoot("\\\\lab.local\\projects");
        task.create();
        // The task is read back from the server and copied through the copy constructor, so the
        // schedule change reaches the server through saveSettings on the copy.
        Task edited = new Task((Task)Task.getTasks(_dfm, policy.getId()).get(0));
        edited.setSchedule("daily@03:00");
        edited.saveSettings(_dfm);
        List tasks = Task.getTasks(_dfm, policy.getId());
        assertTrue(((Task)tasks.get(0)).getIsEnabled());
        assertEquals("daily@03:00", ((Task)tasks.get(0)).getSchedule());

        // Running the task creates one job for its id: running with output reporting 2 discovered
        // shares, canceled after cancel and refresh, and gone after destroy.
        task.run(_dfm);
        Job job = (Job)Job.getJobs(_dfm, task.getId()).firstElement();
        assertEquals("running", job.getStatus());
        assertEquals("2", job.getJobOutput().childGetString("num-shares-discovered"));
        task.cancel(_dfm);
        job.refresh(_dfm);
        assertEquals("canceled", job.getStatus());
        job.destroy(_dfm);
        assertEquals(0, Job.getJobs(_dfm, task.getId()).size());
        // The task is deleted before the policy it refers to; afterwards only the policy from the
        // data remains.
        task.delete(_dfm);
        policy.delete(_dfm);
        assertEquals(1, Policy.getPolicies(_dfm).size());
    }
}
