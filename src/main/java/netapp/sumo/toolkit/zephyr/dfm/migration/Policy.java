package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Class which represent the migration Policy
 */
public class Policy implements NameComparator, Serializable {
	
    /**
     * Policy name 
     */
	private String _name;

    /**
     * Policy type
     */
	private String _type;
    /**
     * Template policy id
     */
	private String _templatePolicyId;
    /**
     * policy descrition
     */
	private String _description;
    /**
     * Pre migration script
     */
	private String _preMigrationJobScript;
    /**
     * Is pre migration job abort on error
     */
	private boolean _isPreBatchAbortOnError;
    /**
     * Post migration job script
     */
	private String _postMigrationJobScript;
    /**
     * Is SD Loss Allowed
     */
	private boolean _isSDLossAllowed;
    /**
     * Security descriptor copy
     */
	private int _secDescCopy;
    /**
     * Local trustee processing 
     */
	private int _ltProcessing;
    /**
     * SD translate to failure handling
     */
	private int _sdltTranslateFailure;
    /**
     * is policy recursive
     */
	private boolean _isRecursive;
    /**
     * Is copy in place
     */
	private boolean _isCopyInPlace;
    /**
     * is data loss allowed
     */
	private boolean _isDataLossAllowed;
    /**
     * update DFS links
     */
	private int _updateDfsLink;
    /**
     * Archive bit attributes
     */
	private int _attribArchive;
    /**
     * ReadOnly bit attributes
     */
	private int _attribReadOnly;
    /**
     * Compressed attribute option
     */
	private int _attribCompressed;
    /**
     * Hidden attribute option
     */
	private int _attribHidden;
    /**
     * System attribute option
     */
	private int _attribSystem;
    /**
     * unshare after migration
     */
	private boolean _unShareSource;
    /**
     * Is scan for errors
     */
	private boolean _scanForErrors;
    /**
     * abort on scan errors
     */
	private boolean _abortOnScanErrors;
    /**
     * Excluded dirs
     */
	private Vector _excludeDirs;
    /**
     * Excluded files
     */
	private Vector _excludeFiles;
    /**
     * Including dirs
     */
	private Vector _includeDirs;
    /**
     * Including files
     */
	private Vector _includeFiles;
    /**
     * move method
     */
	private int _moveMethod;
    /**
     * policy id
     */
	private String _id;
    /**
     * parent dfm
     */
	private DFM _parentDFM;
    /**
     * Migration Tasks 
     */
	private Vector _tasks;
	
    /**
     * Constructor
     *
     */
	public Policy() {
	}
	
    /**
     * Constructor
     * @param name - Policy Name
     */
	public Policy(String name) {
		_name = name;
	}
	
	/**
	 * Constructor which copies values from original policy to new policy
     * @param p - Policy class
     */
	public Policy(Policy p) {
		setAttribArchive(p.getAttribArchive());
		setAttribSystem(p.getAttribSystem());
		setAttribReadOnly(p.getAttribReadOnly());
		setAttribCompressed(p.getAttribCompressed());
		setAttribHidden(p.getAttribHidden());
		setIsRecursive(p.getIsRecursive());
		setIsCopyInPlace(p.getIsCopyInPlace());
		setIsDataLossAllowed(p.getIsDataLossAllowed());
		setMoveMethod(p.getMoveMethod());
		setName(p.getName());
		setDescription(p.getDescription());
		setType(p.getType());
		setTemplatePolicyId(p.getTemplatePolicyId());
		// The id is copied too, so the copy addresses the same server policy until setId changes
		// it. The cached tasks are not copied.
		setId(p.getId());
		_parentDFM = (DFM)p.getParentServer();
		setPreMigrationJobScript(p.getPreMigrationJobScript());
		setPostMigrationJobScript(p.getPostMigrationJobScript());
		setIsPreBatchAbortOnError(p.getIsPreBatchAbortOnError());
		setIsSDLossAllowed(p.getIsSDLossAllowed());
		setSecDescCopy(p.getSecDescCopy());
		setLtProcessing(p.getLtProcessing());
		setSdltTranslateFailure(p.getSdltTranslateFailure());
		setUnShareSource(p.getUnShareSource());
		setUpdateDfsLink(p.getUpdateDfsLink());
		setScanForErrors(p.getScanForErrors());
		setAbortOnScanForErrors(p.getAbortOnScanForErrors());
		if ( p.getIncludeDirs() != null ) {
			// The four path lists are copied into new Vectors, so adding or removing entries on
			// the copy does not affect the original. The elements themselves are shared, and a
			// null list stays null.
			setIncludeDirs(new Vector(p.getIncludeDirs()));
		}
		if ( p.getIncludeFiles() != null ) {
			setIncludeFiles(new Vector(p.getIncludeFiles()));
		}
		if ( p.getExcludeDirs() != null ) {
			setExcludeDirs(new Vector(p.getExcludeDirs()));
		}
		if ( p.getExcludeFiles() != null ) {
			setExcludeFiles(new Vector(p.getExcludeFiles()));
		}
	}
	
    /**
     * Constructor
     * @param nae Naelement by API
     */
	Policy( NaElement nae ) {
		createPolicy(nae);
	}
	
    /**
     * getParentServer
	 * @return ZephyrServer
     */
	public ZephyrServer getParentServer() {
		// The parent is held as a DFM, so callers that cast this result back to DFM always succeed
		// once a parent is set.
		return _parentDFM;
	}

    /**
     * setParentServer
	 * @param zs - DFM server
     */
	public void setParentServer(DFM zs) {
		_parentDFM = zs;
	}
	
    /**
     * Setname method
     * @param name - Policy name
     */
	public void setName(String name) {
		this._name = name;
	}
	
    /**
     * getName Method
	 * @return String
     */
	public String getName() {
		return this._name;
	}

    /**
     * Set Policy Type
     * @param type - Policy type
     */
	public void setType(String type) {
		this._type = type;
	}
	
    /**
     * Getype Method
	 * @return String
     */

	public String getType() {
		return this._type;
	}
	
    /**
     * setTemplatePolicyId Method
     * @param templatePolicyId - Template policy id
     */

	public void setTemplatePolicyId(String templatePolicyId) {
		this._templatePolicyId = templatePolicyId;
	}
	
    /**
     * getTemplatePolicyId Method
	 * @return String
     */
	public String getTemplatePolicyId() {
		return this._templatePolicyId;		
	}
	
    /**
     * setDescription Method
     * @param description - Description for Migration policy
     */
	public void setDescription(String description) {
		this._description = description;
	}
	
    /**
     * getDescription Method
	 * @return String
     */
	public String getDescription() {
		return this._description;		
	}
	
    /**
     * setPreMigrationJobScript method
     * @param preMigrationJobScript - PreMigrationJobScript
     */
	public void setPreMigrationJobScript(String preMigrationJobScript) {
		this._preMigrationJobScript = preMigrationJobScript;
	}
	
    /**
     * getPreMigrationJobScript Method
	 * @return String
     */
	public String getPreMigrationJobScript() {
		return this._preMigrationJobScript;		
	}
	
    /**
     * setPostMigrationJobScript Method
     * @param postMigrationJobScript - post migration job script name
     */
	public void setPostMigrationJobScript(String postMigrationJobScript) {
		this._postMigrationJobScript = postMigrationJobScript;
	}
	
    /**
     * getPostMigrationJobScript Method
	 * @return String
     */
	public String getPostMigrationJobScript() {
		return this._postMigrationJobScript;		
	}

    /**
     * setSecDescCopy meth
     * @param isCopy - SD Copy value
     */
	public void setSecDescCopy(int isCopy) {
		this._secDescCopy = isCopy;
	}
	
    /**
     * getSecDescCopy meth
	 * @return int
     */
	public int getSecDescCopy() {
		return this._secDescCopy;		
	}
	
    /**
     * setLtProcessing Meth
	 * @param ltProcessing
     */
	public void setLtProcessing(int ltProcessing ) {
		this._ltProcessing = ltProcessing;		
	}
	
    /**
     * getLtProcesisng 
	 * @return int
     */
	public int getLtProcessing() {
		return this._ltProcessing;		
	}

    /**
     * setSdltTranslateFailure
     * @param isFailure -- SD Translates on failure
     */
	
	public void setSdltTranslateFailure(int isFailure) {
		this._sdltTranslateFailure = isFailure;		
	}
	
    /**
     * getSdltTranslateFailure shows failure
	 * @return failure value
     */
	public int getSdltTranslateFailure() {
		return this._sdltTranslateFailure;		
	}

    /**
     * setUpdateDfsLink
     * @param dfsLink 
     */
	
	public void setUpdateDfsLink(int dfsLink) {
		this._updateDfsLink = dfsLink;		
	}

    /**
     * getUpdateDfsLink -- Should we update dfsLink after migration
	 * @return int 
     */
	public int getUpdateDfsLink() {
		return this._updateDfsLink;		
	}

    /**
     * setAttribArchive
     * @param atrArch - Attr
     */
	public void setAttribArchive(int atrArch) {
		this._attribArchive = atrArch;		
	}

	public int getAttribArchive() {
		return this._attribArchive;		
	}
	
    /**
     * setAttribReadOnly 
     * @param read -- read
     */
	public void setAttribReadOnly(int read) {
		this._attribReadOnly = read;		
	}

	public int getAttribReadOnly() {
		return this._attribReadOnly;		
	}
	
    /**
     * setAttribCompressed 
     * @param com
     */
	public void setAttribCompressed(int com) {
		this._attribCompressed = com;		
	}

	public int getAttribCompressed() {
		return this._attribCompressed;		
	}
	
    /**
     * setAttribHidden
     * @param hid
     */
	public void setAttribHidden(int hid) {
		this._attribHidden = hid;		
	}

	public int getAttribHidden() {
		return this._attribHidden;
	}
	
    /**
     * setAttribSystem
     * @param sys
     */
	public void setAttribSystem(int sys) {
		this._attribSystem = sys;		
	}

	public int getAttribSystem() {
		return this._attribSystem;		
	}

    /**
     * setIsPreBatchAbortOnError
     * @param isPre
     */
	public void setIsPreBatchAbortOnError(boolean isPre) {
		this._isPreBatchAbortOnError = isPre;
	}
	
    /**
     * getIsPreBatchAbortOnError
	 * @return boolean
     */
	public boolean getIsPreBatchAbortOnError() {
		return this._isPreBatchAbortOnError;
	}

    /**
     * setIsRecursive
     * @param isRecursive -- 
     */
	
	public void setIsRecursive(boolean isRecursive) {
		this._isRecursive = isRecursive;
	}
	
    /**
     * getIsRecursive methd
	 * @return boolean
     */
	public boolean getIsRecursive() {
		return this._isRecursive;
	}
	
    /**
     * setIsCopyInPlace
     * @param inPlace
     */
	
	public void setIsCopyInPlace(boolean inPlace) {
		this._isCopyInPlace = inPlace;
	}
	
    /**
     * getIsCopyInPlace Method
     */
	public boolean getIsCopyInPlace() {
		return this._isCopyInPlace;
	}
	
    /**
     * setIsDataLossAllowed
     * @param loss
     */
	
	public void setIsDataLossAllowed(boolean loss) {
		this._isDataLossAllowed = loss;
	}
	
    /**
     * getIsDataLossAllowed Method
	 * @return boolean
     */
	public boolean getIsDataLossAllowed() {
		return this._isDataLossAllowed;
	}
	
    /**
     * setUnShareSource
     * @param unshare
     */
	
	public void setUnShareSource(boolean unshare) {
		this._unShareSource = unshare;
	}
	
    /**
     * getUnShareSource Methos
     */
	public boolean getUnShareSource() {
		return this._unShareSource;
	}	
	
    /**
     * setScanForErrors
     * @param scan
     */
	
	public void setScanForErrors(boolean scan) {
		this._scanForErrors = scan;
	}

    /**
     * getScanForErrors
     */
	public boolean getScanForErrors() {
		return this._scanForErrors;
	}	
	
	public void setAbortOnScanForErrors(boolean abort) {
		this._abortOnScanErrors = abort;
	}

	public boolean getAbortOnScanForErrors() {
		return this._abortOnScanErrors;
	}	
	
	public void setIsSDLossAllowed(boolean allow) {
		this._isSDLossAllowed = allow;
	}
	
	public boolean getIsSDLossAllowed() {
		return this._isSDLossAllowed;
	}
	
	public void setExcludeDirs(Vector set) {
		this._excludeDirs = set;
	}
	
	public Vector getExcludeDirs() {
		return this._excludeDirs;
	}
	
	public void setExcludeFiles(Vector set) {
		this._excludeFiles = set;
	}
	
	public Vector getExcludeFiles() {
		return this._excludeFiles;
	}
	
	public void setIncludeDirs(Vector set) {
		this._includeDirs = set;
	}
	
	public Vector getIncludeDirs() {
		return this._includeDirs;
	}
	
	public void setIncludeFiles(Vector set) {
		this._includeFiles = set;
	}
	
	public Vector getIncludeFiles() {
		return this._includeFiles;
	}

	/**
	 * setMoveMethod 
	 * @param set
	 */
	public void setMoveMethod(int set) {
		this._moveMethod = set;
	}
	
	/**
	 * getMoveMethod
	 * @return integer
	 */
	public int getMoveMethod() {
		return this._moveMethod;
	}
	
	/**
	 * setId method. Policy id
	 * @param set - Policy ID
	 */
	public void setId(String set) {
		this._id = set;
	}

	/**
	 * getId methd
	 * @return policy id
	 */
	public String getId() {
		return this._id;
	}
	
	/**
	 * Returns a string representation of this Policy
	 * @return string literal
	 */
	@Override
	public String toString() {
		return this.toString(false);
	}
	
	/**
	 * toString method
	 * @param propertiesOnly
	 * @return formatted string
	 */
	public String toString(boolean propertiesOnly) {
		// Only the name is printed, whatever the value of propertiesOnly.
		StringBuffer sb=new StringBuffer();
		sb.append("[ ");
		sb.append("Policy Name=" + this._name);
		sb.append(" ]");
		return sb.toString();
	}
	
	/**
	 * Compares the policy names ignoring case first. When they match,
	 * compares them taking case into account.
	 * @param p1 - Policy key 1
	 * @param p2 - Policy key 2
	 * @return comparison result in integer
	 */
	public int compareName ( Policy p1, Policy p2 ) {
	
		// First compare the Names, ignore case differences
		int diff = p1.getName().compareToIgnoreCase( p2.getName() ); 
		if ( diff != 0 )
			return(diff);
	
		// The names are equal ignoring case.
		// Compare the values, taking case differences into account.
		return(p1.getName().compareTo(p2.getName()));
	}

	/**
	 * Compares 2 policy objects provided as arguments. 
	 * @param o1 - Object1
	 * @param o2 - Object2
	 * @return comparison value in integer format
	 */
	public int compare(Object o1, Object o2) {
		
		// Get Policy values
		Policy p1 = (Policy)o1;
		// Both arguments must be Policy instances, or the cast throws ClassCastException.
		Policy p2 = (Policy)o2;		
	   
		// Compare the Policy values
		return compareName(p1, p2);
	}
	
	/**
	 * Get list of tasks available based on this object.
	 * @return list of migration tasks
	 * @throws NaException - API exception
	 */
	public Vector getTasks() throws NaException {
		// The cast assumes the parent set through setParentServer. With no parent, null is passed
		// on to the task lookup.
		DFM dfm = (DFM) getParentServer();
		return getTasks(dfm);
	}
	
	/**
	 * get Migration tasks of a DFM server
	 * @param dfm - DFM Server
	 * @return Vector of migration tasks
	 * @throws NaException - API exception
	 */
	public Vector getTasks(DFM dfm) throws NaException {
		// Tasks are fetched once and cached. A later call returns the same Vector even if the dfm
		// argument differs, until setTasks replaces it.
		if (_tasks == null) 
			refreshTasks(dfm);
		return _tasks;
	}

	/**
	 * set all migration tasks
	 * @param tasks - Migration tasks
	 */
	public void setTasks(Vector tasks) {
		this._tasks = tasks;
	}
	
	/**
	 * Get all the values for policy from API
	 * @param dfm - DFM Server
	 * @throws NaException - API exception
	 */
	public void refresh(DFM dfm) throws NaException {
		IterativeApi api = new IterativeApi("policy-migration-list");
		// The lookup key is the id, so the policy must already have one, from create, createCopy
		// or a server listing.
		api.getInput().childAddString("policy-id-or-name", this.getId());
		NaElement result = api.getResult(dfm);
		// Only the first policy-info child is applied. If nothing matches the id, this object is
		// left unchanged and no error is raised.
		Iterator elements = result.childGet("policy-info").childrenGet().iterator();
		if (elements.hasNext()) {
			NaElement PolicyInfo = (NaElement) elements.next();
			createPolicy(PolicyInfo);
		}			
	}
	
	/**
	 * Refresh of tasks for policy				  
	 * @param dfm - DFM server
	 * @throws NaException - API exception
	 */
	private void refreshTasks(DFM dfm) throws NaException {
			_tasks = Task.getTasks(dfm, this.getId());
	}	
	
	/**
	 * Delete migration policy
	 * @param dfm - DFM Server	 
	 * @param isForce - force force delete
	 * @throws NaException - API exception
	 */
	public void destroy( DFM dfm, boolean isForce ) throws NaException {
				
		NaElement input = new NaElement( "policy-destroy");
		input.childAddString( "policy-id-or-name", this.getId() );		
		// The force flag is always sent, as the literal "true" or "false".
		if(isForce)
			input.childAddString("is-force-delete", "true");
		else
			input.childAddString("is-force-delete", "false");		
		NaElement result = dfm.getResult(input);
		if (!result.resultsStatus()) {
			throw new NaException(result.resultsReason());
		}
	}
	
	/**
	 * saveSettings Method. Save the policy settings on dfm server with the given name.
	 * @param dfm - DFM Server	 
	 * @param name - Name with which the policy will be modified 
	 * @throws NaException - API exception  
	 */
	public void saveSettings(DFM dfm, String name) throws NaException {	
		NaElement input = new NaElement("policy-migration-modify");
		input.childAddString("policy-id-or-name", this.getId());
		// policy-new-name is only sent when the name changes. name must be non-null, or equals
		// throws NullPointerException.
		if (!name.equals(this.getName())) {
			input.childAddString("policy-new-name", name);
		}
		// A blank or null description is sent as an empty string rather than omitted, so modify
		// clears it on the server. create, by contrast, leaves it out.
		if (Validate.isNullOrBlank(getDescription())) {
			input.childAddString("policy-new-description", new String());
		} else {
			input.childAddString("policy-new-description", getDescription().trim());
		}
		NaElement parameters = createPolicyParameters();
		input.childAdd(parameters);
		NaElement result = dfm.getResult(input);
		if (!result.resultsStatus()) {
			SumoLog.logDebug("Migration Polic Modify Error " +
				result.resultsReason());
			throw new NaException(result.resultsReason());				
		}
		// The local name changes only once the server has taken the new one.
		this.setName(name);
	}

	/**
	 * Returns a collection of policy objects.
	 * @param dfm - DFM Server	 
	 * @param policyId - Policy ID
	 * @return Vector of policies
	 * @throws NaException - API exception
	 */
	public static Vector getPolicies( DFM dfm, String policyId ) throws NaException 
	{
		SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.migration.Policy.getPolicies()");
		Vector policies = new Vector();
		IterativeApi api = new IterativeApi( "policy-migration-list" );
		// With a null policyId every migration policy is listed. Otherwise only the matching id or
		// name is listed.
		if ( policyId != null )
			api.getInput().childAddString("policy-id-or-name", policyId );
		NaElement result = api.getResult(dfm);
		// A null result gives an empty list. A failed status instead throws with the server's
		// reason.
		if ( result == null )
			return(policies);
		if ( !result.resultsStatus())
			throw new NaException(result.resultsReason());
		Iterator elements = result.childGet("policy-info").childrenGet().iterator();
		while (elements.hasNext()) {
			NaElement pInfo = (NaElement) elements.next();
			Policy p = new Policy(pInfo);
			// Policies built here get their parent set, so getTasks() and create() can be called
			// on them. Policies built with a plain constructor have no parent until
			// setParentServer is called.
			p.setParentServer(dfm);
			policies.add(p);
		}
		return(policies);
	}
	
	/**
	 * Return Vector of Policy objects.
	 * @param dfm -- DFM Server	 
	 * @return collection of Policies
	 * @throws NaException - throws exception while API call
	 */
	public static Vector getPolicies( DFM dfm ) throws NaException 
	{
		return( getPolicies(dfm, null));
	}
	
	/**
	 * Create the policy on the parent DFM server with its query parameters
	 * @throws NaException - API exception
	 */
	public void create() throws NaException 
	{
		DFM dfm = (DFM)this.getParentServer();
		NaElement input = new NaElement("policy-migration-create");
		
		input.childAddString("policy-name", getName());
		// A blank template id or description is simply left out of the create request.
		if (!Validate.isNullOrBlank(getTemplatePolicyId())) {
			input.childAddString("policy-template-id",
				getTemplatePolicyId());
		}
		if (!Validate.isNullOrBlank(getDescription())) {
			input.childAddString("policy-description",
					getDescription().trim());
		}
		NaElement parameters = createPolicyParameters();
		input.childAdd(parameters);
		NaElement results = dfm.getResult(input);
		if (!results.resultsStatus()) {
		    throw new NaException(results.resultsReason());
		}
		// The id the server assigns is stored, so later refresh, saveSettings and destroy calls
		// address this policy.
		setId(results.childGetString("policy-id"));
	}
	
	/**
	 * Create the policy on the parent DFM server as a copy of the template policy
	 * @throws NaException - API exception
	 */
	public void createCopy() throws NaException
	{
		DFM dfm = (DFM)this.getParentServer();
		NaElement input = new NaElement("policy-migration-create");
		input.childAddString("policy-name", getName());
		// The template id is sent even when it is null or blank, and no parameters are sent, so
		// the new policy takes its settings from the template.
		input.childAddString("policy-template-id", getTemplatePolicyId());
		NaElement results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}
		setId(results.childGetString("policy-id"));
	}
	
	/**
	 * Some common code for create/modify policy.
	 * @return select NaElemet
	 */
	private NaElement createPolicyParameters() 
	{
		NaElement parameters = new NaElement("policy-migration-parameters");
		
		if (!Validate.isNullOrBlank(getPreMigrationJobScript())) {
		    // When a pre-batch script is given, the abort flag is sent as the object holds it.
		    // With no script, the script is cleared and the abort flag is forced to "false"
		    // whatever the field says.
		    parameters.childAddString("pre-batch-script",
			    getPreMigrationJobScript().trim());
		    parameters.childAddString("is-prebatch-abort-on-error",
			    Boolean.toString(getIsPreBatchAbortOnError()));
		} else {
		    parameters.childAddString("pre-batch-script", new String());
		    parameters.childAddString("is-prebatch-abort-on-error", 
		    		"false");
		}
		if (!Validate.isNullOrBlank(getPostMigrationJobScript())) {
		    parameters.childAddString("post-batch-script",
			    getPostMigrationJobScript().trim());
		} else {
		    parameters.childAddString("post-batch-script", new String());
		}
		
		NaElement sd = new NaElement("sd-options"); 
		NaElement security_descriptors = new NaElement("policy-migration-sd-options");
		security_descriptors.childAddString("is-sd-loss-allowed", 
				Boolean.toString(getIsSDLossAllowed()));
		security_descriptors.childAddString("sd-lt-translate-failure",
				Zephyr.LOCAL_TRUSTEE_FAILURE_PROC[getSdltTranslateFailure()]);
		security_descriptors.childAddString("sd-migrate",
				Zephyr.SECURITY_DESCRIPTOR_COPY[getSecDescCopy()]);
		security_descriptors.childAddString("sd-process-lt",
				Zephyr.LOCAL_TRUSTEE_PROC[getLtProcessing()]);
		sd.childAdd(security_descriptors);
		parameters.childAdd(sd);
		NaElement attributes = new NaElement("attribute-options");
		NaElement attribute_options = new NaElement("policy-migration-attribute-options");
		attribute_options.childAddString("attribute-archive",
				Zephyr.FILE_ATTRIB_OPTIONS[getAttribArchive()]);
		attribute_options.childAddString("attribute-readonly",
				Zephyr.FILE_ATTRIB_OPTIONS[getAttribReadOnly()]);
		attribute_options.childAddString("attribute-compressed",
				Zephyr.FILE_ATTRIB_OPTIONS[getAttribCompressed()]);
		attribute_options.childAddString("attribute-hidden",
				Zephyr.FILE_ATTRIB_OPTIONS[getAttribHidden()]);
		attribute_options.childAddString("attribute-system",
				Zephyr.FILE_ATTRIB_OPTIONS[getAttribSystem()]);
		attributes.childAdd(attribute_options);
		parameters.childAdd(attributes);
		NaElement policyFlags = new NaElement("flags");
		NaElement flags = new NaElement("policy-migration-flags");
		flags.childAddString("is-recursive", 
				Boolean.toString(getIsRecursive()));		
		flags.childAddString("is-copy-in-place",
				Boolean.toString(getIsCopyInPlace()));
		flags.childAddString("is-data-loss-allowed", 
				Boolean.toString(getIsDataLossAllowed()));
		policyFlags.childAdd(flags);
		parameters.childAdd(policyFlags);
		
		parameters.childAddString("is-unshare-source",
				Boolean.toString(getUnShareSource()));
		parameters.childAddString("is-scan-for-problems",
				Boolean.toString(getScanForErrors()));
		parameters.childAddString("is-scan-abort-on-error",
				Boolean.toString(getAbortOnScanForErrors()));
		parameters.childAddString("update-dfs-links",
				Zephyr.UPDATE_DFS_LINK[getUpdateDfsLink()]);
		parameters.childAddString("move-method",
				Zephyr.MOVE_METHODS[getMoveMethod()]);

		Vector excludedDirsVector = getExcludeDirs();
		if (excludedDirsVector != null && excludedDirsVector.size() > 0) {
			NaElement excludeDir = new NaElement("exclude-dirs");
			for (int i = 0; i < getExcludeDirs().size(); i++) {
				NaElement path = new NaElement("policy-migration-path");
				path.childAddString("path-name", 
						excludedDirsVector.elementAt(i).toString().trim());
				excludeDir.childAdd(path);
			}
			parameters.childAdd(excludeDir);
		} else {
			// An empty or null exclude list is still sent as one path with an empty name. The
			// element is never omitted.
			NaElement excludeDir = new NaElement("exclude-dirs");
			NaElement path = new NaElement("policy-migration-path");
			path.childAddString("path-name", new String());
			excludeDir.childAdd(path);
			parameters.childAdd(excludeDir);
		}
		Vector excludedFilesVector = getExcludeFiles();
		if (excludedFilesVector != null && 
				excludedFilesVector.size() > 0) {
			NaElement excludeFiles = new NaElement("exclude-files");
			for(int i = 0; i < excludedFilesVector.size(); i++) {
				NaElement path = new NaElement("policy-migration-path");
				String pathStr = excludedFilesVector.elementAt(i)
					.toString().trim();
				path.childAddString("path-name", pathStr);
				excludeFiles.childAdd(path);
			}
			parameters.childAdd(excludeFiles);
		} else {
			NaElement excludeFiles = new NaElement("exclude-files");
			NaElement path = new NaElement("policy-migration-path");
			path.childAddString("path-name", new String());
			excludeFiles.childAdd(path);
			parameters.childAdd(excludeFiles);
		}
		Vector includedDirsVector = getIncludeDirs();
		if (includedDirsVector != null &&
				includedDirsVector.size() > 0) {
			NaElement includeDir = new NaElement("include-dirs");
			for (int i = 0; i < includedDirsVector.size(); i++) {
				NaElement path = new NaElement("policy-migration-path");
				String pathStr = includedDirsVector.elementAt(i)
					.toString().trim();
				path.childAddString("path-name", pathStr);
				includeDir.childAdd(path);
			}
			parameters.childAdd(includeDir);
		} else {
			NaElement includeDir = new NaElement("include-dirs");
			NaElement path = new NaElement("policy-migration-path");
			path.childAddString("path-name", new String());
			// Unlike exclude-dirs, the empty path built just above is never added to the
			// include-dirs element. An empty include list is sent as a bare include-dirs element
			// with no children.
			parameters.childAdd(includeDir);
		}
		Vector includedFilesVector = getIncludeFiles();
		if (includedFilesVector != null && includedFilesVector.size() > 0) {
			NaElement includeFiles = new NaElement("include-files");
			for (int i = 0; i < includedFilesVector.size(); i++) {
				NaElement path = new NaElement("policy-migration-path");
				path.childAddString("path-name",
						includedFilesVector.elementAt(i).toString().trim());
				includeFiles.childAdd(path);
			}
			parameters.childAdd(includeFiles);
		} else {
			NaElement includeFiles = new NaElement("include-files");
			NaElement path = new NaElement("policy-migration-path");
			path.childAddString("path-name", new String());
			// As with include-dirs, the empty path is not attached here, so include-files goes out
			// with no children. The exclude lists instead carry one empty path-name.
			parameters.childAdd(includeFiles);
		}
		// The returned element wraps the parameters in policy-parameters, which is the same
		// nesting createPolicy reads back from policy-info.
		NaElement parameterWrapper = new NaElement("policy-parameters");
		parameterWrapper.childAdd(parameters);
		return(parameterWrapper);
	}
	/**
	 * fill Policy information to Class
	 * @param PolicyInfo - Naelement
	 */
	private void createPolicy(NaElement PolicyInfo)
	{		
		// childGet returns null for a missing element, so a reply without generic-policy or
		// policy-parameters makes this chain throw NullPointerException.
		NaElement policyGenericInfo = 
	    PolicyInfo.childGet("generic-policy").childGet("policy-generic-info");
		NaElement policyParameters = 
	    PolicyInfo.childGet("policy-parameters").childGet("policy-migration-parameters");
					
		this.setName(policyGenericInfo.childGetString("policy-name"));
		this.setId(policyGenericInfo.childGetString("policy-id"));
		this.setType(policyGenericInfo.childGetString("policy-type"));
		this.setDescription(policyGenericInfo.childGetString("policy-description"));
			
		// new Boolean(String) is true only for "true", ignoring case. A null or any other text
		// gives false.
		this.setIsPreBatchAbortOnError(new Boolean(policyParameters.childGetString("is-prebatch-abort-on-error")).booleanValue());
		this.setAbortOnScanForErrors(new Boolean(policyParameters.childGetString("is-scan-abort-on-error")).booleanValue());			
		this.setScanForErrors(new Boolean(policyParameters.childGetString("is-scan-for-problems")).booleanValue());
		this.setUnShareSource(new Boolean(policyParameters.childGetString("is-unshare-source")).booleanValue());
		this.setMoveMethod(getOptionIntValue(Zephyr.MOVE_METHODS, policyParameters.childGetString("move-method")));
		this.setPostMigrationJobScript(policyParameters.childGetString("post-batch-script"));
		this.setPreMigrationJobScript(policyParameters.childGetString("pre-batch-script"));
		this.setUpdateDfsLink(getOptionIntValue(Zephyr.UPDATE_DFS_LINK, policyParameters.childGetString("update-dfs-links")));
			
		NaElement attribOptions = policyParameters.childGet("attribute-options").childGet("policy-migration-attribute-options");
		this.setAttribArchive(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-archive")));
		this.setAttribHidden(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-hidden")));
		// This lookup's result is discarded. The next line repeats it and stores the value, so
		// removing this line does not change any field.
		getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-system"));
		this.setAttribSystem(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-system")));
		this.setAttribReadOnly(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-readonly")));
		this.setAttribCompressed(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-compressed")));
			
		NaElement sdOptions = 
		policyParameters.childGet("sd-options").childGet("policy-migration-sd-options");
		this.setIsSDLossAllowed(new Boolean(sdOptions.childGetString("is-sd-loss-allowed")).booleanValue());
		this.setSdltTranslateFailure(getOptionIntValue(Zephyr.LOCAL_TRUSTEE_FAILURE_PROC, sdOptions.childGetString("sd-lt-translate-failure")));
		this.setSecDescCopy(getOptionIntValue(Zephyr.SECURITY_DESCRIPTOR_COPY, sdOptions.childGetString("sd-migrate")));
		this.setLtProcessing(getOptionIntValue(Zephyr.LOCAL_TRUSTEE_PROC, sdOptions.childGetString("sd-process-lt")));
			
			NaElement flags = 
				policyParameters.childGet("flags").childGet("policy-migration-flags");
			this.setIsCopyInPlace(new Boolean(flags.childGetString("is-copy-in-place")).booleanValue());
			this.setIsDataLossAllowed(new Boolean(flags.childGetString("is-data-loss-allowed")).booleanValue());
			this.setIsRecursive(new Boolean(flags.childGetString("is-recursive")).booleanValue());
			
			// If the list element is present but has no children, the field becomes an empty
			// Vector. If the element is absent, the field keeps its previous value, which may be
			// null or a list left from an earlier fill.
			NaElement excludeDirs = policyParameters.childGet("exclude-dirs");
			if (excludeDirs != null) {
				Iterator itr;
				Vector list = new Vector();
				for (itr = excludeDirs.childrenGet().iterator();
						itr.hasNext();) {
					NaElement path = (NaElement) itr.next();
					list.addElement(path.childGetString("path-name"));
				}
				this.setExcludeDirs(list);			
			}

			NaElement excludeFiles = policyParameters.childGet("exclude-files");
			if (excludeFiles != null) {
				Iterator itr;
				Vector list = new Vector();
				for (itr = excludeFiles.childrenGet().iterator(); itr.hasNext();) {
					NaElement path = (NaElement) itr.next();
					list.addElement(path.childGetString("path-name"));
				}
				this.setExcludeFiles(list);			
			}

			NaElement includeDirs = policyParameters.childGet("include-dirs");
			if (includeDirs != null) {
				Iterator itr;
				Vector list = new Vector();
				for (itr = includeDirs.childrenGet().iterator(); itr.hasNext();) {
					NaElement path = (NaElement) itr.next();
					list.addElement(path.childGetString("path-name"));
				}
				this.setIncludeDirs(list);			
			}
			
			NaElement includeFiles = policyParameters.childGet("include-files");
			if (includeFiles != null) {
				Iterator itr;
				Vector list = new Vector();
				for (itr = includeFiles.childrenGet().iterator(); itr.hasNext();) {
					NaElement path = (NaElement) itr.next();
					list.addElement(path.childGetString("path-name"));
				}
				this.setIncludeFiles(list);
			}
	}

    /**
     * isDuplicatePolicyName
     * @param newPolicyName - new policy to check for duplicate
     * @param dfm - DFM Server
     * @return boolean
     */
	public static boolean isDuplicatePolicyName(String newPolicyName, DFM dfm)
	{
		boolean isExists = false;
		Vector policies = null;
		// A failed listing is swallowed and reported as "no duplicate". The match is exact and
		// case-sensitive, unlike compareName.
		try {
			policies = getPolicies(dfm);
		} catch (NaException e) {	
		}
		if(policies !=null)
		{
			for (Iterator rI = policies.iterator(); rI.hasNext(); ) {
			    Policy policy = (Policy) rI.next();
			    // newPolicyName must be non-null, because equals is called on it.
			    if(newPolicyName.equals(policy.getName()))
			    {
				isExists = true;
				break;
			    }
			}
		}
		return(isExists);
	}
	
    /**
     * Returns the index of a value in array, else returns -1
     * @param name - option names
     * @param value - value to look up
     * @return index
     */
	private int getOptionIntValue(String[] name, String value) {
		// Returns -1 when the value is null or matches no entry, so a value the server sends that
		// is not in the array is stored as -1. Passing that -1 back through createPolicyParameters
		// then throws ArrayIndexOutOfBoundsException on the array lookup. When an entry appears
		// twice, the first index wins.
		int intValue = -1;
		for (int i = 0; i < name.length; i++) {
		    if (name[i].equals(value)) {
		    	intValue = i;
		    	break;
		    }
		}
		return intValue;
	}
	
	public static String checkScript(DFM dfm) throws NaException {
		NaElement input = new NaElement("policy-script-check");
		input.childAddString("script-type", "migration");
		NaElement result = dfm.getResult(input);
		if (!result.resultsStatus()) {
			throw new NaException(result.resultsReason());
		}
		// A null version is returned when the script is not installed. A failed call throws
		// instead.
		boolean isInstalled = new Boolean(result
		    .childGetString("is-installed")).booleanValue();
		String version = null;
		if (isInstalled) {
			version = result.childGetString("version");
		}
		return version;
	}
}
