package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * DataFabric Manager API call
 * dataprotection-snapmirror-job-list will be executed
 * and the resulting snap mirror jobs stored in the payload vector
 */
public class SnapMirrorJobListThread extends IterativeApiThread 
{
	private Vector _jobs;
	
	/**
	 * Constructor for SnapMirrorJobListThread
	 * @param zephyrServer server
	 * @param jobs payload for vector in which the objects that
	 * 			result from snapmirror job list are to be stored
	 * @param jobId id of job, if not blank only that job is listed
	 */
	public SnapMirrorJobListThread(ZephyrServer zephyrServer, Vector jobs, String jobId) 
	{
		super(zephyrServer, new IterativeApi("dataprotection-snapmirror-job-list"));

		// Both null and blank ids skip the filter, so an empty string lists every job rather than
		// none.
		if (!Validate.isNullOrBlank(jobId)) {
			// we only want the snap mirror job for one job id
			getApi().getInput().childAddString("job-id", jobId);
		}
		_jobs = jobs;
		
	}
	
	protected String getApiName() 
	{
		return "Get snap mirror jobs from " + getServer().getName() + ".";
	}
	
	protected void handleOutput(NaElement apiOutput) 
	{
		if (apiOutput == null) {
			return;
		}
		// A failed call is recorded on the result instead of thrown, and nothing is added to the
		// vector.
		if (!apiOutput.resultsStatus()) {
			getResult().addException(new NaException(apiOutput.resultsReason()));
			return;			
		}
		// loop through output placing all snap mirror job objects
		// in the payload vector 
		NaElement data = apiOutput.childGet("dataprotection-snapmirror-job-list");
		// If the reply lacks the list element, data is null and this line throws.
		Iterator i = data.childrenGet().iterator();
		
		while (i.hasNext()) {
			NaElement jobInfo = (NaElement)i.next();
			// create snap mirror job object and add it to the payload
			SnapMirrorJob job = new SnapMirrorJob(jobInfo);
			job.setParentServer((DFM) getServer());
			_jobs.addElement(job);		
		}		
	}
}
