package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * An Api Thread that deletes the specified Protection Policy.
 *
 * @see ApiThread
 */
public class ProtectionPolicyDeleteThread extends ApiThread {

    /** The amount of time to allow this thread to run. */
    private static final long API_TIMEOUT = 60 * 1000; //60 seconds.

    /** The policy object to delete. */
    private ProtectionPolicy _policy;

    /** True to perform a 'forced' delete. */
    private boolean _isForced;
    
    /**
     * Basic constructor.
     *
     * @param zephyrServer The ZephyrServer.
     * @param policy The policy to delete.
     * @param isForced Do a 'forced' delete.
     */
    public ProtectionPolicyDeleteThread (ZephyrServer zephyrServer, ProtectionPolicy policy, boolean isForced) {
        super( zephyrServer );
        _policy = policy;
        _isForced = isForced;
    }

    /**
     * Get the timeout value for this thread.
     *
     * @return The timeout.
     */
    protected long getTimeout() {
        // Overrides the default timeout with 60 seconds, that is 60 * 1000 ms.
        return API_TIMEOUT;
    }

    /**
     * Provide the name of this Api.
     *
     * @return The Api name.
     */
    protected String getApiName() {
        String apiName = "Delete protection policy";
        if (_policy != null) {
            apiName += " '" + _policy.getName() + "'";
        }
        return apiName;
    }

    /**
     * Generate the input NaElement.
     *
     * @return The API XML.
     */
    protected NaElement getInput() {
        NaElement input = new NaElement( "policy-destroy" );
        // Deletes by id, so a policy that was never created or refreshed sends a null id.
        input.childAddString("policy-id-or-name", _policy.getId());
        // Sent as "true" or "false".
        input.childAddString("is-force-delete", new Boolean(_isForced).toString());
        return input;
    }

    /**
     * Handle the Api output.
     *
     * @param apiOutput The output from the server.
     */
    protected void handleOutput(NaElement apiOutput) {
    }
}
