package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * <p>This class represents all the details of a snap mirror
 * job retrieved from DataFabric Manager.
 */
public class SnapMirrorJob implements ZephyrChild
{
	private String _jobId;
	private String _jobStatus;
	private String _mirrorSrc;
	private String _mirrorDest;
	private String _description;
	private String _jobType;
	private DFM _parentDFM;
	
    public SnapMirrorJob()
    {
        // empty
    }
	
	/**
	 * Constructor for snap mirror job
	 * @param nae
	 */
	public SnapMirrorJob(NaElement nae) 
	{
		// Each field is read as a string; a child element the reply leaves out is stored as
		// whatever childGetString returns for it, with no default filled in.
		_jobId = nae.childGetString("job-id");
		_jobStatus = nae.childGetString("status");
		_jobType = nae.childGetString("job-type");
		_mirrorSrc = nae.childGetString("mirror-src");
		_mirrorDest = nae.childGetString("mirror-dest");
		// The parent DFM is set by the list thread that builds the job.
		_description = nae.childGetString("description");
	}
	
	
	/**
	 * @return snap mirror job id
	 */
	public String getId() {
		return _jobId;
	}
	
	/**
	 * @param jobId: sets an id for this snap mirror job
	 */
	void setId(String jobId) {
		_jobId = jobId;
	}
	
	/**
	 * @return mirror source (hostname of source; source path)
	 */
	public String getJobSource() {
		return _mirrorSrc;
	}
	
	/**
	 * Sets snap mirror source
	 * @param mirrorSrc (hostname of source; source path)
	 */
	void setJobSource(String mirrorSrc) {
		_mirrorSrc = mirrorSrc;
	}
	
	/**
	 * @return mirror destination (hostname of destination;destination path)
	 */
	public String getJobDestination() {
		return _mirrorDest;
	}
	
	/**
	 * Sets snapmirror destination (syntax: host:path)
	 * @param mirrorDest
	 */
	public void setJobDestination(String mirrorDest) {
		_mirrorDest = mirrorDest;
	}
	
	/**
	 * @return jobType: jobDescription of job
	 */
	public String getJobType() {
		return _jobType;
	}
	
	/**
	 * @param jobType: sets jobtype, which describes the job
	 */
	void setJobType(String jobType) {
		_jobType = jobType;
	}
	
	/**
	 * @return status of a snap mirror job (eg. failed, passed...)
	 */
	public String getStatus() {
		return _jobStatus;
	}
	
	/**
	 * @param jobStatus: sets the status of a snap mirror job
	 */
	void setStatus(String jobStatus) {
		_jobStatus = jobStatus;
	}
	
	/**
	 * @return description of snap mirror job, if any .. otherwise null
	 */
	public String getDescription() {
		return _description;
	}
	
	/**
	 * @param description: sets description for snap mirror job, if any .. optional
	 */
	public void setDescription(String description) {
		_description = description;
	}
	
	/**
	 * @return the DFM server that owns this snap mirror job
	 */
	public ZephyrServer getParentServer() {
		// The field is typed as DFM but returned as the wider ZephyrServer; callers that need DFM
		// calls must cast back.
		return _parentDFM;
	}

	/**
	 * Sets the parent DFM server of this snap mirror job
	 */
	public void setParentServer(DFM dfm) {
		_parentDFM = dfm;
	}

	/**
	 * Gets all the snap mirror jobs of this DFM server
	 * @param dfm DFM server 
 	 */
	public static ResultSet getSnapMirroJobs(DFM dfm) 
	{
		// Passing null as the job id means no filter is added, so every job on the server is
		// listed.
		return getSnapMirroJobs(dfm, null);
	}
	
	/**
	 * Gets all the snap mirror jobs of this DFM server
	 * @param dfm DFM server 
 	 * @param jobId id of job, if not null only that job is returned
	 */
	public static ResultSet getSnapMirroJobs(DFM dfm, String jobId) 
	{
		Vector jobs = new Vector();
		// The thread fills this same vector, so the vector must be created before the runner and
		// handed in by reference.
		SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorJobListThread(dfm, jobs, jobId));
		
		// The runner runs the single thread before returning, so jobs is complete when getResults
		// is read below.
		runner.run();	
		ResultSet result = runner.getResults();
		// Jobs gathered before a failure stay in the data; errors travel in the result beside
		// them.
		result.setData(jobs);
		return result;
	}

}
