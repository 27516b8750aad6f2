/*
 * Dispatches on the request's tag name, writes each reply into results, and returns false only for
 * a call it leaves to another handler: an unmatched tag, or a destroy, run, cancel or job-destroy
 * of a namespace-population item. New items are appended to the family element named by the
 * request's type, and their ids come from nextId, which scans every element of the id's name in
 * the server. Lookups find the id or name inside an info element, then climb to the child of an
 * element tagged family, which is the item that gets changed or removed.
 */
package standin;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in hook (see StandIn) for the DFM's migration and protection policies, migration
 * tasks and jobs, held in the families <code>policy-TYPE</code>, <code>policy-TYPE-task</code>
 * and <code>policy-TYPE-job</code> of the DFM data file.  It computes what the families
 * cannot: ids unique across the types, create from a template, modify with a new name and
 * nested parameters, a task create that warns or starts a run-once job, and the
 * type-wide policy-destroy, policy-task-run, -task-destroy, -job-cancel and -job-destroy.
 */
public class Policies
{
    static final String POLICY = "policy-generic-info";
    static final String TASK = "policy-task-generic-info";
    static final String JOB = "policy-job-generic-info";

    /** The 15 counters of a migration job. */
    static final String[] STATISTICS = { "migrated-bytes", "num-deleted-dirs", "num-deleted-files",
        "num-excluded-dirs", "num-excluded-files", "num-failed-dirs", "num-failed-files", "num-links-failed",
        "num-links-processed", "num-migrated-dirs", "num-migrated-files", "num-migrated-with-errors-dirs",
        "num-migrated-with-errors-files", "num-skipped-dirs", "num-skipped-files" };

    public static boolean answer(Element server, Element request, Element results) {
        String api = request.getTagName();
        if (api.equals("policy-migration-create") || api.equals("policy-dataprotection-snapmirror-create")) {
            createPolicy(server, family(server, api.substring(0, api.length() - 7)), request, results);
        }
        else if (api.equals("policy-migration-modify") || api.equals("policy-dataprotection-snapmirror-modify")) {
            modifyPolicy(server, family(server, api.substring(0, api.length() - 7)), request, results);
        }
        else if (api.equals("policy-migration-task-create")) {
            createTask(server, family(server, "policy-migration-task"), request, results);
        }
        else if (api.equals("policy-migration-task-modify")) {
            modifyTask(server, request, results);
        }
        else {
            return api.startsWith("policy-") && crossType(server, api.substring(7), request, results);
        }
        return true;
    }

    /**
     * policy-destroy, policy-task-run, -task-destroy, -job-cancel, -job-destroy; those of a
     * namespace-population item are left to Dfs.
     */
    private static boolean crossType(Element server, String verb, Element request, Element results) {
        boolean forced = "true".equals(StandIn.text(request, "is-force-delete"));
        if (verb.equals("destroy")) {
            Element policy = item(server, "", POLICY, StandIn.text(request, "policy-id-or-name"), results);
            if (policy == null || population(policy)) {
                return policy == null;
            }
            String id = field(policy, POLICY, "policy-id");
            NodeList tasks = server.getElementsByTagName(TASK);
            for (int i = tasks.getLength() - 1; i >= 0; i--) {
                if (id.equals(StandIn.text((Element)tasks.item(i), "policy-id")) && kind(tasks.item(i), "-task")) {
                    if (!forced) {
                        StandIn.fail(results, "13001", "Policy " + field(policy, POLICY, "policy-name") + " has tasks");
                        return true;
                    }
                    remove(item(tasks.item(i)));
                }
            }
            remove(policy);
        }
        else if (verb.equals("task-run") || verb.equals("task-destroy")) {
            Element task = item(server, "-task", TASK, StandIn.text(request, "task-id-or-name"), results);
            if (task != null && population(task)) {
                return false;
            }
            if (task != null && verb.equals("task-run")) {
                StandIn.add(results, "job-id", startJob(server, task, false));
            }
            else if (task != null && !forced && running(server, field(task, TASK, "task-id"))) {
                StandIn.fail(results, "13001", "Task " + field(task, TASK, "task-name") + " has a running job");
            }
            else if (task != null) {
                remove(task);
            }
        }
        else if (verb.equals("job-cancel") || verb.equals("job-destroy")) {
            Element job = item(server, "-job", JOB, StandIn.text(request, "job-id"), results);
            if (job != null && population(job)) {
                return false;
            }
            boolean running = job != null && "running".equals(field(job, JOB, "job-status"));
            if (job != null && (verb.equals("job-cancel") ? !running : running && !forced)) {
                StandIn.fail(results, "13001", "Job " + field(job, JOB, "job-id") + (running ? " is running" : " is not running"));
            }
            else if (job != null && verb.equals("job-cancel")) {
                Element info = (Element)job.getElementsByTagName(JOB).item(0);
                StandIn.setField(info, "job-status", "cancelled");
                StandIn.setField(info, "end-time", "${now}");
                Element progress = (Element)job.getElementsByTagName("job-progress").item(0);
                if (progress != null) {
                    Element stats = StandIn.firstElement(progress);
                    progress.getOwnerDocument().renameNode(progress, null, "job-history");
                    stats = (Element)stats.getOwnerDocument().renameNode(stats, null, stats.getTagName().replace("progress", "history"));
                    StandIn.setField(stats, "reason", "Cancelled by the user");
                }
            }
            else if (job != null) {
                remove(job);
            }
        }
        else {
            return false;
        }
        return true;
    }

    /** Create a policy, from the input's parameters or from those of a template policy. */
    private static void createPolicy(Element server, Element family, Element request, Element results) {
        String name = StandIn.text(request, "policy-name");
        if (unnamed(server, "", POLICY, "policy-name", name, null, results)) {
            return;
        }
        Element parameters = StandIn.find(request, "policy-parameters");
        String template = StandIn.text(request, "policy-template-id");
        if (template != null && template.length() > 0) {
            Element from = item(server, "", POLICY, template, results);
            if (from == null) {
                return;
            }
            parameters = StandIn.find(from, "policy-parameters");
        }
        Document doc = family.getOwnerDocument();
        Element policy = (Element)family.appendChild(doc.createElement(family.getAttribute("item")));
        String id = nextId(server, "policy-id");
        StandIn.setField(policy, "generic-policy/" + POLICY + "/policy-id", id);
        StandIn.setField(policy, "generic-policy/" + POLICY + "/policy-name", name);
        StandIn.setField(policy, "generic-policy/" + POLICY + "/policy-type", family.getAttribute("name").substring(7));
        String description = StandIn.text(request, "policy-description");
        if (description != null) {
            StandIn.setField(policy, "generic-policy/" + POLICY + "/policy-description", description);
        }
        if (parameters != null) {
            policy.appendChild(doc.importNode(parameters, true));
        }
        StandIn.add(results, "policy-id", id);
    }

    /** Modify a policy: new name, new description, new parameters. */
    private static void modifyPolicy(Element server, Element family, Element request, Element results) {
        Element policy = item(server, "", POLICY, StandIn.text(request, "policy-id-or-name"), results);
        if (policy == null) {
            return;
        }
        if (policy.getParentNode() != family) {
            StandIn.fail(results, "13040", "Policy " + field(policy, POLICY, "policy-name") + " is not of this type");
            return;
        }
        Element info = (Element)policy.getElementsByTagName(POLICY).item(0);
        String name = StandIn.text(request, "policy-new-name");
        if (name != null && name.length() > 0) {
            if (unnamed(server, "", POLICY, "policy-name", name, policy, results)) {
                return;
            }
            StandIn.setField(info, "policy-name", name);
        }
        String description = StandIn.text(request, "policy-new-description");
        description = description != null ? description : StandIn.text(request, "policy-description");
        if (description != null) {
            StandIn.setField(info, "policy-description", description);
        }
        replace(policy, StandIn.find(request, "policy-parameters"));
    }

    /**
     * Create a migration task.  A source path that another task already migrates gives
     * a warning and no task, unless forced; with no schedule the task runs at once.
     */
    private static void createTask(Element server, Element family, Element request, Element results) {
        String name = StandIn.text(request, "task-name");
        Element policy = item(server, "", POLICY, StandIn.text(request, "task-policy-id-or-name"), results);
        if (policy == null || unnamed(server, "-task", TASK, "task-name", name, null, results)) {
            return;
        }
        Element parameters = StandIn.find(request, "task-parameters");
        if (parameters == null) {
            StandIn.fail(results, "13001", "task-parameters is required");
            return;
        }
        String source = StandIn.text(parameters, "policy-migration-task-parameters/source-path");
        for (Node n = family.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !((Element)n).getTagName().equals("verb") && source != null && !"true".equals(StandIn.text(request, "is-creation-forced"))
                && source.equals(((Element)n).getElementsByTagName("source-path").item(0).getTextContent())) {
                StandIn.add(results, "warning-flag", "true");
                StandIn.add(results, "warning-reason", "Task " + field((Element)n, TASK, "task-name")
                    + " already migrates " + source);
                return;
            }
        }
        Document doc = family.getOwnerDocument();
        Element task = (Element)family.appendChild(doc.createElement(family.getAttribute("item")));
        String prefix = "task-info/policy-migration-task-info/generic-task/" + TASK + "/";
        String id = nextId(server, "task-id");
        StandIn.setField(task, prefix + "task-id", id);
        StandIn.setField(task, prefix + "task-name", name);
        StandIn.setField(task, prefix + "task-type", "enabled");
        String schedule = StandIn.text(request, "task-schedule");
        if (schedule != null) {
            StandIn.setField(task, prefix + "task-schedule", schedule);
        }
        StandIn.setField(task, prefix + "policy-id", field(policy, POLICY, "policy-id"));
        StandIn.find(task, "task-info/policy-migration-task-info").appendChild(doc.importNode(parameters, true));
        StandIn.add(results, "warning-flag", "false");
        StandIn.add(results, "task-id", id);
        if (schedule == null) {
            StandIn.add(results, "job-id", startJob(server, task, true));
        }
    }

    /** Enable or disable a migration task, or change its name, agent and schedule. */
    private static void modifyTask(Element server, Element request, Element results) {
        Element task = item(server, "-task", TASK, StandIn.text(request, "task-id-or-name"), results);
        if (task == null) {
            return;
        }
        Element info = (Element)task.getElementsByTagName(TASK).item(0);
        String enabled = StandIn.text(request, "is-state-enabled");
        if (enabled != null) {
            StandIn.setField(info, "task-type", "true".equals(enabled) ? "enabled" : "disabled");
        }
        String name = StandIn.text(request, "new-task-name");
        if (name != null && !name.equals(StandIn.text(info, "task-name"))) {
            if (unnamed(server, "-task", TASK, "task-name", name, task, results)) {
                return;
            }
            StandIn.setField(info, "task-name", name);
        }
        if (StandIn.text(request, "task-schedule") != null) {
            StandIn.setField(info, "task-schedule", StandIn.text(request, "task-schedule"));
        }
        if (StandIn.text(request, "agent-name-or-id") != null) {
            Element parameters = (Element)task.getElementsByTagName("agent-name-or-id").item(0);
            parameters.setTextContent(StandIn.text(request, "agent-name-or-id"));
        }
        StandIn.add(results, "warning-flag", "false");
    }

    /** Start a job of the task in the job family of its type; @return the job id. */
    private static String startJob(Element server, Element task, boolean runOnce) {
        String type = ((Element)task.getParentNode()).getAttribute("name").replaceFirst("-task$", "");
        Element family = family(server, type + "-job");
        Document doc = server.getOwnerDocument();
        Element job = (Element)family.appendChild(doc.createElement(family.getAttribute("item")));
        String id = nextId(server, "job-id");
        StandIn.setField(job, "is-run-once", "" + runOnce);
        String info = "job-info/" + type + "-job-info/job-info/" + JOB + "/";
        StandIn.setField(job, info + "job-id", id);
        StandIn.setField(job, info + "job-status", "running");
        StandIn.setField(job, info + "start-time", "${now}");
        StandIn.setField(job, "job-info/" + type + "-job-info/job-task", "");
        StandIn.find(job, "job-info/" + type + "-job-info/job-task").appendChild(
            doc.importNode(StandIn.firstElement(StandIn.find(task, "task-info")), true));
        for (int i = 0; i < STATISTICS.length; i++) {
            StandIn.setField(job, "job-output/" + type + "-job-output/job-progress/" + type
                + "-job-progress/job-statistics/" + type + "-job-statistics/" + STATISTICS[i], "0");
        }
        return id;
    }

    /** @return whether a job of the task is running */
    private static boolean running(Element server, String taskId) {
        NodeList jobs = server.getElementsByTagName(JOB);
        for (int i = 0; i < jobs.getLength(); i++) {
            Node task = item(jobs.item(i)).getElementsByTagName("task-id").item(0);
            if ("running".equals(StandIn.text((Element)jobs.item(i), "job-status"))
                && task != null && taskId.equals(task.getTextContent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find the item with this id or name among the families of a kind: "" for policies,
     * "-task" or "-job".  When there is none, fail the call.
     */
    static Element item(Element server, String kind, String info, String idOrName, Element results) {
        NodeList infos = server.getElementsByTagName(info);
        String id = info.equals(POLICY) ? "policy" : info.equals(TASK) ? "task" : "job";
        for (int i = 0; i < infos.getLength(); i++) {
            Element e = (Element)infos.item(i);
            if (kind(e, kind) && idOrName != null
                && (idOrName.equals(StandIn.text(e, id + "-id")) || idOrName.equals(StandIn.text(e, id + "-name")))) {
                return item(e);
            }
        }
        StandIn.fail(results, "13040", "No " + id + " " + idOrName);
        return null;
    }

    /** Fail when the name is blank or another item of the kind has it. */
    private static boolean unnamed(Element server, String kind, String info, String field, String name, Element self,
                                   Element results) {
        if (name == null || name.trim().length() == 0) {
            StandIn.fail(results, "13001", field + " is required");
            return true;
        }
        NodeList infos = server.getElementsByTagName(info);
        for (int i = 0; i < infos.getLength(); i++) {
            if (kind(infos.item(i), kind) && item(infos.item(i)) != self && name.equals(StandIn.text((Element)infos.item(i), field))) {
                StandIn.fail(results, "13001", "The name " + name + " is already in use");
                return true;
            }
        }
        return false;
    }

    /** @return whether the node lies in an item of a family of this kind */
    private static boolean kind(Node n, String kind) {
        if (item(n) == null) {
            return false;
        }
        String family = ((Element)item(n).getParentNode()).getAttribute("name");
        boolean task = family.endsWith("-task");
        boolean job = family.endsWith("-job");
        return kind.equals("-task") ? task : kind.equals("-job") ? job : !task && !job;
    }

    /** @return the item (child of a family) that holds the node */
    private static Element item(Node n) {
        while (n.getParentNode() instanceof Element && !((Element)n.getParentNode()).getTagName().equals("family")) {
            n = n.getParentNode();
        }
        return n.getParentNode() instanceof Element ? (Element)n : null;
    }

    private static boolean population(Element item) {
        return ((Element)item.getParentNode()).getAttribute("name").startsWith("policy-namespace-population");
    }

    static Element family(Element server, String name) {
        for (Node n = server.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getAttribute("name").equals(name)) {
                return (Element)n;
            }
        }
        return null;
    }

    private static String field(Element item, String info, String field) {
        return StandIn.text((Element)item.getElementsByTagName(info).item(0), field);
    }

    /** @return one more than the largest number held in any element of this name */
    static String nextId(Element server, String name) {
        NodeList ids = server.getElementsByTagName(name);
        int max = 0;
        for (int i = 0; i < ids.getLength(); i++) {
            try {
                max = Math.max(max, Integer.parseInt(ids.item(i).getTextContent().trim()));
            }
            catch (NumberFormatException e) {
                // not a number
            }
        }
        return "" + (max + 1);
    }

    /** Replace the item's element of the same name by a copy of this one. */
    static void replace(Element item, Element with) {
        if (with != null) {
            Element old = StandIn.find(item, with.getTagName());
            Node copy = item.getOwnerDocument().importNode(with, true);
            if (old == null) {
                item.appendChild(copy);
            }
            else {
                item.replaceChild(copy, old);
            }
        }
    }

    static void remove(Node n) {
        n.getParentNode().removeChild(n);
    }
}
