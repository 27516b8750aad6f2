package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * An Api Thread that creates a new Protection Policy.
 *
 * @see ApiThread
 */
public class ProtectionPolicyAddThread extends ApiThread {

    /** The policy object to add. */
    private ProtectionPolicy _policy;

    /** The optional template id to base this policy on. */
    private String _templateId = null;

    /**
     * Basic constructor.
     *
     * @param zephyrServer The ZephyrServer.
     * @param policy The policy to add.
     */
    public ProtectionPolicyAddThread (ZephyrServer zephyrServer, ProtectionPolicy policy) {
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
            return "Create new protection policy.";
        }
        else {
            return "Create new protection policy - " + _policy.getName();
        }
    }

    /**
     * Generate the input NaElement.
     *
     * @return The API XML.
     */
    protected NaElement getInput() {
        NaElement input = new NaElement( "policy-dataprotection-snapmirror-create" );

        input.childAddString("policy-name", _policy.getName());
        // Never set in this class, so no template is sent.
        if (_templateId != null) {
            input.childAddString("policy-template-id", _templateId);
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
        // The script is left out when null or blank, whereas the modify thread always sends it.
        if (!Validate.isNullOrBlank(_policy.getUserDefinedScript())) {
            policyInfo.childAddString("userdefined-script", _policy.getUserDefinedScript());
        }
                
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
        // Writes the server-given id back into the caller's policy object, so later calls that use
        // getId work.
        _policy.setId(apiOutput.childGetString("policy-id"));
    }
}
