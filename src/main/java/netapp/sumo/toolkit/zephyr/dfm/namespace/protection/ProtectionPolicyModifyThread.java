package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * An Api Thread that modifies an existing Protection Policy.
 *
 * @see ApiThread
 */
public class ProtectionPolicyModifyThread extends ApiThread {
    /** The policy object to modify. */
    private ProtectionPolicy _policy;

    /**
     * Basic constructor.
     *
     * @param zephyrServer The ZephyrServer.
     * @param policy The policy to modified.
     */
    public ProtectionPolicyModifyThread (ZephyrServer zephyrServer, ProtectionPolicy policy) {
        super( zephyrServer );
        _policy = policy;
    }

    /**
     * Provide the name of this Api.
     *
     * @return The Api name.
     */
    protected String getApiName() {
        if (_policy == null) {
            return "Modify protection policy.";
        }
        else {
            return "Modify " + _policy.getName() + " protection policy.";
        }
    }

    /**
     * Generate the input NaElement.
     *
     * @return The API XML.
     */
    protected NaElement getInput() {
        NaElement input = new NaElement( "policy-dataprotection-snapmirror-modify" );
        // The policy is found by id, so the id must be set before a rename.
        input.childAddString("policy-id-or-name", _policy.getId());

        // checking new name:
        if (_policy.getNewName() != null && !_policy.getName().equalsIgnoreCase(_policy.getNewName())) {
            // if names are not equal add the new policy name to input params:
            _policy.setName(_policy.getNewName());
            // The local name changes while the input is built, before the server has accepted it.
            // The comparison ignores case, so a change in case alone is never sent.
            input.childAddString("policy-new-name", _policy.getNewName());
        }

        input.childAdd(getParameters());

        return input;
    }

    /**
     * Create the parameters section of the input NaElement.
     *
     * @return The API XML.
     */
    private NaElement getParameters() {
        NaElement policyInfo = new NaElement("policy-dataprotection-parameters");

        policyInfo.childAddString("is-automatic-failover", new Boolean(_policy.getAutoFailover()).toString());
        policyInfo.childAddString("is-break-on-failover", new Boolean(_policy.getBreakOnFailover()).toString());
        policyInfo.childAddString("retry-count", Integer.toString(_policy.getRetryCount()));
        // The script is sent even when null or blank, unlike the add thread.
        policyInfo.childAddString("userdefined-script", _policy.getUserDefinedScript());
                
        NaElement parameters = new NaElement("policy-parameters");
        parameters.childAdd(policyInfo);

        return parameters;
    }

    /**
     * Handle the Api output.
     *
     * @param apiOutput The output from the server.
     */
    protected void handleOutput(NaElement apiOutput) {
        // No special code to handle output, just need to check the status code.
    }
}
