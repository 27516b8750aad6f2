package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.namespace.protection.SnapMirror;

/**
 * <B> Represents a DFS link point </B>
 */
public class Link implements NameComparator, ZephyrChild, Serializable {
    
    // Link states
    /**
     * Link point running
     */
    public static final String LINK_STATUS_ONLINE   = "Online";

    /**
     * Link point offline
     */
    public static final String LINK_STATUS_OFFLINE  = "Offline";

    /**
     * Link point unknown
     */
    public static final String LINK_STATUS_UNKNOWN  = "Unknown";

    public static final String PATH_SEPARATOR       = "\\";
    public static final int    PATH_SEPARATOR_LENGTH = 1;

    public static final char[] RESTRICTED_SYMBOLS = new char[] {
            '/',
            '*',
            '?',
            '<',
            '>',
            ':',
            '|',
            '"'
    };

    private DFM    _parentDFM;

    private String _name;

    private String _namespaceName;

    private String _dfsServerName;

    private String _dfsPath;

    private String _comment;

    private String _status;

    private String _type;

    private String _cacheTimeout;

    private String _healthCheckTime;

    private Vector _targets = new Vector();

    private String _id;

    private String _rootId;
    
    private String _protectionPolicyId;
    
    private String _secondaryShareName;

    private SnapMirror _snapMirror;

    private int _dpState = Zephyr.DP_UNKNOWN;
        
    /**
     * Initialise an empty link point object
     */
    public Link() {}

    /**
     * Initialise a link point object from another link point object (copy
     * constructor)
     */
    public Link(Link link) {
        // The SnapMirror, protection policy, secondary share, health check time and DP state are
        // not copied, and the targets vector is shared with the source rather than cloned.
        _parentDFM = (DFM) link.getParentServer();
        _name = link.getName();
        _namespaceName = link.getNamespaceName();
        _dfsServerName = link.getDfsServerName();
        _dfsPath = link.getDfsPath();
        _comment = link.getComment();
        _status = link.getStatus();
        _type = link.getType();
        _cacheTimeout = link.getCacheTimeout();
        _targets = link.getTargets();
        _id = link.getId();
        _rootId = link.getRootId();
    }
    
    /**
     * Construct a link appended to a namespace root
     * @param name link point's identifier 
     */
    public Link(String name) {
        _name = name;
    }    
    
    private Link(NaElement nae, DFM dfm) {
        // Shared with refresh so a re-read overwrites the fields the same way as the first
        // construction.
        createLink(nae, dfm);
    }
    
    private void createLink(NaElement nae, DFM dfm) {
        setParentServer(dfm);
        setNamespaceName(nae.childGetString("namespace-name"));
        setDfsPath(nae.childGetString("linkpoint-path"));
        // Must run after the namespace name and DFS path are set, since it derives the name from
        // both.
        extractName(); // extract the name portion of the full path
        // Also depends on the DFS path; when the path fails validation the server name keeps its
        // previous value.
        setDfsServerName();
        setComment(nae.childGetString("comment"));
        setStatus(nae.childGetString("status"));
        setCacheTimeout(nae.childGetString("timeout"));
        setId(nae.childGetString("linkpoint-id"));
        setDpState(nae.childGetString("dataprotection-state")); 
        // Runs after setId so each target gets this link's id as its parent id.
        _targets = createTargets(nae, dfm);
    }
    
    private void extractName() {
        if (!(Validate.isNullOrBlank(_namespaceName) || Validate.isNullOrBlank(_dfsPath))) {
            int index = _dfsPath.indexOf(_namespaceName);
            // A path that contains the namespace name somewhere other than at its start, or not at
            // all, keeps the whole path as its name.
            if( index != 0 ) {          	
                // the link is not in correct format
                _name = _dfsPath;
            } else {
                // Strips the namespace prefix plus one separator: namespace "\\srv\ns" and path
                // "\\srv\ns\docs" give name "docs". Assumes the character after the prefix is a
                // separator.
                _name = _dfsPath.substring(_namespaceName.length() + PATH_SEPARATOR_LENGTH);
            }
        } else {
            // With a blank namespace or path the name is the raw path, which may be null.
            _name = _dfsPath;
        }
    }

    /**
     * @return the parent server
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }

    /**
     * @param dfm the parent server to set
     */
    public void setParentServer(DFM dfm) {
        _parentDFM = dfm;
    }

    /**
     * Set the link point name
     */
    public void setName(String newName) {
        _name = newName;
    }

    /**
     * Return the link point's short name
     */
    public String getName() {
        return _name;
    }

    /**
     * Return the link point's full name (DFS path)
     */
    public String getFullName() {
        return _dfsPath;
    }

    /**
     * Set the link point's namespace root name
     */
    public void setNamespaceName(String namespaceName) {
        _namespaceName = namespaceName;
    }

    /**
     * Return the link point's namespace root name
     */
    public String getNamespaceName() {
        return _namespaceName;
    }

    /**
     * sets the linkpoint id @param id sets linkpoint id
     */
    public void setId(String id) {
        _id = id;
    }

    /**
     * returns the linkpoint id
     * 
     * @return returns the linkpoint id
     */
    public String getId() {
        return _id;
    }

    /**
     * sets the root id @param id
     */
    public void setRootId( String id ) {
        _rootId = id;
    }

    /**
     * returns the rootId
     * 
     * @return the root id
     */
    public String getRootId() {
        return _rootId;
    }


    public void setDpState( String state )
    {
        if( state == null ) {
            _dpState = Zephyr.DP_UNKNOWN;
            return;
        }
        
        // The state becomes the index of the matching entry in Zephyr.DP_STATES. An unmatched
        // non-null string leaves the previous value unchanged, while null resets it to 0.
        for( int i = 0; i < Zephyr.DP_STATES.length; i++ )
        {
	        if( Zephyr.DP_STATES[ i ].equals( state ) )
	        {
	            _dpState = i;
	            break;
	        }
        }
    }
    
    public int getDpState()
    {
        return _dpState;
    }

    /**
     * isProtected
     * @return true if the dp state is not set to 0, 1, 2 or 6
     */
    public boolean isProtectionEnabled()
    {
    	// The states 0, 1, 2 and 6 count as unprotected; all other indices count as protected.
    	if (getDpState() == Zephyr.DP_UNKNOWN || getDpState() == Zephyr.DP_CAN_NOT_ENABLE
    		|| getDpState() == Zephyr.DP_CAN_ENABLE || getDpState() == Zephyr.DP_UNAVAILABLE)
    	{
    		return false;	
    	}
    	else
    	{
    		return true;
    	}
    }
    
    /**
     * Return the link point's state, online/offline/unknown
     */
    public String getStatus() {
        // Any stored status other than exactly "Online" or "Offline", including null or a
        // different case, is reported as "Unknown".
        if (isOnline()) {
            return LINK_STATUS_ONLINE;
        } else if (isOffline()) {
            return LINK_STATUS_OFFLINE;
        } else {
            return LINK_STATUS_UNKNOWN;
        }
    }
    
    /**
     * Return the link point's state 
     * @return is Online if true
     */
    public boolean isOnline() {
        return (_status != null && _status.equals(LINK_STATUS_ONLINE));
    }
    
    /**
     * Return the link point's state 
     * @return is offline if true
     */
    public boolean isOffline() {
        return (_status != null && _status.equals(LINK_STATUS_OFFLINE));
    }

    /**
     * Set the link point's state: online/offline/unknown
     */
    public void setStatus(String status) {
        _status = status;
    }

    /**
     * parses the name of the server from the dfsPath variable
     */
    private void setDfsServerName() {
        if (validateDfsPath(_dfsPath)) {
            // Takes the text between the leading double separator and the next separator:
            // "\\srv.corp\ns\docs" gives "srv.corp". Runs only after validateDfsPath confirms that
            // separator exists, so substring cannot fail.
            setDfsServerName(getDfsPath().substring(2, getDfsPath().indexOf(Link.PATH_SEPARATOR, 2)));
        }
    }

    /**
     * Verify the dfs path is in the correct format
     * @param dfsPath
     * @return true if the path is correct, false if incorrect
     */
    public static boolean validateDfsPath(String dfsPath) {
    	
    	if (dfsPath == null) {
    		return false;
    	}
    	
        // The path must start with two separators; a leading separator pair found elsewhere also
        // fails.
        if (dfsPath.indexOf(Link.PATH_SEPARATOR+Link.PATH_SEPARATOR) != 0) {
            return false;
        }
        
        // Requires a non-empty server part: the first separator after the leading pair must sit at
        // index 3 or later, so "\\\ns" is rejected.
        if (dfsPath.indexOf(Link.PATH_SEPARATOR, Link.PATH_SEPARATOR.length()*2) 
                < ( Link.PATH_SEPARATOR.length()*2 + Link.PATH_SEPARATOR_LENGTH)) {
            return false;
        }
        
        // Requires at least one more separator after the one ending the server name, so "\\srv\ns"
        // without a link part is rejected.
        if (dfsPath.lastIndexOf(Link.PATH_SEPARATOR) 
                <= dfsPath.indexOf(Link.PATH_SEPARATOR, Link.PATH_SEPARATOR.length()*2)) {
            return false;
        }
        
        return true;
    }

    /**
     * Set the dfs server name
     */
    public void setDfsServerName(String dfsServerName) {
        _dfsServerName = dfsServerName;
    }

    /**
     * Return the dfs server name
     */
    public String getDfsServerName() {
        return _dfsServerName;
    }
    
    /**
     * Return the dfs server name a simple string
     */
    public String getSimpleDfsServerName() {
        // Returns the part before the first dot. A name with no dot, or one that starts with a
        // dot, comes back whole. Throws if the server name was never set.
        int idx = _dfsServerName.indexOf(".");
        if (idx <= 0)
        {
            return _dfsServerName;
        }
        else
        {
            return _dfsServerName.substring(0, idx);
        }
    }
    
    /**
     * Return the fully-qualified dfs server name
     */
    public String getFullDfsServerName() {
        return _dfsServerName;
    }
    

    /**
     * Set the dfs path
     */
    public void setDfsPath(String dfsPath) {
        _dfsPath = dfsPath;
    }

    /**
     * Return the dfs path
     */
    public String getDfsPath() {
        return _dfsPath;
    }

    /**
     * Set the link point's comment
     */
    public void setComment(String comment) {
        _comment = comment;
    }

    /**
     * Return the link point's comment
     */
    public String getComment() {
        return _comment;
    }
    
    /**
     * Set the link point's type
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     * Return the link point's type
     */
    public String getType() {
        return _type;
    }
    
    /**
     * Return the link point's cache timeout
     */
    public String getCacheTimeout() {
        return _cacheTimeout;
    }

    /**
     * Set the Last time the check was made was made on the link point
     */
    public void setLastHealthCheckTime(String healthCheckTime) {
        _healthCheckTime = healthCheckTime;
    }

    /**
     * Return the Last check time for the link point
     */
    public String getLastHealthCheckTime() {
        return _healthCheckTime;
    }
    
    /**
     * Set the link point's cache timeout
     */
    public void setCacheTimeout(String cacheTimeout) {
        _cacheTimeout = cacheTimeout;
    }

    /**
     * Set the link point's targets
     */
    public void setTargets(Vector targets) {
        _targets = targets;
    }

    /**
     * Return the link point's targets
     */
    public Vector getTargets() {
        return _targets;
    }

    /**
     * @return the protection policy ID
     */	
    public String getProtectionPolicyId ()
    {
        return _protectionPolicyId;
    }

    /**
     * @param protectionPolicyId the protection policy id to set
     */
    public void setProtectionPolicyId(String protectionPolicyId)
    {
        _protectionPolicyId = protectionPolicyId;
    }

    /**
     * @return the share name on the secondary filer for the volume in this link
     */
    public String getSecondaryShareName()
    {
    	 return _secondaryShareName;
	}

    /**
     * @param secondaryShareName, the share name on the secondary filer for the volume in this link
     */
	public void setSecondaryShareName(String secondaryShareName)
	{
	    this._secondaryShareName = secondaryShareName;
	}

	/**
	 * @return the snapMirror
	 */
	public SnapMirror getSnapMirror()
	{
	    return _snapMirror;
	}

	/**
	 * @param snapMirror the snapMirror to set
	 */
	public void setSnapMirror(SnapMirror snapMirror)
	{
	    this._snapMirror = snapMirror;
	}

	public String toString() {
        return toString(false);
    }

    /**
     * Returns string representation of the object
     */
    public String toString(boolean verbose) {

        StringBuffer sb = new StringBuffer();

        sb.append("[ ");
        sb.append("path=" + getFullName());
        sb.append(", ");
        sb.append("comment=" + getComment());
        sb.append(" ]");

        return sb.toString();
    }

    /**
     * compare 2 links in a case insensitive manner.
     * 
     * @param r1 a managed object
     * @param r2 and another managed object
     * @return positive if (r1 > r2), 0 if equal, negative otherwise
     * 
     * @see #compare(Object, Object)
     */
    public int compareName(Link r1, Link r2) {

        // perform a case-insenstive comparison
        int diff = r1.getName().compareToIgnoreCase(r2.getName());
        // Ties under the case-insensitive order are broken case-sensitively, so "Docs" and "docs"
        // do not compare equal.
        if (diff != 0) {
            return diff;
        }

        // return in case-sensitive comparison
        return r1.getName().compareTo(r2.getName());

    }

    public int compare(Object o1, Object o2) {
        Link r1 = (Link) o1;
        Link r2 = (Link) o2;
        return compareName(r1, r2);
    }

    /**
     * Returns a vector of links found in the DFM
     */
    public static Vector getLinks(DFM filer) throws NaException {
        return getLinks(filer, null);
    }
    
    /**
     * Add a link and a link point to a namespace
     * @param tgt target
     * @throws NaException
     */
    public void addLink(Target tgt) throws NaException {
        // The target is appended first because addLink() sends the last element of the vector. It
        // is removed again if the call fails, leaving the list as it was.
        _targets.addElement(tgt);
        try {
            addLink();
        } catch (NaException nae) {
            _targets.remove(tgt);
            // Rethrows the same exception with its stack trace reset to this point.
            throw (NaException) nae.fillInStackTrace(); 
        }
    }

    /**
     * Add this link and a link point to the filer and namespace indicated 
     * by this Link object
     * @throws NaException
     */
    public void addLink() throws NaException {
        DFM filer = (DFM) getParentServer();
        NaElement input = new NaElement("dfs-linkpoint-add");
        input.childAddString("link-name", getName());
        // Throws if the targets vector is empty; only the last target is sent to the server.
        Target newlyAddedTarget = (Target)(_targets.lastElement());
        input.childAddString("target-path-or-id", newlyAddedTarget.getUNCPath());
        input.childAddString("root-path-or-id", getRootId());
        input.childAddString("comment", getComment());

        NaElement results = filer.getResult(input);

        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }
        
        //set _id as the returned linkpoint id
        setId(results.childGetString("linkpoint-id"));

        //set new targets id
        String targetId = results.childGetString("target-id");
        // On success the link id and the new target's id are replaced with the values the server
        // assigned.
        newlyAddedTarget.setId(targetId);
    }
    
    private Vector createTargets(NaElement naElement, DFM dfm) {
        Vector targets = new Vector();
        try {
            // A missing "targets" element raises NullPointerException, which is caught below and
            // yields an empty or partly filled list.
            Iterator elements = naElement.childGet("targets").childrenGet().iterator();
            while (elements.hasNext()) {
                NaElement lInfo = (NaElement) elements.next();
                Target target = new Target(lInfo);
                target.setParentServer(dfm);
                target.setParentId(getId());
                targets.add(target);
            }
            return targets;
        } catch (NullPointerException npe) {
            return targets;
        }
    }
    
    /**
     * Returns a vector of links found in the DFM under specified root.
     */
    public static Vector getLinks(DFM filer, Root root) throws NaException {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Link.getLinks()");
        Vector links = new Vector();

        IterativeApi api = new IterativeApi("namespace-linkpoint-list");

        if (root != null) {
            api.getInput().childAddString("namespace-root-path-or-id", root.getId());
        }
        NaElement result = api.getResult(filer);
        try {
        Iterator elements = result.childGet("namespace-linkpoint-list").childrenGet().iterator();
        while (elements.hasNext()) {
            NaElement lInfo = (NaElement) elements.next();
            Link link = new Link(lInfo, filer);
            // When listing without a root, every link's root id is null.
            link.setRootId(root != null ? root.getId() : null);
            links.add(link);
        }
        return links;
        } catch (NullPointerException npe) {
            return links;
        }
    }
		
    /**
     * Get Data Protection details from a filer
     * @return a ResultSet with this object updated with the results if successful, and a reason for failure if unsuccessful
     */
    public ResultSet getDpDetails() throws NaException
    {
	    // send a dfs-linkpoint-detail to get the detail for the protection
	    NaElement input = new NaElement("dfs-linkpoint-detail");
	    input.childAddString("dfs-path-or-id", getId());
	    DFM filer = (DFM)getParentServer();
	    NaElement result = filer.getResult(input);
	    if (!result.resultsStatus()) 
	    {
	        throw new NaException(result.resultsReason());
	    }
	    
	    // get the protection info (contains ids for policy, snapmirror and secondary target for this link)
	    NaElement protectionLinkInfo = 
	    	result.childGet("path-info").childGet("dfs-linkpoint-info").childGet("dfs-dataprotection-linkpoint-info");
	    
	    ResultSet results = new ResultSet();
	    // This loop runs at most once; each break leaves early with whatever results are held at
	    // that point.
	    while( true )
	    {
	        if( protectionLinkInfo == null ) 
	        {
	            // no protection details found
	            Result rs = new Result();
	            rs.addException(new NaException("Protection details not found for link point " + getName() + "\nThis may be because the link is not yet protected."));
	            results.add(rs);
	            break;
	        }
	    
	        // get the protection details
	        NaElement protectionInfo = protectionLinkInfo.childGet("dfs-dataprotection-info");
		    if( protectionInfo == null ) 
		    {
		        // no protection details found
		        Result rs = new Result();
		        rs.addException(new NaException("Protection details not found for link point " + getName() + "\nThis may be because the link is not yet protected."));
		        results.add(rs);
		        break;
		    }
		    
		    // set the policy id and the secondary target path
		    String policyId = protectionInfo.childGetString("policy-id");
		    setProtectionPolicyId(policyId);
		    String secondaryShareName = protectionInfo.childGetString("secondary-target-path");
		    setSecondaryShareName(secondaryShareName);
		    
		    // fetch the SnapMirror
		    String snapMirrorId = protectionInfo.childGetString("snapmirror-id");
		    // Replaces the accumulated results; from here on the returned set reflects the
		    // SnapMirror lookup and not the missing-details messages.
		    results = SnapMirror.getSnapMirror(_parentDFM, snapMirrorId);
		    if( ! results.isCompletelySuccessful() )
		    {
		        break;
		    }
		    SnapMirror snapMirror = (SnapMirror) results.getData();
		    if(snapMirror != null)
		    {
		    	snapMirror.setParentServer(_parentDFM);
		    	setSnapMirror(snapMirror);
		    	// get the SnapMirror details
		    	results = snapMirror.fetchStatus();
		    }
		    break;
	    }
	    return results;
	}
  
    /**
     * Delete this link from filer
     * @throws NaException
     */
    public void deleteLink() throws NaException {
        deleteLink(false);
    }
    
    /**
     * Force delete this link from filer
     * @throws NaException
     */
    public void deleteLink( final boolean isForced ) throws NaException {
        // this link point to be deleted
        NaElement input = new NaElement("namespace-linkpoint-delete");
        input.childAddString("namespace-linkpoint-path-or-id", getId());
        if( isForced )
        {
            input.childAddString("is-force", "true"); 
        }
        DFM filer = (DFM)getParentServer();
        NaElement output = filer.getResult(input);
        
        if (! output.resultsStatus() ) {
            throw new NaException(output.resultsReason());
        }

    }
    
    /**
     * Remove this link point from the filer so that it no longer points to target
     * @param target target
     * @throws NaException
     */
    public void removeTarget( Target target ) throws NaException {
        
        // remove this target from this name space
        NaElement input = new NaElement("namespace-linkpoint-delete");
        input.childAddString("namespace-linkpoint-path-or-id", getId());
        input.childAddString("target-path-or-id", target.getId());
        DFM filer = (DFM)getParentServer();
        
        NaElement output = filer.getResult(input);
        // The target is dropped locally before the status check, so it is removed even when the
        // server call fails.
        _targets.remove(target);
        
        if (! output.resultsStatus() ) {
            throw new NaException(output.resultsReason());
        }
    }
        
    /**
     * Get dependant relationships for link
     * 
     * @return true if there was an error, false if everything is OK
     */
    public boolean getDependants( StringBuffer message ) throws NaException {
        
        NaElement input = new NaElement("namespace-linkpoint-dependants-list");
        input.childAddString("linkpoint-path-or-id", getId());
        DFM filer = (DFM) getParentServer();
        NaElement result = filer.getResult(input);
        
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        
        // The formatter appends text to the caller's buffer, and its return value says whether it
        // found errors.
        boolean errorsFound = DependantsFormatter.formatLinkDepandants( result, message );
        
        return errorsFound;
    }

    /**
     * Test method
     */
    public static void main(String[] argv) {
        try {
            // Expects the arguments server, user and password. Missing arguments are caught below
            // and print the usage line.
            DFM filer = new DFM(argv[0], new Credentials(argv[1], argv[2]));

            filer.setTransportHTTP();

            Vector links = getLinks(filer);

            Enumeration lE = links.elements();
            while (lE.hasMoreElements()) {
                Link l = (Link) lE.nextElement();
                System.out.println(l);
            }
        } catch (ArrayIndexOutOfBoundsException oobe) {
            System.out.println("usage: Link {dfmserver} {user} {passwd}");
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }

    /**
     * to refresh the linkpoint state and the number of targets
     */
    public void refresh() throws NaException {
        IterativeApi api = new IterativeApi("namespace-linkpoint-list");
        api.getInput().childAddString("namespace-linkpoint-path-or-id", getFullName());
        DFM filer = (DFM) getParentServer();
        NaElement result = api.getResult(filer);
        // Every returned element is applied in turn to this object, so if several match, the last
        // one wins. Unlike getLinks, a missing list element raises NullPointerException here.
        Iterator elements = result.childGet("namespace-linkpoint-list").childrenGet().iterator();
        while (elements.hasNext()) {
            NaElement lInfo = (NaElement) elements.next();
            createLink(lInfo, filer);
        }
    }

    /**
     * checkHealth: gets the current status of the link, and also checks again
     * if the parameter check is passed with true value.
     * 
     * @param check a boolean, if true will cause the status to be &quot;checked again&quot; now
     */
    public void checkHealth(boolean check) throws NaException {
        NaElement input = new NaElement("namespace-linkpoint-health-check");
        input.childAddString("linkpoint-path-or-id", getId());
        if (check) {
            // Asks the server to check the link now instead of returning the stored status.
            input.childAddString("is-get-from-field", "true");
        }
        DFM filer = (DFM) getParentServer();
        NaElement result = filer.getResult(input);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        String status = new String();
        String timeStamp = new String();
        status = result.childGetString("linkpoint-status");
        timeStamp = result.childGetString("linkpoint-timestamp");
        try {
            // A timestamp that fails formatting aborts the update, leaving both the status and the
            // check time unchanged.
            timeStamp = Validate.formatTimeStamp(timeStamp);
        } catch (ValidationException ve) {
            throw new NaException(ve.getMessage());
        }
        setStatus(status);
        setLastHealthCheckTime(timeStamp);
    }
    
    /**
     * Saves link point settings on the dfm
     */
    public void saveSettings() throws NaException {
        NaElement input = new NaElement("dfs-linkpoint-set-info");
        input.childAddString("dfs-path-or-id", getId());
        input.childAddString("timeout", getCacheTimeout());
        input.childAddString("comment", getComment());
        DFM filer = (DFM) getParentServer();
        // The result status is not checked, so a failed save raises no exception here.
        filer.getResult(input);
    }
    public void setTargetReferralStatus(Target target) {
        // Relies on Target.equals to find the stored copy, which then receives the referral flag
        // from the argument.
        int targetIndex = _targets.indexOf(target);
        if( targetIndex > -1 ) {
            Target linkTarget = (Target)_targets.get(targetIndex);
            linkTarget.setReferralEnabled(target.getReferralEnabled());
        }
    }                
	
    /**
     * Both hashCode and equals use only the id, so two links with null ids are equal, and changing
     * the id alters the hash of a link already stored in a hash set.
     */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Link other = (Link)obj;
        if (_id == null) {
            if (other._id != null) {
                return false;
            }
        }
        else if (!_id.equals(other._id)) {
            return false;
        }
        return true;
    }

}
