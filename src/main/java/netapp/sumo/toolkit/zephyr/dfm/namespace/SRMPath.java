package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Client-side model of an SRM path, meaning a target path walked by an SRM agent on a schedule, on
 * a DFM server. Instances double as the name comparator.
 */
public class SRMPath implements NameComparator,
	Serializable {
	
   private DFM		_parentDFM;
   private String	_name;
   private String   _pathId;
   private String	_agentName;
	private String   _scheduleName;
   private String   _targetPath;
	private String   _targetId;
    private String  _lastWalkDuration;
    private long _lastWalkStartedTimeL;
    private String   _lastWalkStartedTime;
    private long _lastWalkTimeL;
   private String   _lastWalkTime;
   private String	_walkStatus;
   
   // possible values for the walk status
   private static String WALK_COMPLETED = "completed"; 
   private static String WALK_FAILED = "failed";
   private static String WALK_UNKNOWN = "unknown";
   private static String WALK_STARTED = "started";
	
    /**
     * Empty constructor for sorting
     */
    public SRMPath() {}
	
    /**
     * Constructor for a new SRM path
     * 
     * @param name a String name for the new path
     */
    public SRMPath(String name) {
        _name = name;
    }
	
	
    SRMPath(NaElement nae){
    	createSRMPath(nae);
    }
    
    /**
     * Fields are filled from a report-srm-path-info element. The parent server is not set here.
     */
    private void createSRMPath(NaElement nae){
    	setTargetId(nae.childGetString("target-id"));	
		setTargetPath(nae.childGetString("target-path"));
		setPathId(nae.childGetString("srm-path-id"));
		setAgentName(nae.childGetString("srm-agent-name"));
		setScheduleName(nae.childGetString("schedule-name"));
		setLastWalkStartedTime(nae.childGetString("last-walk-started"));
		setLastWalkTime(nae.childGetString("last-walk-finished"));
		setLastWalkDuration(nae.childGetString("last-walk-duration"));
		setWalkStatus(nae.childGetString("walk-status"));
		
		// The name always mirrors the target path, so sorting and equality work on the target
		// path.
		setName(getTargetPath()); 
    }
    /**
     * Sets the name of this SRM path
     * 
     * @param name a String name for this path
     */
    public void setName(String name) {
        _name = name;
    }
	
    /**
     * Gets the name of this SRM path
     * 
     * @return a String containing the name
     */
    public String getName() {
        return _name;
    }
	
    /**
     * Get the parent DFM for this path
     * 
     * @return A DFM object containing the parent
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }
	
    /**
     * Set the parent DFM for this path
     * 
     * @param dfm a DFM object to set as this path's parent
     */
    public void setParentServer(DFM dfm) {
        _parentDFM = dfm;
    }
	
    /**
     * Set path id for this path
     * 
     * @param pathId a String path id
     */
    public void setPathId(String pathId) {
        _pathId = pathId;
    }
	
    /**
     * Get path id for this SRM path
     * 
     * @return a String containing the id
     */
    public String getPathId() {
        return _pathId;
    }
	
    /**
     * Set path target id for this path
     * 
     * @param targetId a String target id
     */
    public void setTargetId(String targetId) {
        _targetId = targetId;
    }
	
    /**
     * Get path target id for this SRM path
     * 
     * @return a String containing the id
     */
    public String getTargetId() {
        return _targetId;
    }
	
    /**
     * Set the agent name for this path
     * 
     * @param agentName a String agent name
     */
    public void setAgentName(String agentName) {
        _agentName = agentName;
    }

    
    public String getScheduleName(){
    	return _scheduleName;
    }
    public void setScheduleName(String scheduleName){
    	_scheduleName = scheduleName;
    }
    /**
     * Get the agent name for this SRM path
     * 
     * @return a String containing the agent name
     */
    public String getAgentName() {
        return _agentName;
    }

    /**
     * Set the target path name for this SRM path
     * 
     * @param targetPath a String target path
     */
    public void setTargetPath(String targetPath) {
        _targetPath = targetPath;
    }

    /**
     * Get path name for this SRM path
     * 
     * @return a String containing the path name
     */
    public String getTargetPath() {
    	return _targetPath;
    }
    
    /**
     * Set the last walk start time for this SRM path
     * 
     * @param time a String with the time in seconds
     */
    public void setLastWalkStartedTime(String time) {
		// A value of "0" leaves the previous start time untouched. A null or non-numeric value
		// clears it to "" and 0. Otherwise the value is read as epoch seconds and multiplied by
		// 1000 for Date; for example "60" becomes Date(60000), one minute after the epoch.
		try{
            if(!time.equals("0"))
            {
			    _lastWalkStartedTimeL = Long.parseLong(time);
			    _lastWalkStartedTime = new Date(_lastWalkStartedTimeL * 1000).toString();
            }    
		} catch(NullPointerException npe){
			_lastWalkStartedTime = "";
			_lastWalkStartedTimeL = 0;
		} catch(NumberFormatException nfe){
			_lastWalkStartedTime = "";
			_lastWalkStartedTimeL = 0;
		}
    }
	
    /**
     * Get the last walk start time for this SRM path
     * 
     * @return a String containing the walk start time
     */
    public String getLastWalkStartedTime() {
        return _lastWalkStartedTime;
    }
    /**
     * Get the last walk start time for this SRM path
     * 
     * @return a long containing the walk start time
     */
    public long getLastWalkStartedTimeL() {
        return _lastWalkStartedTimeL;
    }
    /**
     * Get the last walk duration for this SRM path
     * 
     * @return a String containing the walk duration
     */
    public String getLastWalkDuration() {
        return _lastWalkDuration;
    }
    /**
     * Set the last walk duration for this SRM path
     * 
     * @param duration a String containing the walk duration
     */
    public void setLastWalkDuration(String duration) {
        _lastWalkDuration = duration;
    }
    
    /**
     * Set the last walk time for this SRM path
     * 
     * @param time a String with the time in seconds
     */
    public void setLastWalkTime(String time) {
		// Same rules as the start time. "0" keeps the old value, null or non-numeric clears it,
		// and other values are epoch seconds scaled by 1000.
		try{
            if(!time.equals("0"))
            {
			    _lastWalkTimeL = Long.parseLong(time);
			    _lastWalkTime = new Date(_lastWalkTimeL * 1000).toString();
            }    
		} catch(NullPointerException npe){
			_lastWalkTime = "";
			_lastWalkTimeL = 0;
		} catch(NumberFormatException nfe){
			_lastWalkTime = "";
			_lastWalkTimeL = 0;
		}
    }
	
    /**
     * Get the last walk time for this SRM path
     * 
     * @return a String containing the walk time
     */
    public String getLastWalkTime() {
        return _lastWalkTime;
    }
    /**
     * Get the last walk time for this SRM path
     * 
     * @return a long containing the walk time
     */
    public long getLastWalkTimeL() {
        return _lastWalkTimeL;
    }
    
    public String getWalkStatus(){
    	return _walkStatus;
    }
    
    public void setWalkStatus(String walkStatus){
    	_walkStatus = walkStatus;
    }
    
    
    
    /**
     * Allows you to format the string representation of this SRM path
     * 
     * @return a String containing path
     */
    public String toString(boolean verbose)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("path=" + _name);
        sb.append(" ]");
		
        return sb.toString();
    }
	
    /**
     * Sorts SRM paths based on name
     */
    public int compareName(SRMPath path1, SRMPath path2)
    {
        // Ordered case-insensitively first, with case-sensitive order breaking ties. Equal only
        // for identical names.
        int diff = path1.getName().compareToIgnoreCase(path2.getName());
        if (diff != 0) {
            return diff;
        } else
            return path1.getName().compareTo(path2.getName());
    }
	
    public boolean equals(Object target){
    	return this.getName().equals(((SRMPath)target).getName());
    }
    
    /**
     * Compares an SRM path to another object
     * 
     * @param first The first Object to compare
     * @param second The second Object to compare
     */
    public int compare(Object first, Object second)
    {
        SRMPath path1 = (SRMPath) first;
        SRMPath path2 = (SRMPath) second;
        return compareName(path1, path2);
    }
	
    /**
     * Get all SRM paths for this parent DFM server
     */
    public static Vector getSRMPaths(DFM dfm) throws NaException
    {
        SumoLog
		.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.getSRMPaths()");
        // A null result yields an empty vector. A failed status throws instead.
        Vector paths = new Vector();
        IterativeApi api = new IterativeApi("report-srm-path-list");
        NaElement result = api.getResult(dfm);
        if (result != null) {
			if (!result.resultsStatus()) {
				throw new NaException(result.resultsReason());
			}
			Iterator elements = result.childGet("srm-path-list").childrenGet().iterator();
			while (elements.hasNext()) {
				NaElement pathInfo = (NaElement) elements.next();
				// Null entries are skipped rather than turned into paths.
				if (pathInfo != null) {
					SRMPath path = new SRMPath(pathInfo);
					path.setParentServer(dfm);
					paths.add(path);
				}
			}
			return paths;
        } else {
			return paths;
        }
    }
	
    /**
     * Get all SRM schedules for this parent DFM server
     */

    public static Vector getAllSRMSchedules(DFM dfm) throws NaException
    {
        SumoLog
		.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.getAllSRMSchedules()");
        Vector schedules = new Vector();
        IterativeApi api = new IterativeApi("report-srm-schedule-list");
        NaElement result = api.getResult(dfm);
        if (result != null) {
			if (!result.resultsStatus()) {
				throw new NaException(result.resultsReason());
			}
			Iterator elements = result.childGet("srm-schedule-list").childrenGet().iterator();
			while (elements.hasNext()) {
				NaElement scheduleInfo = (NaElement) elements.next();
				if (scheduleInfo != null) {
					// Only schedule names are collected, not schedule objects.
					String scheduleName = scheduleInfo.childGetString("schedule-name");
					schedules.add(scheduleName);
				}
			}
			return schedules;
        } else {
			return schedules;
        }
    }
    
    
    /**
     * Add this path to the parent DFM server
     */
    public void add() throws NaException
    {
        // Create the request
        NaElement input = new NaElement("report-srm-path-add");
        // Adding a path identifies it by target path, while delete, modify and the walk calls use
        // the target id.
        input.childAddString("target-path-or-id", getTargetPath());
        input.childAddString("srm-schedule-name-or-id", getScheduleName());
        input.childAddString("srm-agent-name-or-ip-or-id", getAgentName());
		
        // Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) getParentServer();
		NaElement result = dfm.getResult(input);
		
        if (!result.resultsStatus()) {
	    throw new NaException(result.resultsReason());
        }
    }
    
        
    /**
     * Delete this path from the parent DFM server
     */
    public void deletePath() throws NaException
    {
        // Create the request
        NaElement input = new NaElement("report-srm-path-delete");
        input.childAddString("target-path-or-id", getTargetId());
		
        // Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) getParentServer();
		NaElement result = dfm.getResult(input);
		
        if (!result.resultsStatus()) {
	    	throw new NaException(result.resultsReason());
        }
    }
    
    /**
     * Modify this path from the parent DFM server
     */
    public void modifyPath(String scheduleName) throws NaException
    {
        // Create the request
        NaElement input = new NaElement("report-srm-path-modify");
        input.childAddString("srm-schedule-name-or-id", scheduleName);
        input.childAddString("target-path-or-id", getTargetId());
		
        // Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) getParentServer();
		NaElement result = dfm.getResult(input);
		
        if (!result.resultsStatus()) {
	    	throw new NaException(result.resultsReason());
        }
    }
    
    /**
     * Start an SRM walk on this path from the parent DFM server
     */
    public static void startWalk(SRMPath path) throws NaException
    {
        // Create the request
        NaElement input = new NaElement("report-srm-walk-start");
        input.childAddString("srm-agent-name-or-ip-or-id", path.getAgentName());
        input.childAddString("target-path-or-id", path.getTargetId());
    	

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) path.getParentServer();
		NaElement result = dfm.getResult(input);
		
        if (!result.resultsStatus()) {
	    	throw new NaException(result.resultsReason());
        }else{
            // The local status changes only after the server reports success. Nothing is re-read
            // from the server here.
            path.setWalkStatus(WALK_STARTED);
        }
    }
    
    /**
     * Stop the SRM walk on this path from the parent DFM server
     */
    public static void stopWalk(SRMPath path) throws NaException
    {
        // Create the request
        NaElement input = new NaElement("report-srm-walk-stop");
        input.childAddString("srm-agent-name-or-ip-or-id", path.getAgentName());
        input.childAddString("target-path-or-id", path.getTargetId());
    	

		// Invoke the ZAPI (NOTE: exceptions will be rethrown...)
		DFM dfm = (DFM) path.getParentServer();
		NaElement result = dfm.getResult(input);
		
        if (!result.resultsStatus()) {
	    	throw new NaException(result.resultsReason());
        }else{
            // After a stop, the local status is set to unknown rather than to any value reported
            // by the server.
            path.setWalkStatus(WALK_UNKNOWN);
        }
    }
    
  /**
     * Get the "walk status" on this path from the parent DFM server
     */
    public static boolean isWalkStartedOnPath(SRMPath path) throws NaException
    {
    	// Each call queries the server instead of using the cached status field.
    	return(isWalkStartedOnPath(getWalkStatus(path)));
    }

  /**
     * Get the "walk status" on this path from the parent DFM server
     */
    public static boolean isWalkFailedOnPath(SRMPath path) throws NaException
    {
    	return(isWalkFailedOnPath(getWalkStatus(path)));
    }

    public static boolean isWalkStartedOnPath(String walkStatus)
    {
        // The comparison ignores case, so both the server's values and the "Unknown" fallback
        // match the constants regardless of letter case.
        if(walkStatus.equalsIgnoreCase(WALK_STARTED))
            return true;
        else
            return false;
    }

    public static boolean isWalkFailedOnPath(String walkStatus)
    {
        if(walkStatus.equalsIgnoreCase(WALK_FAILED))
            return true;
        else
            return false;
    }

    /**
     * Get the "walk status" on this path from the parent DFM server
     */
    public static String getWalkStatus(SRMPath path)
	throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.isWalkStartedOnPath()");
		
        // The query is narrowed by agent and target id, and only the first returned entry is read.
        IterativeApi api = new IterativeApi("report-srm-path-list");
        api.getInput().childAddString("srm-agent-name-or-ip-or-id",path.getAgentName());
        api.getInput().childAddString("target-path-or-id", path.getTargetId());			
        NaElement result = api.getResult((DFM) path.getParentServer());
		
        if (result != null) {
			
			if (!result.resultsStatus()) {
				throw new NaException(result.resultsReason());
			}
			
			NaElement pathInfo = result.childGet("srm-path-list").childGet("report-srm-path-info");
			if (pathInfo != null) {
				return pathInfo.childGetString("walk-status");
			}
        }
        // Returned when no result or no path entry comes back. This never matches "started" or
        // "failed".
        return "Unknown";
    }
	
	
    /**
     * Synchronously refresh this SRMPath
     */
    public void refresh(DFM dfm) throws NaException
    {
    	// The parent is recorded first so later calls on this path go to the same server.
    	this.setParentServer(dfm);
    	IterativeApi api = new IterativeApi("report-srm-path-list");
    	api.getInput().childAddString("srm-agent-name-or-ip-or-id",getAgentName());
        // The target id is preferred, and the target path is the fallback for paths not yet loaded
        // from the server.
        if(getTargetId()!=null){
        	api.getInput().childAddString("target-path-or-id", getTargetId());
        } else{
        	api.getInput().childAddString("target-path-or-id", getTargetPath());
        }
    	NaElement result = api.getResult(dfm);
		
        if (result != null) {
			if (!result.resultsStatus()) {
				throw new NaException(result.resultsReason());
			}
			NaElement pathInfo = result.childGet("srm-path-list").childGet("report-srm-path-info");
			if (pathInfo != null) {
				// All fields are overwritten from the first matching entry. If none is found, the
				// object is left unchanged.
				createSRMPath(pathInfo);
			}
        }
    }
	
}
