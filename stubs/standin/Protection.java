package standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Stand-in hook (see StandIn) for the DFM's SnapMirror protection of DFS links: the
 * dataprotection-linkpoint APIs and dataprotection-snapmirror-create.  The links
 * are the items of the family <code>namespace-linkpoint</code>; a protected link has the
 * state dp-is-enabled and a <code>dataprotection-info</code> (policy-id,
 * secondary-target-path, snapmirror-id).  The mirrors are the items of
 * <code>dataprotection-snapmirror</code>; a mirror whose target-path is one of a link's
 * targets already protects that link's target.  Creating a mirror starts a job of
 * <code>dataprotection-snapmirror-job</code>.
 */
public class Protection
{
    static final String ENABLED = "dp-is-enabled";
    static final String STATUS = "snapmirror-status/dataprotection-snapmirror-status/";

    public static boolean answer(Element server, Element request, Element results) {
        String verb = request.getTagName().replaceFirst("^dataprotection-linkpoint-", "");
        if (request.getTagName().equals("dataprotection-snapmirror-create")) {
            createMirror(server, request, results);
            return true;
        }
        if (!verb.matches("enable|disable|failover|modify")) {
            return false;
        }
        String path = StandIn.text(request, "dfs-path-or-id");
        Element link = find(server, "namespace-linkpoint", "linkpoint-path", path);
        link = link != null ? link : find(server, "namespace-linkpoint", "linkpoint-id", path);
        if (link == null) {
            StandIn.fail(results, "13040", "No linkpoint " + path);
            return true;
        }
        boolean enabled = ENABLED.equals(StandIn.text(link, "dataprotection-state"));
        if (verb.equals("enable")) {
            enable(server, link, request, results);
        }
        else if (!enabled && verb.equals("modify")) {
            StandIn.fail(results, "13001", "Protection is not enabled on " + path);
        }
        else if (verb.equals("modify")) {
            Element policy = policy(server, StandIn.text(request, "policy-name-or-id"), results);
            if (policy != null) {
                StandIn.setField(link, "dataprotection-info/policy-id", StandIn.text(policy, "policy-id"));
            }
        }
        else if (!enabled) {
            result(link, "false", "Protection is not enabled on this link", results);
        }
        else if (verb.equals("disable")) {
            Element mirror = find(server, "dataprotection-snapmirror", "snapmirror-id",
                StandIn.text(link, "dataprotection-info/snapmirror-id"));
            if (mirror != null && "true".equals(StandIn.text(request, "is-delete-snapmirror"))) {
                Policies.remove(mirror);
            }
            unprotect(link);
            result(link, "true", null, results);
        }
        else if (verb.equals("failover")) {
            Element mirror = find(server, "dataprotection-snapmirror", "snapmirror-id",
                StandIn.text(link, "dataprotection-info/snapmirror-id"));
            if (mirror != null) {
                StandIn.setField(mirror, "snapmirror-state", "broken-off");
                StandIn.setField(mirror, STATUS + "snapmirror-state", "broken-off");
            }
            String secondary = StandIn.text(link, "dataprotection-info/secondary-target-path");
            StandIn.find(link, "targets").getElementsByTagName("target-path").item(0).setTextContent(secondary);
            unprotect(link);
            StandIn.add(results, "dp-failover-status", "Link " + StandIn.text(link, "linkpoint-path") + " now refers to " + secondary);
            result(link, "true", null, results);
        }
        return true;
    }

    /**
     * Protect a link.  With only its path, or with the target already mirrored and no
     * mirror named, the reply asks for the mirror's options (dp-required-input-list);
     * is-forceful-enable takes those options.
     */
    private static void enable(Element server, Element link, Element request, Element results) {
        String path = StandIn.text(link, "linkpoint-path");
        if (ENABLED.equals(StandIn.text(link, "dataprotection-state"))) {
            StandIn.fail(results, "13001", "Protection is already enabled on " + path);
            return;
        }
        Element mirror = null;
        NodeList targets = StandIn.find(link, "targets").getElementsByTagName("target-path");
        for (int i = 0; i < targets.getLength() && mirror == null; i++) {
            mirror = find(server, "dataprotection-snapmirror", "target-path", targets.item(i).getTextContent());
        }
        String share = StandIn.text(request, "secondary-share-name");
        String policyId = StandIn.text(request, "policy-name-or-id");
        String mirrorId = StandIn.text(request, "snapmirror-id");
        if (mirror != null && "true".equals(StandIn.text(request, "is-forceful-enable"))) {
            share = StandIn.text(mirror, "secondary-share-name");
            policyId = StandIn.text(mirror, "policy-id");
            mirrorId = StandIn.text(mirror, "snapmirror-id");
        }
        else if (mirror != null && mirrorId == null && !"true".equals(StandIn.text(request, "is-force"))) {
            String input = "dp-required-input-list/dp-required-input-info/";
            StandIn.setField(results, input + "snapmirror-id", StandIn.text(mirror, "snapmirror-id"));
            StandIn.setField(results, input + "secondary-share-name", StandIn.text(mirror, "secondary-share-name"));
            StandIn.setField(results, input + "policy-id", StandIn.text(mirror, "policy-id"));
            return;
        }
        if (share == null || policyId == null) {
            StandIn.fail(results, "13001", "A secondary share and a protection policy are needed to protect " + path);
            return;
        }
        Element policy = policy(server, policyId, results);
        if (policy == null) {
            return;
        }
        if (!"dp-can-be-enabled".equals(StandIn.text(link, "dataprotection-state"))) {
            result(link, "false", "Protection cannot be enabled on this link", results);
            return;
        }
        StandIn.setField(link, "dataprotection-state", ENABLED);
        StandIn.setField(link, "dataprotection-info/policy-id", StandIn.text(policy, "policy-id"));
        StandIn.setField(link, "dataprotection-info/secondary-target-path", share);
        if (mirrorId != null) {
            StandIn.setField(link, "dataprotection-info/snapmirror-id", mirrorId);
        }
        result(link, "true", null, results);
    }

    /** Create a mirror of a target, uninitialized, and the job that sets it up. */
    private static void createMirror(Element server, Element request, Element results) {
        String source = StandIn.text(request, "target-path-or-id");
        String destination = StandIn.text(request, "mirror-dest");
        if (source == null || destination == null) {
            StandIn.fail(results, "13001", "target-path-or-id and mirror-dest are required");
            return;
        }
        Element mirror = item(server, "dataprotection-snapmirror");
        StandIn.setField(mirror, "snapmirror-id", Policies.nextId(server, "snapmirror-id"));
        StandIn.setField(mirror, "snapmirror-source-name", source);
        StandIn.setField(mirror, "snapmirror-destination-name", destination);
        StandIn.setField(mirror, "snapmirror-state", "uninitialized");
        StandIn.setField(mirror, STATUS + "snapmirror-state", "uninitialized");
        StandIn.setField(mirror, STATUS + "snapmirror-status", "transferring");
        StandIn.setField(mirror, STATUS + "transfer-progress", "0");
        StandIn.setField(mirror, "target-path", source);
        Element job = item(server, "dataprotection-snapmirror-job");
        String id = Policies.nextId(server, "job-id");
        StandIn.setField(job, "job-id", id);
        StandIn.setField(job, "status", "running");
        StandIn.setField(job, "job-type", "snapmirror-create");
        StandIn.setField(job, "mirror-src", source);
        StandIn.setField(job, "mirror-dest", destination);
        StandIn.setField(job, "description", StandIn.text(request, "mirror-level") + " mirror of " + source);
        StandIn.add(results, "job-id", id);
    }

    /** @return the policy-generic-info of a protection policy, or null after failing the call */
    private static Element policy(Element server, String idOrName, Element results) {
        Element policy = Policies.item(server, "", Policies.POLICY, idOrName, results);
        if (policy != null && ((Element)policy.getParentNode()).getAttribute("name").equals("policy-dataprotection-snapmirror")) {
            return (Element)policy.getElementsByTagName(Policies.POLICY).item(0);
        }
        StandIn.fail(results, "13040", "No protection policy " + idOrName);
        return null;
    }

    private static void unprotect(Element link) {
        StandIn.setField(link, "dataprotection-state", "dp-can-be-enabled");
        Element info = StandIn.find(link, "dataprotection-info");
        if (info != null) {
            Policies.remove(info);
        }
    }

    /** Reply with the one link's result. */
    private static void result(Element link, String result, String reason, Element results) {
        String info = "dp-result-list/dp-result-info/";
        StandIn.setField(results, info + "result", result);
        StandIn.setField(results, info + "linkpoint-id", StandIn.text(link, "linkpoint-id"));
        StandIn.setField(results, info + "linkpoint-path", StandIn.text(link, "linkpoint-path"));
        if (reason != null) {
            StandIn.setField(results, info + "reason", reason);
        }
    }

    /** @return the item of the named family whose field has the value, or null */
    private static Element find(Element server, String family, String field, String value) {
        for (Node n = Policies.family(server, family).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && value != null && value.equals(StandIn.text((Element)n, field))) {
                return (Element)n;
            }
        }
        return null;
    }

    /** @return a new item appended to the named family */
    private static Element item(Element server, String name) {
        Element family = Policies.family(server, name);
        return (Element)family.appendChild(family.getOwnerDocument().createElement(family.getAttribute("item")));
    }
}
