/*
 * Turns a dependants-check reply for a namespace or a namespace link into readable "Error:" and
 * "Warning:" lines appended to a caller's StringBuffer. Each of the two entry points reads the
 * severity child, decides which of the error and warning blocks to unpack, writes error lines
 * before warning lines, and returns true when errors were found or the severity was not
 * recognised. The private helpers each walk one block and skip any list the reply leaves out. The
 * constants are the reply's element names and the accepted severity values.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.util.Iterator;

import netapp.manage.NaElement;

/**
 * Holds only static members and is visible only inside its package.
 */
class DependantsFormatter {
	
	//
	// Output attributes
	//
	public static final String SEVERITY = "severity";
	public static final String SEVERITY_ERROR = "errors";
	public static final String SEVERITY_WARNING = "warnings";
	public static final String SEVERITY_BOTH = "errors-and-warnings";
	public static final String SEVERITY_NONE = "none";
	
	//
	// Namespace dependant attributes
	//
	public static final String NAMESPACE_DEPENDANTS_WARNINGS = "namespace-dependant-warnings";
	public static final String NAMESPACE_DEPENDANTS_WARNING_INFO = "namespace-dependant-warning-info";
	public static final String NAMESPACE_DEPENDANTS_ERRORS = "namespace-dependant-errors";
	public static final String NAMESPACE_DEPENDANTS_ERROR_INFO = "namespace-dependant-error-info";
	
	/**
	 * The first three lists are read as warnings and NS_DP_LINK as errors.
	 */
	public static final String  NS_DEPENDANT_LINK = "linkpoint-referencing-namespace-component";
	public static final String  NS_DEPENDANT_TASK = "namespace-population-task-details";
	public static final String  NS_DEPENDANT_JOB  = "namespace-population-running-job-details";
	public static final String  NS_DP_LINK  = "dp-enabled-linkpoints";
	
	
	//
	// Links dependant attributes
	//
	public static final String NAMESPACE_LINK_DEPENDANTS_WARNINGS = "namespace-linkpoint-dependant-warnings";
	public static final String NAMESPACE_LINK_DEPENDANTS_WARNING_INFO = "namespace-linkpoint-dependant-warning-info";
	public static final String NAMESPACE_LINK_DEPENDANTS_ERRORS = "namespace-linkpoint-dependant-errors";
	public static final String NAMESPACE_LINK_DEPENDANTS_ERROR_INFO = "namespace-linkpoint-dependant-error-info";
	
	public static final String  LINK_DEPENDANT_LINK = "linkpoint-referencing-this-linkpoint";
	public static final String  IS_DP_ENABLED = "is-linkpoint-dp-enabled";

	
	/**
	 * Returns true when errors were found or the severity is not one of the known values;
	 * a warnings-only or "none" reply returns false.
	 */
	static boolean formatRootDepandants (NaElement result, StringBuffer output)
    {
    	boolean errorFound = false;
    	boolean warningFound = false;
    	
    	// Example: "Errors-And-Warnings" matches SEVERITY_BOTH, so error lines are appended, then
    	// warning lines, and true is returned; an unrecognised value returns true with nothing
    	// appended.
    	String severity = result.childGetString (SEVERITY);
    	if (severity.equalsIgnoreCase(SEVERITY_WARNING))
    	{
    		warningFound = true;	
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_ERROR))
    	{
    		errorFound = true;    		
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_BOTH))
    	{
    		errorFound = true;
    		warningFound = true;
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_NONE))
    		return false;
    	else
    		return true;
    	
    	if (errorFound)
    	{
    		NaElement depInfo = result.childGet(NAMESPACE_DEPENDANTS_ERRORS).childGet(NAMESPACE_DEPENDANTS_ERROR_INFO);
    		formatNamespaceErrors (depInfo, output);
    	}
    	
    	if (warningFound)
    	{
    		NaElement depInfo = result.childGet(NAMESPACE_DEPENDANTS_WARNINGS).childGet(NAMESPACE_DEPENDANTS_WARNING_INFO);
    		formatNamespaceWarnings (depInfo, output);
    	}
    	
    	// return true if we found any errors
    	return errorFound;
    }
    
    
	/**
	 * Writes one line per referencing linkpoint, associated population task and running job; each
	 * list is optional and skipped when absent.
	 */
	private static void formatNamespaceWarnings (NaElement depInfo, StringBuffer output)
    {    	
    	NaElement linkRef = depInfo.childGet(NS_DEPENDANT_LINK);
    	if (linkRef != null)
    	{
	    	Iterator itr = linkRef.childrenGet().iterator();
	    	while (itr.hasNext())
	    	{
	    		NaElement linkDetail = (NaElement)itr.next();
	    		output.append ("Warning: Link '").append(linkDetail.childGetString("linkpoint-path"));
	    		output.append ("' is pointing to this namespace or links insdie it.\n");
	    	}
    	}
    	
    	NaElement taskList = depInfo.childGet(NS_DEPENDANT_TASK);
    	if (taskList != null)
    	{
	    	Iterator itr = taskList.childrenGet().iterator();
	    	while (itr.hasNext())
	    	{
	    		NaElement taskDetail = (NaElement)itr.next();
	    		// Task entries sit two levels deeper than links and jobs:
	    		// task-info/policy-namespace-task-info, then
	    		// generic-task/policy-task-generic-info, where the name is found.
	    		taskDetail = taskDetail.childGet("task-info").childGet("policy-namespace-task-info");
	    		taskDetail = taskDetail.childGet("generic-task").childGet("policy-task-generic-info");
	    		output.append ("Warning: Population task '").append(taskDetail.childGetString("task-name"));
	    		output.append ("' is associated with this namespace.\n");
	    	}
    	}
    	
    	NaElement jobList = depInfo.childGet(NS_DEPENDANT_JOB);
    	if (jobList != null)
    	{
	    	Iterator itr = jobList.childrenGet().iterator();
	    	while (itr.hasNext())
	    	{
	    		NaElement jobDetail = (NaElement)itr.next();
	    		output.append ("Warning: Population job '").append(jobDetail.childGetString("job-id"));
	    		output.append ("' is running on this namespace.\n");
	    	}
    	}
    	
    }
    
    /**
     * Each dp-enabled linkpoint yields one Error line with its path; an absent list adds nothing.
     */
    private static void formatNamespaceErrors (NaElement depInfo, StringBuffer output)
    {    	
    	NaElement linkInfo = depInfo.childGet(NS_DP_LINK);
    	if (linkInfo != null)
    	{
	    	Iterator itr = linkInfo.childrenGet().iterator();
	    	while (itr.hasNext())
	    	{
	    		NaElement linkDetail = (NaElement)itr.next();
	    		output.append ("Error: Link '").append(linkDetail.childGetString("linkpoint-path"));
	    		output.append ("' under this namespace is protected.\n");
	    	}
    	}
    }
    
    /**
     * Same severity handling and return value as formatRootDepandants, but it unpacks the
     * link-specific blocks.
     */
    static boolean formatLinkDepandants (NaElement result, StringBuffer output)
    {
    	boolean errorFound = false;
    	boolean warningFound = false;
    	
    	String severity = result.childGetString (SEVERITY);
    	if (severity.equalsIgnoreCase(SEVERITY_WARNING))
    	{
    		warningFound = true;	
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_ERROR))
    	{
    		errorFound = true;    		
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_BOTH))
    	{
    		errorFound = true;
    		warningFound = true;
    	}
    	else if (severity.equalsIgnoreCase(SEVERITY_NONE))
    		return false;
    	else
    		return true;
    	
    	if (errorFound)
    	{
    		NaElement depInfo = result.childGet(NAMESPACE_LINK_DEPENDANTS_ERRORS).childGet(NAMESPACE_LINK_DEPENDANTS_ERROR_INFO);
    		formatNamespaceLinkErrors (depInfo, output);
    	}
    	
    	if (warningFound)
    	{
    		NaElement depInfo = result.childGet(NAMESPACE_LINK_DEPENDANTS_WARNINGS).childGet(NAMESPACE_LINK_DEPENDANTS_WARNING_INFO);
    		formatNamespaceLinkWarnings (depInfo, output);
    	}
    	
    	// return true if we found any errors
    	return errorFound;
    }
    
    /**
     * One Warning line per linkpoint that references this link; an absent list adds nothing.
     */
    private static void formatNamespaceLinkWarnings (NaElement depInfo, StringBuffer output)
    {
    	NaElement linkRef = depInfo.childGet(LINK_DEPENDANT_LINK);
    	if (linkRef != null)
    	{
	    	Iterator itr = linkRef.childrenGet().iterator();
	    	while (itr.hasNext())
	    	{
	    		NaElement linkDetail = (NaElement)itr.next();
	    		output.append ("Warning: Link '").append(linkDetail.childGetString("linkpoint-path"));
	    		output.append ("' is pointing to this link.\n");
	    	}
    	}
    }
    
    private static void formatNamespaceLinkErrors (NaElement depInfo, StringBuffer output)
    {
    	// Nothing is written when the error-info block is null.
    	if (depInfo != null)
    	{
	    	String dpStatus = depInfo.childGetString(IS_DP_ENABLED);
	    	// new Boolean is true only for a case-insensitive "true", so a missing or other value
	    	// writes nothing; the error line ends without a newline.
	    	if ( (new Boolean(dpStatus)).booleanValue() )
	    	{
	    		output.append ("Error: Protection is enabled on this link");
	    	}
    	}
    }

}
