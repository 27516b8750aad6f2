/*
 * Models one migration job on a DFM server and sends that server the job's cancel, destroy,
 * refresh and lookup calls. createJob reads the id, status and start and end times from one
 * job-details element; the constructor and refresh both go through it. getJobs builds one Job per
 * child of "job-details" and links each to its DFM. getJobStatistics and getTaskDetails make their
 * own "policy-migration-job-list" call, keyed by the job id they are passed, not the stored one.
 * cancel, destroy, refresh and comparison all read the stored id, so it must be set first.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Jobs are compared by id only, despite the compareName method name; the stored name plays no part
 * in ordering.
 */
public class Job implements NameComparator, Serializable
{
	private String _name;
	private String _status;
    private String _errorReason;
    /**
     * Start and finish times hold the numbers parsed from "start-time" and "end-time" and fall
     * back to 0 when a value is missing or can't be parsed.
     */
    private long _startTime;
    private long _finishTime;
    private String _id;

    // the DFM server this job belongs to.
    private DFM _parentDFM;
    
    /**
     * Source, destination and agent are filled only by getJobStatistics; createJob leaves them
     * untouched and their setters are private.
     */
    private String _sourceShare;
    private String _destinationShare;
    private String _migrationAgent;
    

    /**
     * Leaves every field null or 0, so setId must be called before cancel, destroy, refresh or
     * comparison.
     */
    public Job() {
    }

	/**
	 * Takes one job-details element whose "job-info" child holds the nested generic job info.
	 */
	public Job(NaElement jobDetail)
	{
		createJob(jobDetail);
	}    

    /**
     * Returns the DFM typed as a ZephyrServer; it stays null until setParentServer runs, which
     * getJobs does for every job it builds.
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }

    public void setParentServer(DFM dfm) {
        _parentDFM = dfm;
    }
    
    public void setStatus(String status) {
        _status = status;
    }

    public long getStartTime() {
        return _startTime;
    }

    public void setStartTime(long startTime ) {
        _startTime = startTime;
    }
    
    public long getFinishTime() {
        return _finishTime;
    }

    public void setFinishTime(long finishTime ) {
        _finishTime = finishTime;
    }
    
    public String getStatus() {
        return _status;
    }
      
    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
    	_name = name;
    }

    public void setErrorReason(String error) {
    	_errorReason = error;
    }
    public String getErrorReason() {
    	return _errorReason;
    }

    public String getSource() {
        return _sourceShare;
    }

    private void setSource(String sourceShare) {
        _sourceShare = sourceShare;
    }
    
    public String getDestination() {
        return _destinationShare;
    }

    private void setDestination(String destinationShare) {
    	_destinationShare = destinationShare;
    }
    
    public String getMigrationAgent() {
    	return _migrationAgent;
    }
    
    private void setMigrationAgent(String migrationAgent) {
    	_migrationAgent = migrationAgent;
    }

    public String toString() {
		return toString(false);
	}

	/**
	 * The verbose flag has no effect; a job with id 42 prints as "[ Task ID=42 ]" either way.
	 */
	public String toString(boolean verbose) {
		StringBuffer sb = new StringBuffer();

		sb.append("[ ");
		sb.append("Task ID=" + _id);
		sb.append(" ]");

		return sb.toString();
	}

    /*
     *       Helpers and boilerplate
     */
    public int compareName(Job t1, Job t2)
    {
        // The case-insensitive pass sorts first, and the case-sensitive pass breaks ties, so "A1"
        // and "a1" are not equal: 'A' is 65 and 'a' is 97, so "A1" sorts before "a1".
        int diff = t1.getId().compareToIgnoreCase (t2.getId());
        if (diff != 0)
        {
            return diff;
        }
        return t1.getId().compareTo (t2.getId());
    }

    public int compare(Object o1, Object o2)
    {
        // Both arguments must be Job instances; any other type fails at the cast.
        Job task1 = (Job) o1;
        Job task2 = (Job) o2;
        return compareName(task1, task2);
    }
    
    /**
     * Cancel handler.
     */
    public void cancel(DFM dfm) throws NaException {

        // The reply's status is checked, and a failure becomes an NaException that carries the
        // server's reason text.
        NaElement input = new NaElement("policy-job-cancel");
        input.childAddString("job-id", getId());

        NaElement result = dfm.getResult(input);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }

    }
    
    /**
     * Destroy handler.
     * 
     * @param isForced
     * 			if the job should be force destroyed.
     */
    public void destroy(DFM dfm, boolean isForced) throws NaException {

        NaElement input = new NaElement("policy-job-destroy");
        input.childAddString("job-id", getId());
        // "is-force-delete" is sent only when forcing; otherwise the element is left out and the
        // server default applies.
        if (isForced) {
        	input.childAddString("is-force-delete", "true");
        }

        NaElement result = dfm.getResult(input);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
    }

    /**
     * Refresh the state of a Job.
     * 
     * @throws NaException
     */
    public void refresh(DFM dfm) throws NaException {

        IterativeApi api = new IterativeApi("policy-migration-job-list");
        api.getInput().childAddString("job-id", getId());

        NaElement result = api.getResult(dfm);
        // Only the first returned job is read back; if the list is empty, every field keeps its
        // old value.
        Iterator elements = result.childGet("job-details").childrenGet().iterator();

        if (elements.hasNext()) {
            NaElement jobDetail = (NaElement) elements.next();
            createJob(jobDetail);
        }
    }


    /**
     * Polls the DFM for the jobs of the given task, or for the run-once
     * jobs when no task is given.
     * 
     * @param dfm
     *            The DFM server from which to fetch the jobs.
     * @param taskId
     *            The task id or name, or null for run-once jobs.
     * 
     * @return Vector containing the jobs found.
     * 
     * @throws NaException
     */
    public static Vector getJobs(DFM dfm, String taskId) throws NaException {

        Vector jobs = new Vector();

        // Call dfm.
        IterativeApi jobApi = new IterativeApi("policy-migration-job-list");
        // With a task id, jobs are filtered by that task; with null, only run-once jobs are asked
        // for.
        if ((taskId != null))
        {
        	jobApi.getInput().childAddString("task-id-or-name", taskId);
        }
        else
        {
        	jobApi.getInput().childAddString("is-run-once", "true");
        }
        	
        NaElement jobList = jobApi.getResult(dfm);
   
        // A null reply yields an empty Vector rather than an exception.
        if (jobList != null)
        {
        	Iterator jobIter = jobList.childGet("job-details").childrenGet().iterator();
	
	        // Iterate over each job returned
	        while (jobIter.hasNext()) {
	
	            NaElement jobDetail = (NaElement) jobIter.next();
	
	            Job job = new Job(jobDetail);
	            job.setParentServer(dfm);
	
	            jobs.addElement(job);
	        }
        }

        return jobs;
    }

        
    /**
     * Fetch statistics for a job
     * 
     * @param dfm -
     *            The dfm server we are talking to
     * 
     * @return map of statistics
     */
    public HashMap getJobStatistics(DFM dfm, String jobId, String jobStatus) throws NaException {

    	HashMap statMap = new HashMap();
        // Call dfm.
        IterativeApi jobApi = new IterativeApi("policy-migration-job-list");
        NaElement input = jobApi.getInput();
        // The id is trimmed here, whereas getTaskDetails sends its id as given.
        input.childAddString("job-id", jobId.trim());
        input.childAddString("is-get-job-output", "true");

        NaElement jobList = jobApi.getResult(dfm);
        if (jobList != null)
        {
	        NaElement parentElem = jobList.childGet("job-details");
	        // Only the first "policy-migration-job-details" child is read, and it is taken to be
	        // the job asked for.
	        NaElement jobDetail = parentElem.childGet("policy-migration-job-details");
	        
	        // read the task parameters of the job.
	        NaElement jobInfo = jobDetail.childGet("job-info");
	        NaElement migJobInfo = jobInfo.childGet("policy-migration-job-info");
	        NaElement jobTask = migJobInfo.childGet("job-task");
	        NaElement taskInfo = jobTask.childGet("policy-migration-task-info");
	        NaElement taskParam = taskInfo.childGet("task-parameters");
	        NaElement migTaskParam = taskParam.childGet("policy-migration-task-parameters");
	        String source = migTaskParam.childGetString("source-path");
	        String destination = migTaskParam.childGetString("destination-path");
	        String agent = migTaskParam.childGetString("agent-name-or-id");
	        
	        // These calls store the task's source, destination and agent on this Job, even when
	        // the status later matches no branch and the map comes back empty.
	        this.setSource(source);
	        this.setDestination(destination);
	        this.setMigrationAgent(agent);
	        
	        NaElement jobOutput = jobDetail.childGet("job-output");
	        NaElement migOutput = jobOutput.childGet("policy-migration-job-output");
	        
	        // in case of a job which is running get statistics.
	        if(jobStatus.trim().indexOf("running") >= 0)
	        {
		        NaElement progress = migOutput.childGet("job-progress");
		        // With no progress element, or a progress element with no children, a fresh empty
		        // map is returned.
		        if(progress != null)
		        {
		        	NaElement elem = progress.childGet("policy-migration-job-progress");
		        	if(elem.childrenGet() != null)
		        	{
		        		statMap = getStatistics(elem);
		        	}
		        	else
		        	{
		        		return new HashMap();
		        	}
		        }
		        else
		        {
		        	return new HashMap();
		        }
	        }
	        else if((jobStatus.trim().indexOf("success") >= 0) || (jobStatus.trim().indexOf("errors") >= 0) ||  (jobStatus.trim().indexOf("cancelled") >= 0))
	        {
		        // Finished jobs (success, errors or cancelled) read the history element instead of
		        // progress, and get an extra "reason" entry.
		        NaElement history = migOutput.childGet("job-history");
		        if(history == null )
		        {
		        	return new HashMap();
		        }
		        NaElement elem = history.childGet("policy-migration-job-history");
		        if(elem.childrenGet() != null)
	        	{
		        	statMap = getStatistics(elem);
		        	statMap = getReason(statMap, elem);
	        	}
	        }
        }

        return statMap;
    }
    
    /**
     * Adds "reason" only when the history element has one, and returns the same map it was given,
     * now changed.
     */
    private HashMap getReason(HashMap statMap, NaElement elem)
    {
    	if(elem.childGetString("reason") != null)
    	{
    		String reason = elem.childGetString("reason");
    		statMap.put("reason", reason);
    	}
    	return statMap;
    }
    
    private HashMap getStatistics(NaElement elem)
    {
    	HashMap statMap = new HashMap();
    	
    	// Without a "job-statistics" child, an empty map is returned, so callers can't tell "no
    	// stats" apart from "no progress".
    	if(elem.childGet("job-statistics") == null)
    	{
    		return statMap;
    	}
    	NaElement jobStat = elem.childGet("job-statistics");
    	
		NaElement stat = jobStat.childGet("policy-migration-job-statistics");
		
		// Fifteen counters are copied as strings, each keyed by its element name; none are parsed
		// or summed.
		statMap.put("migrated-bytes",stat.childGetString("migrated-bytes") );
		
		statMap.put("num-deleted-dirs",stat.childGetString("num-deleted-dirs") );
		
		statMap.put("num-deleted-files",stat.childGetString("num-deleted-files") );
		
		statMap.put("num-excluded-dirs",stat.childGetString("num-excluded-dirs") );
		
		statMap.put("num-excluded-files",stat.childGetString("num-excluded-files") );
		
		statMap.put("num-failed-dirs", stat.childGetString("num-failed-dirs"));
		
		statMap.put("num-failed-files", stat.childGetString("num-failed-files"));
		
		statMap.put("num-links-failed", stat.childGetString("num-links-failed"));
		
		statMap.put("num-links-processed", stat.childGetString("num-links-processed"));
		
		statMap.put("num-migrated-dirs", stat.childGetString("num-migrated-dirs"));
		
		statMap.put("num-migrated-files", stat.childGetString("num-migrated-files"));
		
		statMap.put("num-migrated-with-errors-dirs", stat.childGetString("num-migrated-with-errors-dirs"));
		
		statMap.put("num-migrated-with-errors-files", stat.childGetString("num-migrated-with-errors-files"));
		
		statMap.put("num-skipped-dirs", stat.childGetString("num-skipped-dirs"));
		
		statMap.put("num-skipped-files", stat.childGetString("num-skipped-files"));
		
		return statMap;
		
    }

   
    private void createJob(NaElement jobDetail) {

        // read the generic job info.
        NaElement jobInfo = jobDetail.childGet("job-info").childGet("policy-migration-job-info");
        // The generic fields sit two "job-info" levels deep: one inside the details, and one
        // inside the migration job info.
        NaElement jobGenericInfo = jobInfo.childGet("job-info").childGet("policy-job-generic-info");
        setId(jobGenericInfo.childGetString("job-id"));
        setStatus(jobGenericInfo.childGetString("job-status"));
        try {
            String start = jobGenericInfo.childGetString("start-time");
            // new Long(null) throws NumberFormatException, so a missing start-time also ends as 0,
            // the same as text like "abc".
            setStartTime(new Long(start).longValue());
        } catch (NumberFormatException nfe) {
            setStartTime(0);
        }
        try {
        	String finish = jobGenericInfo.childGetString("end-time");
        	// A null end-time is checked for here and gives 0, the same value an unparsable one
        	// gets in the catch below.
        	if(finish != null) {
        		setFinishTime(new Long(finish ).longValue());
        	}
        	else {
        		setFinishTime(0);
        	}
        } catch (NumberFormatException nfe) {
            setFinishTime(0);
        }
    }
    
    /**
     * Gets the source path, destination path and agent of the task the
     * given job belongs to.
     * 
     * @param dfm -
     *            The dfm server we are talking to
     * 
     * @return map of task details
     */
    public HashMap getTaskDetails(DFM dfm, String jobId) throws NaException {
    	
    	// Returns the same three task values that getJobStatistics stores on fields, as a map
    	// under their element names, and changes nothing on this Job. A null reply gives an empty
    	// map.
    	HashMap taskDetailsMap = new HashMap();

        // Call dfm.
        IterativeApi jobApi = new IterativeApi("policy-migration-job-list");
        jobApi.getInput().childAddString("job-id", jobId);
        	
        NaElement jobList = jobApi.getResult(dfm);
        if (jobList != null)
        {
	        NaElement childElem = jobList.childGet("job-details");
	        NaElement migJobDetail = childElem.childGet("policy-migration-job-details");
	        NaElement jobInfo = migJobDetail.childGet("job-info");
	        NaElement migJobInfo = jobInfo.childGet("policy-migration-job-info");
	        NaElement jobTask = migJobInfo.childGet("job-task");
	        NaElement taskInfo = jobTask.childGet("policy-migration-task-info");
	        NaElement taskParam = taskInfo.childGet("task-parameters");
	        NaElement migTaskParam =  taskParam.childGet("policy-migration-task-parameters");
	        String source = migTaskParam.childGetString("source-path");
	        String destination = migTaskParam.childGetString("destination-path");
	        String agent = migTaskParam.childGetString("agent-name-or-id");
	        taskDetailsMap.put("source-path", source);
	        taskDetailsMap.put("destination-path", destination);
	        taskDetailsMap.put("agent-name-or-id", agent);
        }
        return taskDetailsMap;
    }
}
