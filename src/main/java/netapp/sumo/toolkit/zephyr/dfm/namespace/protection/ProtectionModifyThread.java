package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * The Api thread used to modify Link Protection.
 *
 * @see ApiThread
 */
public class ProtectionModifyThread extends ApiThread {

    /** dfs path/file id for the Linkpoint. */
    private String _dfsPathOrId;

    /** The new policy to set. */
    private String _newPolicyId;

    /**
     * Main constuctor.
     *
     * @param zephyrServer The zephyr server.
     * @param dfsPathOrId The DFS path or File id.
     * @param newPolicyId The new policy id.
     */
    public ProtectionModifyThread(ZephyrServer zephyrServer, String dfsPathOrId, String newPolicyId) {
        super(zephyrServer);

        _dfsPathOrId = dfsPathOrId;
        _newPolicyId = newPolicyId;
    }

    /**
     * Provide the name of this Api.
     *
     * @return The Api name.
     */
    protected String getApiName() {
        return "Modify Protection For Link";
    }

    /**
     * Generate the input NaElement.
     *
     * @return The API XML.
     */
    protected NaElement getInput() {

        // The policy value may be an id or a name, as the element name shows.
        NaElement input = new NaElement("dataprotection-linkpoint-modify");

        input.childAddString("dfs-path-or-id", _dfsPathOrId);
        input.childAddString("policy-name-or-id", _newPolicyId);

        return input;
    }

    /**
     * Handle output.
     *
     * @param apiOutput The output of the API.
     */
    protected void handleOutput(NaElement apiOutput) {
        // Output is not used; success or failure comes only from the status that ApiThread
        // handles.
        return;
    }
}
