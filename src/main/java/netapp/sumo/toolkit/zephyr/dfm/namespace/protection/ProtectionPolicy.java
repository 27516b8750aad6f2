package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * An object representing a protection policy.
 *
 * @see DFM
 */
public class ProtectionPolicy implements NameComparator, ZephyrChild {

    /** The parent DFM object. */
    private DFM _parentDFM;

    /** The policy id. */
    private String _id;

    /** The name of the policy. */
    private String _policyName;

    /** The type of policy. */
    private String _type;

    /** The User Defined Script value. */
    private String _userDefinedScript;

    /** The Automatic Failover value. */
    private boolean _isAutoFailover;

    /** The Break On Failover value. */
    private boolean _isBreakOnFailover;

    /** The Retry Count value. */
    private int _retryCount;

    /** The new policy name. */
    private String _policyNewName;

    /**
     * Constuctor.
     */
    public ProtectionPolicy() {
    }

    /**
     * Constuctor.
     *
     * @param name Name of the policy.
     */
    public ProtectionPolicy(String name) {
        setName(name);
    }

    /**
     * Copy Constuctor.
     *
     * @param policy The policy to copy.
     */
    public ProtectionPolicy(ProtectionPolicy policy) {
        copyParameters(policy);
    }

    /**
     * Copy in the parameters from the provided object.
     *
     * @param policy The policy to copy
     */
    private void copyParameters(ProtectionPolicy policy) {
        // The new name is not copied, so a pending rename is lost on copy or refresh.
        _parentDFM = (DFM)policy.getParentServer();
        setName(policy.getName());
        setType(policy.getType());
        setId(policy.getId());
        setUserDefinedScript(policy.getUserDefinedScript());
        setBreakOnFailover(policy.getBreakOnFailover());
        setAutoFailover(policy.getAutoFailover());
        setRetryCount(policy.getRetryCount());
    }

    /**
     * Main NaElement constuctor.
     *
     * @param policyInfo The policy info NaElement.
     */
    public ProtectionPolicy(NaElement policyInfo) {

        // A missing nested element throws a NullPointerException.
        NaElement policyGenericInfo = policyInfo.childGet("generic-policy").childGet("policy-generic-info");
        NaElement policyParameters = policyInfo.childGet("policy-parameters").childGet("policy-dataprotection-parameters");

        setName(policyGenericInfo.childGetString("policy-name"));
        setId(policyGenericInfo.childGetString("policy-id"));
        setType(policyGenericInfo.childGetString("policy-type"));

        setUserDefinedScript(policyParameters.childGetString("userdefined-script"));
        // Boolean parsing gives false for anything other than "true" in any case, including null.
        setBreakOnFailover(new Boolean(policyParameters.childGetString("is-break-on-failover")).booleanValue());
        setAutoFailover(new Boolean(policyParameters.childGetString("is-automatic-failover")).booleanValue());
        // Throws NumberFormatException if retry-count is missing or not numeric.
        setRetryCount(Integer.parseInt(policyParameters.childGetString("retry-count")));
    }

    /**
     * Retrieves the current parent object (DFM).
     *
     * @return The parent object.
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }

    /**
     * Set the parent DFM.
     *
     * @param dfm The parent DFM.
     */
    public void setParentServer(DFM dfm) {
        _parentDFM = dfm;
    }

    /**
     * Set the policy name.
     *
     * @param name The policy name.
     */
    public void setName(String name) {
        _policyName = name;
    }
    /**
     * Set the new policy name.
     *
     * @param newname The new policy name.
     */
    public void setNewName(String newname) {
        _policyNewName = newname;
    }

    /**
     * Get the policy name.
     *
     * @return The policy name.
     */
    public String getName() {
        return _policyName;
    }

    /**
     * Get the new policy name.
     *
     * @return The new policy name.
     */
    public String getNewName() {
        return  _policyNewName;
    }

    /**
     * Set the policy Type.
     *
     * @param type The policy Type.
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     * Get the policy type.
     *
     * @return The policy type.
     */
    public String getType() {
        return _type;
    }

    /**
     * Set the policy id.
     *
     * @param id The policy id.
     */
    public void setId(String id) {
        _id = id;
    }

    /**
     * Get the policy id.
     *
     * @return The policy id.
     */
    public String getId() {
        return _id;
    }

    /**
     * Get the setAutoFailover.
     *
     * @return The Auto Failover value.
     */
    public boolean getAutoFailover() {
        return _isAutoFailover;
    }

    /**
     * Set the setAutoFailover.
     *
     * @param isAutoFailover Is Auto Failover.
     */
    public void setAutoFailover(boolean isAutoFailover) {
        _isAutoFailover = isAutoFailover;
    }

    /**
     * Get the Retry Count value.
     *
     * @return The Retry Count.
     */
    public int getRetryCount() {
        return _retryCount;
    }

    /**
     * Set the Retry Count.
     *
     * @param retryCount The Retry Count.
     */
    public void setRetryCount(int retryCount) {
        _retryCount = retryCount;
    }

    /**
     * Get the User Defined Script.
     *
     * @return The User Defined Script.
     */
    public String getUserDefinedScript() {
        return _userDefinedScript;
    }

    /**
     * Set the User Defined Script.
     *
     * @param userDefinedScript The User Defined Script.
     */
    public void setUserDefinedScript(String userDefinedScript) {
        _userDefinedScript = userDefinedScript;
    }

    /**
     * Get the setBreakOnFailover.
     *
     * @return The Break On Failover value.
     */
    public boolean getBreakOnFailover() {
        return _isBreakOnFailover;
    }

    /**
     * Set the setBreakOnFailover.
     *
     * @param isBreakOnFailover Is Break On Failover.
     */
    public void setBreakOnFailover(boolean isBreakOnFailover) {
        _isBreakOnFailover = isBreakOnFailover;
    }

    /**
     * Compares the names of two ProtectionPolicies.
     *
     * @param p1 First ProtectionPolicy.
     * @param p2 Second ProtectionPolicy.
     * @return Less than zero if p1 less than p2; zero if they are equal; greater than zero
     *         if p1 greater than p2.
     */
    public int compareName(ProtectionPolicy p1, ProtectionPolicy p2) {
        // Case-insensitive first, then case-sensitive to break ties. A null name throws.
        int diff = p1.getName().compareToIgnoreCase(p2.getName());
        if (diff != 0) {
            return diff;
        }
        else {
            return p1.getName().compareTo(p2.getName());
        }
    }

    /**
     * Compares the names of two ProtectionPolicies.
     *
     * @param o1 First ProtectionPolicy.
     * @param o2 Second ProtectionPolicy.
     * @return Less than zero if p1 less than p2; zero if they are equal; greater than zero
     *         if p1 greater than p2.
     */
    public int compare(Object o1, Object o2) {
        ProtectionPolicy p1 = (ProtectionPolicy)o1;
        ProtectionPolicy p2 = (ProtectionPolicy)o2;
        return compareName( p1, p2 );
    }

    /**
     * Get the String representation of the object.
     *
     * @return The String representation of the object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("ProtectionPolicy[");

        sb.append("name=");
        sb.append(getName());

        sb.append(",id=");
        sb.append(getId());

        sb.append("]");

        return sb.toString();
    }

    /**
     * Retrieve the list of protection policies from the DFM.
     *
     * @param dfm The DFM.
     * @return The ResultSet.
     */
    public static ResultSet getPolicies(DFM dfm) {
        Vector policies = new Vector();
        // Runs on the calling thread; the list thread fills policies, and its status is gathered
        // in the ResultSet.
        SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyListThread(dfm, policies));
        runner.run();

        ResultSet result = runner.getResults();
        result.setData(policies);

        return result;
    }

    /**
     * Get the specified protection policy information from the DFM.
     *
     * @param dfm The DFM.
     * @param policyIdOrName The policy id or name.
     * @return The retrieved policy information.  Null if not found.
     */
    public static ProtectionPolicy getPolicy(DFM dfm, String policyIdOrName) {
        ProtectionPolicy policy = null;
        Vector policies = new Vector();

        SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyListThread(dfm, policies, policyIdOrName));
        runner.run();

        // Errors are dropped here, so a failed call and a missing policy both return null.
        if (!policies.isEmpty()) {
            policy = (ProtectionPolicy)policies.firstElement();
        }

        return policy;
    }


    /**
     * Update the protection policy information.
     *
     * @param dfm The DFM.
     */
    public void refresh(DFM dfm) {
        // Looks up by id, so the id must be set. If nothing is found, the fields stay unchanged.
        ProtectionPolicy policy = getPolicy(dfm, getId());

        if (policy != null) {
            copyParameters(policy);
        }
    }

    /**
     * Create a new protection policy.
     *
     * @return The ResultSet.
     */
    public ResultSet create() {
        DFM dfm = (DFM)getParentServer();
        SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyAddThread(dfm, this));
        runner.run();
        return runner.getResults();
    }

    /**
     * Delete this protection policy.
     *
     * @return The ResultSet.
     */
    public ResultSet delete() {
        return delete(false);
    }

    /**
     * Delete this protection policy.
     *
     * @param isForced True to perform a 'forced' delete.
     * @return The ResultSet.
     */
    public ResultSet delete(boolean isForced) {
        DFM dfm = (DFM)getParentServer();
        SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyDeleteThread(dfm, this, isForced));
        runner.run();
        return runner.getResults();
    }

    /**
     * Rename the protection policy.
     *
     * @return The ResultSet.
     */
    public ResultSet rename() {
        // A rename goes through modify, which sends the new name only when it differs from the
        // current one.
        return saveSettings();
    }

    /**
     * Save settings for the protection policy.
     *
     * @return The ResultSet.
     */
    public ResultSet saveSettings() {
        DFM dfm = (DFM)getParentServer();
        SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyModifyThread(dfm, this));
        runner.run();
        return runner.getResults();
    }
}
