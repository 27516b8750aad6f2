/*
 * Answers DFM namespace, SRM and namespace-population requests by reading and rewriting the DOM of
 * one server's data, whose child family elements hold the items of each family. answer picks a
 * handler by the request's tag name. Each handler either writes the reply's fields into out or
 * reports an error through StandIn.fail with a numeric code. A false return means no reply was
 * written here. New items are appended to their family elements, and their ids are one above the
 * highest number found in the matching id fields anywhere in the server's tree.
 */
package standin;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the DFM server's DFS namespace, SRM and namespace-population APIs whose replies the
 * generic families of StandIn cannot compute: they join or reshape the families <code>namespace</code>,
 * <code>namespace-linkpoint</code>, <code>namespace-target</code>, <code>namespace-server</code>,
 * <code>cifs-share</code>, <code>report-srm-path</code>, <code>report-srm-schedule</code> and
 * <code>policy-namespace-population[-task|-job]</code> of the DFM data file.  The DFM image and the
 * field image of a namespace are the same state.  A target's share is online when the
 * <code>cifs-share</code> family holds it.  Named in the data file as <code>hook="standin.Dfs"</code>.
 * The list APIs are left to the families.
 */
class Dfs {
    static final String TASK = "task-info/policy-namespace-task-info/generic-task/policy-task-generic-info/";
    static final String JOB = "job-info/policy-namespace-job-info/job-info/policy-job-generic-info/";
    static final String POLICY = "generic-policy/policy-generic-info/";
    static final String PROTECTED = " dp-is-enabled dp-failover-in-progress dp-failover-required dp-setup-in-progress ";

    /** @return true when the API is one of these and the reply is in results */
    static boolean answer(Element server, Element in, Element out) {
        String api = in.getTagName();
        if (api.equals("dfs-namespace-create")) {
            createRoot(server, in, out);
        }
        else if (api.equals("dfs-target-add")) {
            addTarget(server, in, out);
        }
        else if (api.equals("dfs-linkpoint-add")) {
            addLink(server, in, out);
        }
        else if (api.equals("namespace-target-health-check")) {
            checkTarget(server, in, out);
        }
        else if (api.equals("namespace-server-detail")) {
            Element host = item(server, "namespace-server", "dns-name", StandIn.text(in, "namespace-server-name-or-ip-or-id"));
            if (host == null) {
                StandIn.fail(out, "13040", "No namespace server " + StandIn.text(in, "namespace-server-name-or-ip-or-id"));
            }
            else {
                add(out, "namespace-server", "").appendChild(out.getOwnerDocument().importNode(host, true));
            }
        }
        else if (" report-srm-path-add report-srm-path-modify report-srm-walk-start report-srm-walk-stop ".indexOf(" " + api + " ") >= 0) {
            srm(server, api, in, out);
        }
        else if (api.startsWith("policy-")) {
            return policy(server, api, in, out);
        }
        else if (api.startsWith("namespace-") || api.startsWith("dfs-")) {
            return node(server, api, in, out);
        }
        else {
            return false;
        }
        return true;
    }

    /** The APIs on one namespace or link point, named by path or id in their first input. */
    private static boolean node(Element server, String api, Element in, Element out) {
        String[] apis = {"namespace-delete", "namespace-health-check", "namespace-push", "namespace-compare",
            "namespace-dependants-list", "dfs-namespace-detail", "dfs-namespace-pull", "dfs-linkpoint-set-info",
            "namespace-linkpoint-delete", "namespace-linkpoint-dependants-list", "namespace-linkpoint-health-check",
            "dfs-linkpoint-detail"};
        int a = 0;
        while (a < apis.length && !apis[a].equals(api)) {
            a++;
        }
        Element first = StandIn.firstElement(in);
        String key = a == 3 ? StandIn.text(in, "namespace-path1-or-id") : first == null ? null : first.getTextContent();
        if (a == apis.length || api.equals("dfs-namespace-pull") && first.getTagName().startsWith("server")) {
            return a < apis.length && pullServer(server, key, out);
        }
        Element root = item(server, "namespace", "namespace-root-path|namespace-id", key);
        Element link = item(server, "namespace-linkpoint", "linkpoint-path|linkpoint-id", key);
        Element node = api.startsWith("namespace-linkpoint") || root == null && api.startsWith("dfs-linkpoint") ? link : root;
        if (node == null) {
            StandIn.fail(out, "13040", "No such namespace or link point: " + key);
            return true;
        }
        String path = path(node);
        String now = "" + System.currentTimeMillis() / 1000;
        switch (a) {
        case 0:
            Vector nodes = links(server, path);
            nodes.add(root);
            for (int i = 0; i < nodes.size(); i++) {
                remove((Element)nodes.elementAt(i));
            }
            break;
        case 1:
            String online = "false";
            NodeList hosts = root.getElementsByTagName("dns-name");
            for (int i = 0; i < hosts.getLength(); i++) {
                Element host = item(server, "namespace-server", "dns-name", hosts.item(i).getTextContent());
                online = host != null && "true".equals(StandIn.text(host, "is-online")) ? "true" : online;
            }
            StandIn.setField(root, "namespace-status", online.equals("true") ? "Online" : "Offline");
            add(out, "status", StandIn.text(root, "namespace-status"));
            add(out, "namespace-timestamp", now);
            break;
        case 2:
            Element ops = add(out, "namespace-operations", "");
            nodes = links(server, path);
            nodes.insertElementAt(root, 0);
            for (int i = 0; i < nodes.size(); i++) {
                Element op = add(ops, "namespace-operation-info", "");
                String missing = null;
                NodeList targets = ((Element)nodes.elementAt(i)).getElementsByTagName("target-path");
                for (int t = 0; t < targets.getLength(); t++) {
                    String target = targets.item(t).getTextContent();
                    missing = share(server, target) || item(server, "namespace-linkpoint", "linkpoint-path", target) != null ? missing : target;
                }
                add(op, "dfs-path", path((Element)nodes.elementAt(i)));
                add(op, "operation-type", "modify");
                add(op, "operation-status", missing == null ? "Succeeded" : "Failed");
                if (missing != null) {
                    add(op, "error-reason", "Share " + missing + " does not exist");
                }
            }
            break;
        case 3:
            compare(server, root, item(server, "namespace", "namespace-root-path|namespace-id",
                StandIn.text(in, "namespace-path2-or-id")), out);
            break;
        case 4:
        case 9:
            dependants(server, node, a == 4, out);
            break;
        case 5:
            add(out, "is-standalone", StandIn.text(root, "is-standalone"));
            Element image = add(add(out, "namespace", ""), "dfs-node-info", "");
            add(image, "dfs-path", path);
            image.appendChild(out.getOwnerDocument().importNode(StandIn.find(root, "targets"), true));
            break;
        case 6:
            image = add(add(out, "namespaces", ""), "dfs-namespace-image", "");
            add(image, "dfs-root-path", path);
            nodes = links(server, path);
            nodes.insertElementAt(root, 0);
            Element list = add(image, "nodes", "");
            for (int i = 0; i < nodes.size(); i++) {
                Element n = add(list, "dfs-node-info", "");
                add(n, "dfs-path", path((Element)nodes.elementAt(i)));
                add(n, "dfs-node-id", id((Element)nodes.elementAt(i)));
                n.appendChild(out.getOwnerDocument().importNode(StandIn.find((Element)nodes.elementAt(i), "targets"), true));
            }
            break;
        case 7:
            if (StandIn.find(in, "target-path-or-id") != null) {
                Element target = target(node, StandIn.text(in, "target-path-or-id"));
                if (target == null) {
                    StandIn.fail(out, "13040", "No such target: " + StandIn.text(in, "target-path-or-id"));
                }
                else {
                    StandIn.setField(target, "is-referral-enabled", StandIn.text(in, "is-referral-online"));
                }
            }
            else {
                String prefix = node == root ? "namespace-" : "";
                StandIn.setField(node, prefix + "timeout", StandIn.text(in, "timeout"));
                StandIn.setField(node, prefix + "comment", StandIn.text(in, "comment"));
            }
            break;
        case 8:
            Element target = StandIn.find(in, "target-path-or-id") == null ? null : target(link, StandIn.text(in, "target-path-or-id"));
            if (target != null) {
                remove(target);
            }
            if (target == null && StandIn.find(in, "target-path-or-id") != null) {
                StandIn.fail(out, "13040", "No such target: " + StandIn.text(in, "target-path-or-id"));
            }
            else if (target == null || StandIn.firstElement(StandIn.find(link, "targets")) == null) {
                remove(link);
            }
            break;
        case 10:
            online = "Offline";
            NodeList targets = link.getElementsByTagName("target-path");
            for (int t = 0; t < targets.getLength(); t++) {
                online = share(server, targets.item(t).getTextContent()) ? "Online" : online;
            }
            StandIn.setField(link, "status", online);
            add(out, "linkpoint-status", online);
            add(out, "linkpoint-timestamp", now);
            break;
        default:
            Element info = add(add(out, "path-info", ""), "dfs-linkpoint-info", "");
            add(info, "dfs-path", path);
            if (StandIn.find(link, "dataprotection-info") != null) {
                StandIn.copyChildren(StandIn.find(link, "dataprotection-info"),
                    add(add(info, "dfs-dataprotection-linkpoint-info", ""), "dfs-dataprotection-info", ""));
            }
        }
        return true;
    }

    /** dfs-namespace-pull of a server: the roots it serves. */
    private static boolean pullServer(Element server, String host, Element out) {
        Element list = add(out, "namespaces", "");
        Vector roots = items(server, "namespace");
        for (int i = 0; i < roots.size(); i++) {
            NodeList hosts = ((Element)roots.elementAt(i)).getElementsByTagName("dns-name");
            for (int h = 0; h < hosts.getLength(); h++) {
                if (hosts.item(h).getTextContent().equalsIgnoreCase(host)) {
                    add(add(list, "dfs-namespace-info", ""), "dfs-root-path", path((Element)roots.elementAt(i)));
                    break;
                }
            }
        }
        return true;
    }

    /** namespace-compare: the two namespaces node by node, paths taken below their roots. */
    private static void compare(Element server, Element former, Element latter, Element out) {
        if (latter == null) {
            StandIn.fail(out, "13040", "No such namespace");
            return;
        }
        add(out, "former-sub-type", StandIn.text(former, "namespace-type"));
        add(out, "latter-sub-type", StandIn.text(latter, "namespace-type"));
        add(out, "sub-type-compare", same(StandIn.text(former, "namespace-type"), StandIn.text(latter, "namespace-type")));
        Vector nodes1 = links(server, path(former));
        Vector nodes2 = links(server, path(latter));
        add(out, "former-no-links", "" + nodes1.size());
        add(out, "latter-no-links", "" + nodes2.size());
        add(out, "link-count-compare", same("" + nodes1.size(), "" + nodes2.size()));
        nodes1.insertElementAt(former, 0);
        nodes2.insertElementAt(latter, 0);
        Vector all = new Vector(nodes1);
        for (int i = 0; i < nodes2.size(); i++) {
            if (pair(nodes1, former, latter, (Element)nodes2.elementAt(i)) == null) {
                all.add(nodes2.elementAt(i));
            }
        }
        Element diffs = add(out, "namespace-diff", "");
        for (int i = 0; i < all.size(); i++) {
            Element n1 = nodes1.contains(all.elementAt(i)) ? (Element)all.elementAt(i) : null;
            Element n2 = n1 == null ? (Element)all.elementAt(i) : pair(nodes2, latter, former, n1);
            Element diff = add(diffs, "namespace-diff-info", "");
            add(diff, "dfs-path", path((Element)all.elementAt(i)));
            add(diff, "dfs-path-compare", n1 == null ? "2" : n2 == null ? "1" : "0");
            String[] fields = {"comment", "comment", "time-out", "timeout"};
            for (int f = 0; f < fields.length; f += 2) {
                String v1 = n1 == null ? null : StandIn.text(n1, (n1 == former ? "namespace-" : "") + fields[f + 1]);
                String v2 = n2 == null ? null : StandIn.text(n2, (n2 == latter ? "namespace-" : "") + fields[f + 1]);
                addIf(diff, "former-" + fields[f], v1);
                addIf(diff, "latter-" + fields[f], v2);
                add(diff, fields[f] + "-compare", n1 == null || n2 == null ? "2" : same(v1, v2));
            }
            Element targets = add(diff, "targets", "");
            Vector paths = new Vector();
            for (int side = 0; side < 2; side++) {
                NodeList list = (side == 0 ? n1 : n2) == null ? null : (side == 0 ? n1 : n2).getElementsByTagName("target-path");
                for (int t = 0; list != null && t < list.getLength(); t++) {
                    if (!paths.contains(list.item(t).getTextContent())) {
                        paths.add(list.item(t).getTextContent());
                    }
                }
            }
            for (int t = 0; t < paths.size(); t++) {
                Element t1 = n1 == null ? null : target(n1, (String)paths.elementAt(t));
                Element t2 = n2 == null ? null : target(n2, (String)paths.elementAt(t));
                Element info = add(targets, "target-compare-info", "");
                add(info, "target-path", (String)paths.elementAt(t));
                add(info, "target-path-compare", t1 == null ? "2" : t2 == null ? "1" : "0");
                String[] values = {"status", "target-status", "target-type", "target-type"};
                for (int f = 0; f < values.length; f += 2) {
                    String v1 = t1 == null ? null : StandIn.text(t1, values[f + 1]);
                    String v2 = t2 == null ? null : StandIn.text(t2, values[f + 1]);
                    addIf(info, "former-" + values[f], v1);
                    addIf(info, "latter-" + values[f], v2);
                    add(info, values[f] + "-compare", t1 == null || t2 == null ? "2" : same(v1, v2));
                }
            }
        }
    }

    /** @return the node of nodes that stands below root where node stands below other */
    private static Element pair(Vector nodes, Element root, Element other, Element node) {
        String path = path(root) + path(node).substring(path(other).length());
        for (int i = 0; i < nodes.size(); i++) {
            if (path((Element)nodes.elementAt(i)).equalsIgnoreCase(path)) {
                return (Element)nodes.elementAt(i);
            }
        }
        return null;
    }

    /** The dependants of a namespace (root true) or of a link point. */
    private static void dependants(Element server, Element node, boolean root, Element out) {
        String path = path(node);
        Vector errors = new Vector();
        Vector warnings = new Vector();
        Vector links = root ? links(server, path) : new Vector();
        links.add(node);
        for (int i = 0; i < links.size(); i++) {
            if (PROTECTED.indexOf(" " + StandIn.text((Element)links.elementAt(i), "dataprotection-state") + " ") >= 0) {
                errors.add(path((Element)links.elementAt(i)));
            }
        }
        Vector all = items(server, "namespace-linkpoint");
        for (int i = 0; i < all.size(); i++) {
            Element link = (Element)all.elementAt(i);
            NodeList targets = link.getElementsByTagName("target-path");
            for (int t = 0; t < targets.getLength() && !links.contains(link); t++) {
                String target = targets.item(t).getTextContent().toLowerCase();
                if (target.equals(path.toLowerCase()) || target.startsWith(path.toLowerCase() + "\\")) {
                    warnings.add(path(link));
                    break;
                }
            }
        }
        Vector tasks = new Vector();
        Vector jobs = new Vector();
        Vector populationTasks = root ? items(server, "policy-namespace-population-task") : new Vector();
        for (int i = 0; i < populationTasks.size(); i++) {
            Element task = (Element)populationTasks.elementAt(i);
            if (path.equalsIgnoreCase(StandIn.text(task, "task-info/policy-namespace-task-info/task-parameters/"
                + "policy-namespace-task-parameters/namespace-path"))) {
                tasks.add(task);
                Vector running = items(server, "policy-namespace-population-job");
                for (int j = 0; j < running.size(); j++) {
                    Element job = (Element)running.elementAt(j);
                    if (StandIn.text(task, TASK + "task-id").equals(StandIn.text(job, "task-id"))
                        && "running".equals(StandIn.text(job, JOB + "job-status"))) {
                        jobs.add(StandIn.text(job, JOB + "job-id"));
                    }
                }
            }
        }
        boolean warned = !warnings.isEmpty() || !tasks.isEmpty() || !jobs.isEmpty();
        add(out, "severity", errors.isEmpty() ? (warned ? "warnings" : "none") : (warned ? "errors-and-warnings" : "errors"));
        String kind = root ? "namespace-dependant-" : "namespace-linkpoint-dependant-";
        if (!errors.isEmpty()) {
            Element info = add(add(out, kind + "errors", ""), kind + "error-info", "");
            Element list = root ? add(info, "dp-enabled-linkpoints", "") : add(info, "is-linkpoint-dp-enabled", "true");
            for (int i = 0; root && i < errors.size(); i++) {
                add(add(list, "linkpoint-info", ""), "linkpoint-path", (String)errors.elementAt(i));
            }
        }
        if (warned) {
            Element info = add(add(out, kind + "warnings", ""), kind + "warning-info", "");
            Element list = add(info, root ? "linkpoint-referencing-namespace-component" : "linkpoint-referencing-this-linkpoint", "");
            for (int i = 0; i < warnings.size(); i++) {
                add(add(list, "linkpoint-info", ""), "linkpoint-path", (String)warnings.elementAt(i));
            }
            list = root ? add(info, "namespace-population-task-details", "") : null;
            for (int i = 0; i < tasks.size(); i++) {
                add(list, "task-details", "").appendChild(out.getOwnerDocument()
                    .importNode(StandIn.find((Element)tasks.elementAt(i), "task-info"), true));
            }
            list = root ? add(info, "namespace-population-running-job-details", "") : null;
            for (int i = 0; i < jobs.size(); i++) {
                add(add(list, "job-details", ""), "job-id", (String)jobs.elementAt(i));
            }
        }
    }

    /** dfs-namespace-create: a root on a namespace server with one root target. */
    private static void createRoot(Element server, Element in, Element out) {
        Element host = item(server, "namespace-server", "dns-name", StandIn.text(in, "dfs-server-name-or-ip-or-id"));
        if (host == null) {
            StandIn.fail(out, "13040", "No namespace server " + StandIn.text(in, "dfs-server-name-or-ip-or-id"));
            return;
        }
        boolean standalone = "true".equals(StandIn.text(in, "is-standalone"));
        String path = "\\\\" + StandIn.text(host, standalone ? "dns-name" : "domain-name") + "\\" + StandIn.text(in, "dfs-root-name");
        if (item(server, "namespace", "namespace-root-path", path) != null) {
            StandIn.fail(out, "13001", "Namespace " + path + " already exists");
            return;
        }
        Element root = add(family(server, "namespace"), "namespace-info", "");
        add(root, "namespace-root-path", path);
        add(root, "domain-name", StandIn.text(host, "domain-name"));
        add(root, "namespace-status", "Online");
        add(root, "namespace-type", standalone ? "Standalone" : "Domain");
        add(root, "namespace-comment", StandIn.text(in, "comment"));
        add(root, "namespace-timeout", "300");
        add(root, "namespace-id", nextId(server));
        add(add(add(root, "namespace-server-list", ""), "namespace-server-info", ""), "dns-name", StandIn.text(host, "dns-name"));
        add(root, "is-standalone", "" + standalone);
        String share = "\\\\" + StandIn.text(host, "dns-name") + "\\" + StandIn.text(in, "target-name");
        if (!share(server, share)) {
            addShare(server, StandIn.text(host, "dns-name"), StandIn.text(in, "target-name"), "C:\\DFSRoots\\" + StandIn.text(in, "target-name"));
        }
        addTarget(server, add(root, "targets", ""), share, "Root");
        add(out, "namespace-id", StandIn.text(root, "namespace-id"));
    }

    /** dfs-linkpoint-add: a new link point with its target, or one more target of an existing link. */
    private static void addLink(Element server, Element in, Element out) {
        Element root = item(server, "namespace", "namespace-root-path|namespace-id", StandIn.text(in, "root-path-or-id"));
        String share = StandIn.text(in, "target-path-or-id");
        Element known = item(server, "namespace-target", "target-path|target-id", share);
        share = known != null ? StandIn.text(known, "target-path") : share;
        if (root == null || share == null || !share.startsWith("\\\\")) {
            StandIn.fail(out, "13001", root == null ? "No such namespace: " + StandIn.text(in, "root-path-or-id")
                : "Invalid target: " + share);
            return;
        }
        String path = path(root) + "\\" + StandIn.text(in, "link-name");
        Element link = item(server, "namespace-linkpoint", "linkpoint-path", path);
        if (link != null && target(link, share) != null) {
            StandIn.fail(out, "13001", "Link " + path + " already has the target " + share);
            return;
        }
        if (link == null) {
            link = add(family(server, "namespace-linkpoint"), "namespace-linkpoint-info", "");
            add(link, "namespace-name", path(root));
            add(link, "namespace-id", StandIn.text(root, "namespace-id"));
            add(link, "linkpoint-path", path);
            add(link, "comment", StandIn.text(in, "comment"));
            add(link, "status", "Online");
            add(link, "timeout", "300");
            add(link, "linkpoint-id", nextId(server));
            add(link, "dataprotection-state", "dp-can-be-enabled");
            add(link, "targets", "");
        }
        add(out, "linkpoint-id", StandIn.text(link, "linkpoint-id"));
        add(out, "target-id", addTarget(server, StandIn.find(link, "targets"), share, "share"));
    }

    /** dfs-target-add: a share on a host, known to DFM as a target. */
    private static void addTarget(Element server, Element in, Element out) {
        String host = StandIn.text(in, "host-name-or-ip-or-id");
        String path = "\\\\" + host + "\\" + StandIn.text(in, "share-name");
        if (item(server, "namespace-target", "target-path", path) != null && !"true".equals(StandIn.text(in, "is-forced"))) {
            StandIn.fail(out, "13001", "Target " + path + " already exists");
            return;
        }
        if (!share(server, path)) {
            addShare(server, host, StandIn.text(in, "share-name"), StandIn.text(in, "physical-path"));
        }
        add(out, "target-id", addTarget(server, null, path, "share"));
    }

    /** Add the share \\host\name to the cifs-share family. */
    private static void addShare(Element server, String host, String name, String mountPoint) {
        Element share = add(family(server, "cifs-share"), "cifs-share-info", "");
        add(share, "share-name", name);
        add(share, "share-id", nextId(server));
        add(share, "host-name", host);
        add(share, "mount-point", mountPoint);
    }

    /**
     * Add a target to a list of targets (null: to the registry only); a share that is new
     * to DFM is registered in the namespace-target family.
     *
     * @return the target's id
     */
    private static String addTarget(Element server, Element targets, String path, String type) {
        Element known = item(server, "namespace-target", "target-path", path);
        String id = known != null ? StandIn.text(known, "target-id") : nextId(server);
        if (known == null && type.equals("share")) {
            known = target(family(server, "namespace-target"), "namespace-target-info", path, id, type);
            add(known, "host", path.substring(2, path.indexOf('\\', 2)));
            StandIn.setField(known, "target-status", share(server, path) ? "Online" : "Offline");
        }
        if (targets != null) {
            StandIn.setField(target(targets, "target-info", path, id, type), "target-status", share(server, path) ? "Online" : "Offline");
        }
        return id;
    }

    private static Element target(Element list, String name, String path, String id, String type) {
        Element target = add(list, name, "");
        add(target, "target-path", path);
        add(target, "target-type", type);
        add(target, "target-id", id);
        add(target, "target-status", "Online");
        add(target, "is-referral-enabled", "true");
        return target;
    }

    /** namespace-target-health-check: online when the share exists; every copy of the target is set. */
    private static void checkTarget(Element server, Element in, Element out) {
        String key = StandIn.text(in, "target-path-or-id");
        Element known = item(server, "namespace-target", "target-path|target-id", key);
        String path = known != null ? StandIn.text(known, "target-path") : key;
        if (path == null || !path.startsWith("\\\\")) {
            StandIn.fail(out, "13040", "No such target: " + key);
            return;
        }
        String status = share(server, path) ? "Online" : "Offline";
        boolean isRoot = false;
        NodeList all = server.getElementsByTagName("target-path");
        for (int i = 0; i < all.getLength(); i++) {
            if (all.item(i).getTextContent().equalsIgnoreCase(path)) {
                StandIn.setField((Element)all.item(i).getParentNode(), "target-status", status);
                isRoot |= "Root".equals(StandIn.text((Element)all.item(i).getParentNode(), "target-type"));
            }
        }
        add(out, "target-status", status);
        add(out, "target-time-stamp", "" + System.currentTimeMillis() / 1000);
        add(out, "is-namespace-root", "" + isRoot);
    }

    /** report-srm-path-add and -modify, report-srm-walk-start and -stop. */
    private static void srm(Element server, String api, Element in, Element out) {
        String key = StandIn.text(in, "target-path-or-id");
        String schedule = StandIn.text(in, "srm-schedule-name-or-id");
        Element path = item(server, "report-srm-path", "target-id|target-path|srm-path-id", key);
        if (schedule != null && item(server, "report-srm-schedule", "schedule-name|schedule-id", schedule) == null) {
            StandIn.fail(out, "13040", "No SRM schedule " + schedule);
        }
        else if (api.equals("report-srm-path-add")) {
            Element target = item(server, "namespace-target", "target-path|target-id", key);
            if (target == null || path != null) {
                StandIn.fail(out, "13001", target == null ? "No such target: " + key : "SRM path " + key + " already exists");
                return;
            }
            int id = 0;
            Vector paths = items(server, "report-srm-path");
            for (int i = 0; i < paths.size(); i++) {
                id = Math.max(id, Integer.parseInt(StandIn.text((Element)paths.elementAt(i), "srm-path-id")));
            }
            path = add(family(server, "report-srm-path"), "report-srm-path-info", "");
            add(path, "target-id", StandIn.text(target, "target-id"));
            add(path, "target-path", StandIn.text(target, "target-path"));
            add(path, "srm-path-id", "" + (id + 1));
            add(path, "srm-agent-name", StandIn.text(in, "srm-agent-name-or-ip-or-id"));
            add(path, "schedule-name", schedule);
            add(path, "last-walk-started", "0");
            add(path, "last-walk-finished", "0");
            add(path, "last-walk-duration", "0");
            add(path, "walk-status", "unknown");
            add(out, "srm-path-id", "" + (id + 1));
        }
        else if (path == null) {
            StandIn.fail(out, "13040", "No SRM path " + key);
        }
        else if (api.equals("report-srm-path-modify")) {
            StandIn.setField(path, "schedule-name", schedule);
        }
        else if (api.equals("report-srm-walk-stop") && !"started".equals(StandIn.text(path, "walk-status"))) {
            StandIn.fail(out, "13001", "No walk is running on " + StandIn.text(path, "target-path"));
        }
        else {
            boolean start = api.equals("report-srm-walk-start");
            StandIn.setField(path, "walk-status", start ? "started" : "unknown");
            StandIn.setField(path, start ? "last-walk-started" : "last-walk-finished", "${now}");
        }
    }

    /** Namespace-population policies, tasks and jobs, and the policy-, task- and job-wide verbs. */
    private static boolean policy(Element server, String api, Element in, Element out) {
        String now = "" + System.currentTimeMillis() / 1000;
        if (api.equals("policy-namespace-population-create") || api.equals("policy-namespace-population-modify")) {
            boolean create = api.endsWith("create");
            Element policy = find(server, POLICY + "policy-id|" + POLICY + "policy-name",
                StandIn.text(in, create ? "policy-name" : "policy-id-or-name"));
            if (create == (policy != null)) {
                StandIn.fail(out, create ? "13001" : "13040", create ? "Policy " + StandIn.text(in, "policy-name")
                    + " already exists" : "No policy " + StandIn.text(in, "policy-id-or-name"));
                return true;
            }
            if (create) {
                policy = add(family(server, "policy-namespace-population"), "policy-namespace-population-info", "");
                Element info = add(add(policy, "generic-policy", ""), "policy-generic-info", "");
                add(info, "policy-id", maxId(server, "policy-id"));
                add(info, "policy-name", StandIn.text(in, "policy-name"));
                add(info, "policy-type", "namespace-population");
                add(out, "policy-id", StandIn.text(info, "policy-id"));
            }
            StandIn.setField(policy, POLICY + "policy-description", StandIn.text(in, "policy-description"));
            if (StandIn.find(policy, "policy-parameters") != null) {
                remove(StandIn.find(policy, "policy-parameters"));
            }
            Element params = add(add(policy, "policy-parameters", ""), "policy-namespace-population-parameters", "");
            String[] lists = {"search-keyword-list", "keyword", "keyword", "search-domain-list", "domain-name", "domain-name",
                "search-host-list", "host-name-or-ip-or-id", "host-name"};
            for (int l = 0; l < lists.length; l += 3) {
                Element list = add(params, lists[l], "");
                NodeList values = in.getElementsByTagName(lists[l + 1]);
                for (int i = 0; i < values.getLength(); i++) {
                    if (values.item(i).getTextContent().trim().length() > 0) {
                        add(add(list, lists[l + 2] + "-info", ""), lists[l + 2], values.item(i).getTextContent());
                    }
                }
            }
        }
        else if (api.equals("policy-namespace-population-task-create") || api.equals("policy-namespace-population-task-modify")) {
            boolean create = api.endsWith("create");
            Element task = create ? null : find(server, TASK + "task-id|" + TASK + "task-name", StandIn.text(in, "task-id-or-name"));
            Element policy = find(server, POLICY + "policy-id|" + POLICY + "policy-name", StandIn.text(in, "policy-id-or-name"));
            Element root = item(server, "namespace", "namespace-root-path|namespace-id", StandIn.text(in, "namespace-path-or-id"));
            if (create ? policy == null || root == null : task == null) {
                StandIn.fail(out, "13040", create ? "No policy " + StandIn.text(in, "policy-id-or-name") + " or namespace "
                    + StandIn.text(in, "namespace-path-or-id") : "No task " + StandIn.text(in, "task-id-or-name"));
                return true;
            }
            String schedule = StandIn.text(in, "task-schedule");
            if (create && schedule == null) {
                add(out, "job-id", job(server, null, now, StandIn.text(policy, POLICY + "policy-id")));
                return true;
            }
            if (create) {
                task = add(family(server, "policy-namespace-population-task"), "task-detail", "");
                add(task, "policy-id", StandIn.text(policy, POLICY + "policy-id"));
                StandIn.setField(task, TASK + "task-name", StandIn.text(in, "task-name"));
                StandIn.setField(task, TASK + "task-id", maxId(server, "task-id"));
                add(out, "task-id", StandIn.text(task, TASK + "task-id"));
            }
            StandIn.setField(task, TASK + "task-type", "false".equals(StandIn.text(in, "is-task-enabled")) ? "disabled" : "enabled");
            StandIn.setField(task, TASK + "task-schedule", schedule);
            if (root != null) {
                StandIn.setField(task, "task-info/policy-namespace-task-info/task-parameters/policy-namespace-task-parameters/"
                    + "namespace-path", path(root));
            }
        }
        else if (api.equals("policy-destroy") || api.equals("policy-task-destroy") || api.equals("policy-task-run")
            || api.equals("policy-job-cancel") || api.equals("policy-job-destroy")) {
            String[] keys = {POLICY + "policy-id|" + POLICY + "policy-name", TASK + "task-id|" + TASK + "task-name",
                TASK + "task-id|" + TASK + "task-name", JOB + "job-id", JOB + "job-id"};
            String[] apis = {"policy-destroy", "policy-task-destroy", "policy-task-run", "policy-job-cancel", "policy-job-destroy"};
            int a = 0;
            while (!apis[a].equals(api)) {
                a++;
            }
            Element item = find(server, keys[a], StandIn.firstElement(in).getTextContent());
            if (item == null && a == 0) {
                StandIn.fail(out, "13040", "No policy " + StandIn.text(in, "policy-id-or-name"));
            }
            else if (item == null || a == 2 && !item.getParentNode().equals(family(server, "policy-namespace-population-task"))) {
                return false;
            }
            else if (a == 2) {
                add(out, "job-id", job(server, item, now, StandIn.text(item, "policy-id")));
            }
            else if (a == 3 && !"running".equals(StandIn.text(item, JOB + "job-status"))) {
                StandIn.fail(out, "13001", "Job " + StandIn.text(in, "job-id") + " is not running");
            }
            else if (a == 3) {
                StandIn.setField(item, JOB + "job-status", "canceled");
                StandIn.setField(item, JOB + "end-time", now);
            }
            else {
                remove(item);
            }
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * Start a population job of a task (null: run once): it counts the shares of the policy's
     * hosts whose names hold one of its keywords, and runs until cancelled.
     *
     * @return the job id
     */
    private static String job(Element server, Element task, String now, String policyId) {
        Element job = add(family(server, "policy-namespace-population-job"), "job-detail", "");
        add(job, "task-id", task == null ? "" : StandIn.text(task, TASK + "task-id"));
        add(job, "is-run-once", "" + (task == null));
        StandIn.setField(job, JOB + "job-id", maxId(server, "job-id"));
        StandIn.setField(job, JOB + "job-status", "running");
        StandIn.setField(job, JOB + "start-time", now);
        Element policy = find(server, POLICY + "policy-id", policyId);
        int found = 0;
        Vector shares = items(server, "cifs-share");
        NodeList hosts = (policy == null ? job : policy).getElementsByTagName("host-name");
        NodeList words = (policy == null ? job : policy).getElementsByTagName("keyword");
        for (int i = 0; i < shares.size(); i++) {
            Element share = (Element)shares.elementAt(i);
            boolean hit = false;
            for (int h = 0; h < hosts.getLength(); h++) {
                for (int w = 0; w < words.getLength(); w++) {
                    hit |= hosts.item(h).getTextContent().equalsIgnoreCase(StandIn.text(share, "host-name"))
                        && StandIn.text(share, "share-name").toLowerCase().indexOf(words.item(w).getTextContent().toLowerCase()) >= 0;
                }
            }
            found += hit ? 1 : 0;
        }
        Element output = add(add(job, "job-output", ""), "policy-namespace-job-output", "");
        add(output, "num-shares-discovered", "" + found);
        add(output, "num-linkpoints-added", "0");
        return StandIn.text(job, JOB + "job-id");
    }

    // ---- state helpers ----

    private static Element family(Element server, String name) {
        for (Node n = server.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getTagName().equals("family") && ((Element)n).getAttribute("name").equals(name)) {
                return (Element)n;
            }
        }
        throw new IllegalStateException("no family " + name + " in the data of " + server.getAttribute("name"));
    }

    private static Vector items(Element server, String family) {
        Vector items = new Vector();
        for (Node n = family(server, family).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && !((Element)n).getTagName().equals("verb")) {
                items.add(n);
            }
        }
        return items;
    }

    /** @return the item of the family whose field (alternatives split by |) equals the value, ignoring case */
    private static Element item(Element server, String family, String fields, String value) {
        Vector items = items(server, family);
        for (int i = 0; value != null && i < items.size(); i++) {
            String[] paths = fields.split("\\|");
            for (int p = 0; p < paths.length; p++) {
                if (value.equalsIgnoreCase(StandIn.text((Element)items.elementAt(i), paths[p]))) {
                    return (Element)items.elementAt(i);
                }
            }
        }
        return null;
    }

    /** @return the item of any family that has the field equal to the value */
    private static Element find(Element server, String fields, String value) {
        for (Node n = server.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element)n).getTagName().equals("family")) {
                Element item = item(server, ((Element)n).getAttribute("name"), fields, value);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** @return the link points under the namespace path */
    private static Vector links(Element server, String root) {
        Vector links = new Vector();
        Vector all = items(server, "namespace-linkpoint");
        for (int i = 0; i < all.size(); i++) {
            if (root.equalsIgnoreCase(StandIn.text((Element)all.elementAt(i), "namespace-name"))) {
                links.add(all.elementAt(i));
            }
        }
        return links;
    }

    /** @return the target of a namespace or link point by path or id */
    private static Element target(Element node, String key) {
        NodeList targets = node.getElementsByTagName("target-path");
        for (int i = 0; i < targets.getLength(); i++) {
            Element target = (Element)targets.item(i).getParentNode();
            if (key.equalsIgnoreCase(StandIn.text(target, "target-path")) || key.equals(StandIn.text(target, "target-id"))) {
                return target;
            }
        }
        return null;
    }

    /** @return whether the share \\host\name exists in the cifs-share family */
    private static boolean share(Element server, String path) {
        Vector shares = items(server, "cifs-share");
        for (int i = 0; i < shares.size(); i++) {
            Element share = (Element)shares.elementAt(i);
            String host = StandIn.text(share, "host-name");
            if (path.equalsIgnoreCase("\\\\" + host + "\\" + StandIn.text(share, "share-name"))
                || host.indexOf('.') > 0 && path.equalsIgnoreCase("\\\\" + host.substring(0, host.indexOf('.')) + "\\"
                    + StandIn.text(share, "share-name"))) {
                return true;
            }
        }
        return false;
    }

    private static String path(Element node) {
        return StandIn.find(node, "linkpoint-path") != null ? StandIn.text(node, "linkpoint-path") : StandIn.text(node, "namespace-root-path");
    }

    private static String id(Element node) {
        return StandIn.find(node, "linkpoint-id") != null ? StandIn.text(node, "linkpoint-id") : StandIn.text(node, "namespace-id");
    }

    /** @return one more than the highest namespace, link point, target or share id */
    private static String nextId(Element server) {
        int id = 0;
        String[] names = {"namespace-id", "linkpoint-id", "target-id", "share-id"};
        for (int n = 0; n < names.length; n++) {
            id = Math.max(id, Integer.parseInt(maxId(server, names[n])) - 1);
        }
        return "" + (id + 1);
    }

    /** @return one more than the highest value of the field anywhere in the server's state */
    private static String maxId(Element server, String field) {
        int id = 0;
        NodeList all = server.getElementsByTagName(field);
        for (int i = 0; i < all.getLength(); i++) {
            try {
                id = Math.max(id, Integer.parseInt(all.item(i).getTextContent().trim()));
            }
            catch (NumberFormatException e) {
                // not a number
            }
        }
        return "" + (id + 1);
    }

    private static String same(String a, String b) {
        return a == null ? (b == null ? "0" : "1") : a.equals(b) ? "0" : "1";
    }

    private static void remove(Element item) {
        item.getParentNode().removeChild(item);
    }

    private static Element add(Element parent, String name, String value) {
        Element child = (Element)parent.appendChild(parent.getOwnerDocument().createElement(name));
        if (value != null && value.length() > 0) {
            child.setTextContent(value);
        }
        return child;
    }

    private static void addIf(Element parent, String name, String value) {
        if (value != null) {
            add(parent, name, value);
        }
    }
}
