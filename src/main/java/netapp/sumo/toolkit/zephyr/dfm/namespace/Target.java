package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * A target is an item which is shared by a particular linkpoint. This class contains properties
 * of a target within a linkpoint.
 * 
 */
public class Target implements NameComparator, Serializable {
	
    /**
	 * Target status for on-line. 
	 */
	public static final String TARGET_STATUS_ONLINE = "Online";
	
	/**
	 * Target status for offline. 
	 */
	public static final String TARGET_STATUS_OFFLINE = "Offline";
	
	/**
	 * Target status for unknown. 
	 */
	public static final String TARGET_STATUS_UNKNOWN = "Unknown";
	
	/**
	 * Root target type. 
	 */
	public static final String ROOT_TARGET_TYPE = "Root";
	
    /**
     * A target name must be a string containing any number of any characters except these symbols 
     * {\\,/,*,?,<,>,:,|,"}.
     */
    public static final char[] RESTRICTED_SYMBOLS = {'\\', '/', '*', '?', '<', '>', ':', '|', '"'};
	
	/**
	 * _isRoot and _healthCheckTime are not copied by the copy constructor, so a copy starts with
	 * false and null for them.
	 */
	private DFM _parentDFM;
	private String _name;
	private String _hostName;
	private boolean _referralEnabled;
	private boolean _isRoot;
	private String _status;
	private String _type;
	private String _id;
	private String _parentId;
	private String _healthCheckTime;
	private String _mountPoint;
	
	private String _agentName;
	
	/**
     * A default constructor which is currently empty.
	 */
    public Target() {}
    
    /**
     * A constructor which sets the name of the target.
     * 
     * @param name
     * 			The target's name.
     */
    public Target(String name) {
    	_name = name;
    }
    
    /**
     * A copy constructor that copies the values from an existing target object.
     * 
     * @param target
     * 			The existing target object whose value is to be copied.
     * 
     */
    public Target(Target target) {
    	// The cast assumes the source's parent is a DFM or null, which holds because
    	// setParentServer only accepts a DFM.
    	_parentDFM = (DFM)target.getParentServer();
    	_name = target.getName();
    	_hostName = target.getHostName();
    	_status = target.getStatus();
    	_referralEnabled = target.getReferralEnabled();
    	_type = target.getType();
    	_id = target.getId();
    	_parentId = target.getParentId();
    	_mountPoint = target.getMountPoint();
    	_agentName = target.getAgentName();
        }
    
    /**
     * Package-private: targets built from server elements are only created by the list methods in
     * this package.
     */
    Target(NaElement nae) {
    	createTarget(nae);
    }
    
    private void createTarget(NaElement nae) {
        
        // target-path must have the form \\host\name; splitUNCPath has no guard, so a path without
        // a second backslash throws StringIndexOutOfBoundsException.
        setUNCPath(nae.childGetString("target-path"));
        setType(nae.childGetString("target-type"));
        setId(nae.childGetString("target-id"));
        setStatus(nae.childGetString("target-status"));
        
        String referralEnabled = nae.childGetString("is-referral-enabled");
        // Boolean parsing yields true only for "true" in any case; a missing or other value gives
        // false.
        setReferralEnabled(new Boolean(referralEnabled).booleanValue());
    }
    
    /**
     * Sets the name of the target.
     * 
          * @param name
     * 			The name of the target as a string.
     */
    public void setName(String name) {
    	_name = name;
    }
    
    /**
     * Gets the name of the target.
     * 
     * @return _name
     * 			This target's name as a string. 
     */
    public String getName() {
    	return _name;
    }
    
    /**
     * Gets the parent DFM of this target.
     * 
     * @return _parentDFM
     * 			This target's parent DFM.
     */
    public ZephyrServer getParentServer() {
		return _parentDFM;
    }
    
    /**
     * Sets this target's parent DFM.
     * 
     * @param dfm
     * 			The target's parent DFM.
     */
    public void setParentServer(DFM dfm) {
    	_parentDFM = dfm;
    }
    
    /**
     * Sets this target's parent linkpoint ID.
     * 
     * @param parentId
     * 			The target's parent linkpoint ID.
     */
    public void setParentId(String parentId) {
    	_parentId = parentId;
    }
    
    /**
     * Gets this target's parent linkpoint ID.
     * 
     * @return _parentId
     * 			This target's parent linkpoint ID.
     */    public String getParentId() {
    	return _parentId;
    }
    
    /**
     * Sets the target's agent name.
     * 
     * @param agentName
     * 			The target's agent name.
     */
    public void setAgentName(String agentName) {
    	_agentName = agentName;
    }
    
    /**
     * Gets the target's agent name.
     * 
     * @return _agentName
     * 			The target's agent name.
     */
    public String getAgentName() {
    	return _agentName;
    }

    /**
     * Sets the target's mountpoint.
     * 
     * @param mountPoint
     * 			The target's mountpoint.
     */
    public void setMountPoint(String mountPoint) {
    	_mountPoint = mountPoint;
    }
    
    /**
     * Gets this target's mountpoint
     * 
     * @return _mountPoint
     * 			This target's mountpoint.
     */
    public String getMountPoint() {
    	return _mountPoint;
    }
    
    /**
     * Sets the host name of the target.
     * 
     * @param hostName
     * 			The target's host name.
     */
    public void setHostName(String hostName) {
    	_hostName = hostName;
    }
    
    /**
     * Gets the host name of the target.
     * 
     * @return _hostName
     * 			The target's host name.
     */
    public String getHostName() {
    	return _hostName;
    }
    
    /**
     * Gets the target's UNC path in the format \\host\name. 
     * 
     * @return "\\\\" + _hostName + "\\" + _name
     * 			The target's UNC path, or null if the host name or the name is not set.
     */
    public String getUNCPath() {
    	// Both parts must be set; a target made with only a name has no UNC path, and equals,
    	// hashCode and compareName then fail on the null.
    	if(_name != null && _hostName != null)
    	return "\\\\" + _hostName + "\\" + _name;
    	
    	return null;
    }
    
    /**
     * Sets the target's UNC path in the format \\host\name as a string.
     * 
     * @param uncPath
     * 			The target's UNC path as a string.
     */
    public void setUNCPath(String uncPath) {
    	// Host and name are taken together from one split, so both are always replaced, never just
    	// one.
    	String [] hostAndPath = splitUNCPath(uncPath);
    	
    	setHostName(hostAndPath[0]);
    	setName(hostAndPath[1]);
    }
    
    /** 
     * Validates a target's UNC path to ensure it meets the required format of \\host\name, 
     * where the host name is at least one character long and is followed by a backslash.
     *
     * @param uncPath 
     * 			The UNC path of the target.
     * @return boolean
     * 			True - if it meets the requirements. 
     * 			False - if it doesn't meet the requirements.
     */
     public static boolean validateUNCPath(String uncPath) {
    	// A null argument throws NullPointerException; the method only checks strings that are
    	// present.
    	if(!uncPath.startsWith("\\\\")) {
    		return false;
    	}
    	
    	// The second backslash must be at index 3 or later, so the host is at least one character:
    	// "\\a\s" passes, while "\\\s" (index 2) and "\\host" (-1) fail.
    	if(uncPath.indexOf("\\", 2) < 3) {
    		return false;
    	}
    	
    	return true; 
    }
    
    /** 
     * Splits the UNC path into host name and the rest of the path in the following format:
     * 
     * String [] hostAndPath = splitUNCPath("\\\\example\\testlp");
     * Continuing on from the example above:
     * hostAndPath[0] = example;
     * hostAndPath[1] = testlp
     * 
     * @param uncPath
     * 			The target's UNC path in the format \\host\name
     * @return hostAndPath
     * 			An array of Strings where hostAndPath[0] is the toolkit reference to the target's host name
     * 			and hostAndPath[1] is the toolkit reference to the name of the target path.
     */
    public static String[] splitUNCPath(String uncPath) {
    	String [] hostAndPath = new String[2];
    	
    	// Searching from index 2 skips the leading "\\". For "\\srv\share", the index is 5, giving
    	// host "srv" and name "share"; anything after a third backslash stays in the name.
    	int hostInedex = uncPath.indexOf("\\", 2);
    	
    	hostAndPath[0] = uncPath.substring(2, hostInedex);
    	hostAndPath[1] = uncPath.substring(hostInedex + 1);
    	
    	return hostAndPath;
    }
    
    /**
     * Gets the target's status as a string.
     * 
     * @return _status
     * 			The target's status as a string.
     * @see Target#isOnline()
     * @see Target#isOffline()
     */
    public String getStatus() {
    	return _status;
    }
    
    /**
     * Determines if the target is on-line.
     * 
     * @return 
     * 			True - if the target is on-line.
     * 			False - if the target is anything besides on-line such as unknown and off-line.
     * @see Target#isOffline()
     */
    public boolean isOnline() {
    	// Only an exact, case-sensitive "Online" counts; null or "Unknown" are neither online nor
    	// offline.
    	if(_status != null && _status.equals(TARGET_STATUS_ONLINE)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Determines if the target is offline.
     * 
     * @return
     * 			True - if the target is off-line.
     * 			False - if the target is anything besides off-line such as unknown and on-line.
     * @see Target#isOnline()
     */
     public boolean isOffline() {
    	if(_status != null && _status.equals(TARGET_STATUS_OFFLINE)) {
    		return true;
    	}
    	
    	return false;
    }
    
    /**
     * Sets the target's status.
     * 
     * @param status
     * 			The target's status as a string.
     * @see Target#isOnline()
     * @see Target#isOffline()
     */
    public void setStatus(String status) {
    	_status = status;
    }
    
    /**
     * Determines if referral for this target is enabled or disabled.
     * 
     * @return _referralEnabled
     * 			The Boolean value determining if the target it enabled or disabled.
     */
    public boolean getReferralEnabled() {
    	return _referralEnabled;
    }
    
    /**
     * Sets the target's referral value as enabled (true) or disabled (false).
     * 
     * @param referralEnabled
     * 			The value wanted for the target's referral status. 
     */
    public void setReferralEnabled(boolean referralEnabled) {
    	_referralEnabled = referralEnabled;
    }
    
    /**
     * Determines if this target is the root name space or not.
     * 
     * @return 	
     * 			True - if this target is the root name space.
     * 			False - if this target is not the root name space.
     */
    public boolean isRoot() {
    	return _isRoot;
    }
    
    /**
     * Sets this target as the root name space or not.
     * 
     * @param isRoot
     * 			True - if this target will represent the root name space.
     * 			False - if this target will not represent the root name space.
     */
    public void setIsRoot(boolean isRoot) {
    	_isRoot = isRoot;
    }
    
    /**
     * Sets the target type as string such as root or share.
     * 
     * @param type
     * 			The target type in a string format.
     */
    public void setType(String type) {
    	_type = type;
    }
    
    /**
     * Gets the target type as a string such as root or share.
     * 
     * @return _type
     * 			The target type in a string format.	
     */
    public String getType() {
    	return _type;
    }
    
    /**
     * Sets the target's ID as a string.
     * 
     * @param id
     * 			The target's ID as a string.
     */
    public void setId(String id) {
    	_id = id;
    }
    
    /**
     * Gets the target's ID as a string.
     * 
     * @return _id
     * 			The target's ID as a string.
     */
    public String getId() {
    	return _id;
    }
    
    /**
     * Returns the target name as a string.
     * 
     * @return toString()
     * 			Returns the target name as a string. e.g. [ path=target ]
     */
    @Override
    public String toString() {
        return toString(false); 
    }
    
    /**
     * Sets the last health check associated with the target.
     * 
     * @param healthCheckTime
     * 			The last health check.
     */
    public void setLastHealthCheckTime(String healthCheckTime) {
    	_healthCheckTime = healthCheckTime;
    }
    
    /**
     * Gets the last time the health check was associated with the target.
     * 
     * @return _healthCheckTime
     * 			The last health check associated with the target.
     */
    public String getLastHealthCheckTime() {
    	return _healthCheckTime;
    }
    
   	/**
   	 * Check that the health of this target is online or offline. If offline then takes the required
   	 * action to check whether the target is unknown or offline.
   	 * 
   	 * @param check
   	 * 			True - if checking the target's status from the DFM host. This means checking that the 
   	 * 					target is explore-able in a server environment.
   	 * 			False - if you don't want to check the target's status.
   	 * @throws NaException
   	 * 			If there is any problem checking the target's health.
   	 * @see Target#checkHealth(boolean, Target)
   	 */
     public void checkHealth(boolean check) throws NaException {
     	checkHealth(check, this);
     }
     
     /**
      * Check that the health of this target is online or offline. If offline then takes the required
      * action to check whether the target is unknown or offline.
      * 
      * @param dfm
      * 			The target's parent DFM.
      * @param check
      * 			True - if checking the target's status from the DFM host. This means checking that the 
      * 					target is explore-able in a server environment.
      * 			False - if you don't want to check the target's status.
      * @param targetUNCPath
      * 			The target's UNC path in the format \\host\name.
      * @return target
      * 			The target provided once the check has checked its health.
      * @throws NaException
      * 			If there is any problem checking the target's health.
      */
     public static Target checkHealth(DFM dfm, boolean check, String targetUNCPath) throws NaException {
    	 return checkHealth(dfm, check, targetUNCPath, null);
     }
     
     /**
      * Check that the health of this target is online or offline. If offline then takes the required
      * action to check whether the target is unknown or offline.
      * 
      * @param dfm
      * 			The target's parent DFM.
      * @param check
      * 			True - if checking the target's status from the DFM host. This means checking that the 
      * 					target is explore-able in a server environment.
      * 			False - if you don't want to check the target's status.
      * @param targetUNCPath
      * 			The target's UNC path in the format \\host\name.
      * @param agentName
     * 			The name of the agent to use when checking the targets status, or null 
     * 			if the agent name is unknown.
      * @return target
      * 			The target provided once the check has checked its health.
      * @throws NaException
      * 			If there is any problem checking the target's health.
      */
    public static Target checkHealth(DFM dfm, boolean check, String targetUNCPath, String agentName) throws NaException {
    	Target target = new Target();
    	target.setUNCPath(targetUNCPath);
    	target.setAgentName(agentName);
    	target.setParentServer(dfm);
    	return checkHealth(check, target);
    }
     
    /**
     * Check that the health of this target is online or offline. If offline then takes the required
     * action to check whether the target is unknown or offline.
     * 
     * @param check
     * 			True - if checking the target's status from the DFM host. This means checking that the 
     * 					target is explore-able in a server environment.
     * 			False - if you don't want to check the target's status.
     * @param target
     * 			The target whose health is checked.
     * @return target
     * 			The target provided once the check has checked its health.
     * @throws NaException
     * 			If there is any problem checking the target's health.
     */
    public static Target checkHealth(boolean check, Target target) throws NaException {
    	NaElement input = new NaElement("namespace-target-health-check");
    	// The server ID is preferred when known; otherwise the UNC path is sent, which needs both
    	// host and name to be set.
    	if(target.getId() != null) {
    		input.childAddString("target-path-or-id", target.getId());
    	} else {
    		input.childAddString("target-path-or-id", target.getUNCPath());
    	}
    	// The flag is sent only when true; when false it is left out instead of being sent as
    	// "false".
    	if(check) {
    		input.childAddString("is-get-from-field", "true");
    	}
    	if(target.getAgentName() != null) {
    		input.childAddString("agent-name-or-ip-or-id", target.getAgentName());
    	}
    	
    	// The target needs a parent DFM set first, or this throws NullPointerException.
    	DFM dfm = (DFM)target.getParentServer();
    	NaElement result = dfm.getResult(input);
    	if (!result.resultsStatus()) {
			throw new NaException(result.resultsReason());
		}
    	
    	// Validate.formatTimeStamp decides the timestamp format; its validation error is rethrown
    	// as NaException so callers deal with a single exception type.
    	String timeStamp = new String();
    	String status = result.childGetString("target-status");
    	timeStamp = result.childGetString("target-time-stamp");
    	try {
    		timeStamp = Validate.formatTimeStamp(timeStamp);
    	} catch(ValidationException ve) {
    		throw new NaException(ve.getMessage());
    	}
    	// Anything other than "true" in is-namespace-root, or a missing value, marks the target as
    	// not root.
    	boolean isRoot = new Boolean(result.childGetString("is-namespace-root")).booleanValue();
    	
    	// The same target is updated in place and returned, so the overloads that take a target
    	// hand the caller's object back.
    	target.setIsRoot(isRoot);
    	target.setStatus(status);
    	target.setLastHealthCheckTime(timeStamp);
    	return target;
    }
    
    public String toString(boolean verbose) {
    	
        StringBuffer sb;
        
        sb = new StringBuffer();
        sb.append("[ ");
        // The verbose flag is ignored; both forms print only the name, not the host.
        sb.append("path=" + _name);
        sb.append(" ]");
        
        return sb.toString();
    }

    /**
     * Compare the UNC paths of r1 and r2.  This enables the sorting of 
     * targets by their UNCPath.
     */
    public int compareName(Target r1, Target r2) {
		
    	int diff = 0;
		// Ordered by full UNC path, ignoring case first, then with case as a tie-breaker, so two
		// targets sort equal only if their paths are exactly the same.
		diff = r1.getUNCPath().compareToIgnoreCase(r2.getUNCPath());
		if(diff != 0) {
		    return diff;
		}
		    
		return r1.getUNCPath().compareTo(r2.getUNCPath());
    }
    
    /**
     * Determines if two target objects are the same.
     * 
     * @param target
     * 			The target to compare.
     * @return this.getUNCPath().equals(((Target)target).getUNCPath())
     * 			True - if this target object and the target passed as a parameter are the same.
     * 			False - if this target object and the target passed as a parameter are different.
     */
    @Override
    public boolean equals(Object target) {
    	// Equality is by exact UNC path only; passing something that is not a Target throws
    	// ClassCastException, and an unset path throws NullPointerException.
    	return this.getUNCPath().equals(((Target)target).getUNCPath());
    }
    
    /**
     * Gets this object's hash code.
     * 
     * @return getUNCPath().hashCode()
     * 			The hash code for this target's UNC path.
     */
    @Override
    public int hashCode() {
    	// Agrees with equals by hashing the same UNC path, which only works while host and name
    	// stay unchanged during use as a key.
    	return this.getUNCPath().hashCode();
    }
    
    
    /**
     * Compares two Objects for sorting. They are compared by their UNC
     * paths, first ignoring case, then with case.
     *
     * @param o1, o2
     * 			The Objects being compared.
     *
     * @return  Consistent with the other compare methods.
     *
    */
    public int compare(Object o1, Object o2) {
    	Target r1 = (Target)o1;
    	Target r2 = (Target)o2;
    	return compareName(r1, r2);
    }
    
    /**
     * Saves settings done to the target.
     * 
     * @throws NaException
     * 			If there is a problem setting the target's referral status.
     * @see Target#setTargetReferralStatus()
     */
    public void saveSettings() throws NaException {
		setTargetReferralStatus();
    }
    
    /**
     * Sets the target in the NetApp API command set using the parent linkpoint name and the target name.
     * 
     * @throws NaException
     * 			If there is a problem setting the target's referral status.
     * @see Target#saveSettings()
     */
    public void setTargetReferralStatus() throws NaException {
    	NaElement input = new NaElement("dfs-linkpoint-set-info");
    	input.childAddString("dfs-path-or-id", this.getParentId());
    	input.childAddString("target-path-or-id", this.getId());
    	// The result of this call is not checked, so a server-side failure does not raise an
    	// exception here.
    	input.childAddString("is-referral-online", Boolean.toString(this.getReferralEnabled()));
    	
    	DFM dfm = (DFM)this.getParentServer();
    	dfm.getResult(input);
    }
    
    /**
     * Finds a collection of targets in the domain that originate from the server specified.
     * 
     * @param dfm
     * 			The DFM parent of this target.
     * @param server
     * 			The server serving the targets.
     * @return targetList
     * 			The list of targets as variables.
     * @throws NaException
     * @see Target#getTargetsFromField(DFM, String, String, boolean)
     */
    public static TreeSet getTargets(DFM dfm, String server) throws NaException { 
    	
    	// An empty Target is used only as the comparator; sorting and removing duplicates go by
    	// UNC path, so two entries with the same \\host\name fold into one.
    	TreeSet targetList = new TreeSet(new Target());

    	IterativeApi api = new IterativeApi("namespace-target-list");
    	
    	NaElement input = api.getInput();
    	input.childAddString("target-type", "share");
    	input.childAddString("target-host-or-id-or-ip", server);
    	
    	NaElement result = api.getResult(dfm);
    	if(result != null) {
    		// A result without a namespace-target-list child throws NullPointerException here.
    		Iterator elements = result.childGet("namespace-target-list").childrenGet().iterator();
    		while(elements.hasNext()) {
    			NaElement targetInfo = (NaElement)elements.next();
    			Target target = new Target(targetInfo);
    			target.setParentServer(dfm);
    			targetList.add(target);
    		}
    		return targetList;
    	}
    	return targetList;
    } 
    
    /**
     * The targets that originate from the specified server.
     * 
     * @param dfm
     * 			The DFM parent of this target.
     * @param serverName
     * 			The server serving the targets.
     * @param domainName
     * 			The name of the target's domain.
     * @param updateDfm
     * 			True - if updating the DFM parent with the new target domain.
     * 			False - if not updating the DFM.
     * @return targetList
     * 			The set of targets retrieved from the server.
     * @throws NaException
     * @see Target#getTargets(DFM, String)
     */
    public static TreeSet getTargetsFromField(DFM dfm, String serverName, String domainName, boolean updateDfm) throws NaException {
    	TreeSet targetList = new TreeSet(new Target());
    	
    	IterativeApi api = new IterativeApi("cifs-share-list");
    	
    	NaElement input = api.getInput();
    	input.childAddString("is-update-dfm", Boolean.toString(updateDfm));
    	input.childAddString("host-name-or-ip-or-id", serverName);
    	input.childAddString("domain-name-or-id", domainName);
    	
    	NaElement result = api.getResult(dfm);
    	if(result != null) {
    		Iterator elements = result.childGet("cifs-shares").childrenGet().iterator();
    		while(elements.hasNext()) {
    			NaElement shareInfo = (NaElement)elements.next();
    			String shareName = shareInfo.childGetString("share-name");
    			// The share name is used as is, with the server name as host, so the UNC path is
    			// \\server\share-name unless the next step replaces both.
    			Target target = new Target(shareName);
    			target.setHostName(serverName);
    			target.setParentServer(dfm);
    			// A share name that is already a full UNC path replaces the host and name set
    			// above with its own parts.
    			if(validateUNCPath(shareName)) {
    				target.setUNCPath(shareName);
    			}
    			target.setId(shareInfo.childGetString("share-id"));
    			targetList.add(target);
    		}
    		
    		return targetList;
    	}
    	return targetList;
    }
    
    /**
     * This method adds a new target using the parent DFM. This method does not
     * do a forced add.
     * @throws NaException
     */
    public void add() throws NaException {
    	add(false);
    }
    
    /**
     * This method adds a new target using the parent DFM.
     * It can also do a forced add, which omits checks that validates
     * the existence of the user name and password to connect to the
     * host.
     * 
     * @param isForced
     * 			The forced add makes the required add to the DFM, even though the
     * 			host used may fail checks when adding the target to the DFM.
     * @throws NaException 
     */
    public void add(boolean isForced) throws NaException {
    	DFM dfm = (DFM)this.getParentServer();
    	NaElement input = new NaElement("dfs-target-add");
    	
    	// The agent is optional and is sent only when it has visible text.
    	if(!Validate.isNullOrBlank(_agentName)) {
    		input.childAddString("agent-name-or-ip-or-id", _agentName);
    	}
    	// Host, share and physical path are always sent, even when null; the server decides
    	// whether they are required.
    	input.childAddString("host-name-or-ip-or-id", _hostName);
    	input.childAddString("share-name", _name);
    	input.childAddString("physical-path", _mountPoint);
    	
    	if(isForced) {
    		// Like the health-check flag, is-forced is sent only when true.
    		input.childAddString("is-forced", Boolean.toString(isForced));
    	}
    	
    	NaElement results = dfm.getResult(input);
    	if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
    	
    	// The ID from the server is stored so later calls such as setTargetReferralStatus can
    	// refer to this target by ID.
    	this.setId(results.childGetString("target-id"));
    }

}
