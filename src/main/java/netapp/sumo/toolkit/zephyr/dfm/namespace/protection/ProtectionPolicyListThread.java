package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The API thread used to get a list of protection policies from the DFM.
 *
 * @see IterativeApiThread
 */
public class ProtectionPolicyListThread extends IterativeApiThread {

    /** The amount of time to allow this thread to run. */
    private static final long API_TIMEOUT = 60 * 1000; //60 seconds.

    /** The vector of protection policies. */
    private Vector _policies;

    /**
     * Basic constructor.
     *
     * @param zephyrServer The ZephyrServer.
     * @param policies The vector of protection policies.
     */
    public ProtectionPolicyListThread (ZephyrServer zephyrServer, Vector policies) {
        super( zephyrServer, new IterativeApi("policy-dataprotection-snapmirror-list")  );
        _policies = policies;
    }

    /**
     * Basic constructor.
     *
     * @param zephyrServer The ZephyrServer.
     * @param policies The vector of protection policies.
     * @param policy The policy to get.
     */
    public ProtectionPolicyListThread (ZephyrServer zephyrServer, Vector policies, String policy) {
        this(zephyrServer, policies);

        if (policy != null) {
            // With a null filter, every policy is listed.
            getInput().childAddString("policy-id-or-name", policy);
        }
    }

    /**
     * Get the timeout value for this thread.
     *
     * @return The timeout.
     */
    protected long getTimeout() {
        return API_TIMEOUT;
    }

    /**
     * Provide the name of this Api.
     *
     * @return The Api name.
     */
    protected String getApiName() {
        return "List protection policies from " + getServer().getName() + ".";
    }

    /**
     * Handle the Api output.
     *
     * @param apiOutput The output from the server.
     */
    protected void handleOutput(NaElement apiOutput) {
        if (apiOutput != null) {
            // A failed status is recorded as an exception in the result rather than thrown, and no
            // policies are added.
            if (!apiOutput.resultsStatus()) {
                getResult().addException(new NaException(apiOutput.resultsReason()));
            }
            else {
                Iterator I = apiOutput.childGet("policy-info").childrenGet().iterator();

                while (I.hasNext()) {
                    NaElement lInfo = (NaElement)I.next();
                    ProtectionPolicy policy = new ProtectionPolicy(lInfo);
                    policy.setParentServer((DFM)getServer());
                    // Appends to the caller's vector; it is never cleared here, so a reused vector
                    // keeps its old entries.
                    _policies.add(policy);
                }
            }
        }
    }
}
