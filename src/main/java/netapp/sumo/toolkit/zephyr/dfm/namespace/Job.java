/*
 * Represents one namespace population job on a DFM server, filled from entries of a
 * policy-namespace-population-job-list reply by createJob, which getJobs, refresh and getJobOutput
 * all use. cancel and destroy send the held job id to the server and turn a failed reply into an
 * NaException. getJobOutput relies on the parent set through setParentServer, which getJobs sets
 * on each job it builds, and it reloads id, status and times as a side effect.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Instances also act as a comparator, which orders jobs by id, not by name.
 */
public class Job implements NameComparator,Serializable
{

	//
	// Private Members
	//
	private String	  	_name;
	private String 	  	_status;
	/**
	 * Times hold whatever number the reply carries; -1 marks a missing end time or a value that
	 * did not parse.
	 */
	private long 	  	_startTime;
	private long 	  	_finishTime;
	private String	  	_id;
	private DFM		  	_parentDFM;
	private String	  	_jobError;
	private int		  	_numShares;
	private int		  	_numLinks;
	/**
	 * Kept in the strings' natural order, and a link path added twice is stored once.
	 */
	private TreeSet	  	_links = new TreeSet();
	private Vector	  	_warnings = new Vector();


	//
	// Constructors
	//
	public Job ()
	{
	}

	public Job (NaElement jobDetail)
	{
		createJob (jobDetail);
	}

	//
	// Public Methods
	//
 	
 	// Parent
	public ZephyrServer getParentServer ()
	{
		return _parentDFM;
	}

	public void setParentServer (DFM dfm)
	{
		_parentDFM = dfm;
	}
	
	
 	// Start time
	public long getStartTime ()
	{
		return _startTime;
	}

	public void setStartTime (long startTime)
	{
		_startTime = startTime;
	}

 	// Finish time
	public long getFinishTime ()
	{
		return _finishTime;
	}

	public void setFinishTime (long finishTime)
	{
		_finishTime = finishTime;
	}
	
	// Number of shares
	public int getNumShares()
	{
		return _numShares;
	}

	public void setNumShares (int numShares)
	{
		_numShares = numShares;
	}
	
	
	// Number of links
	public int getNumLinks()
	{
		return _numLinks;
	}

	public void setNumLinks (int numLinks)
	{
		_numLinks = numLinks;
	}
	

	
 	// Status
	public String getStatus ()
	{
		return _status;
	}

	public void setStatus (String status)
	{
		_status = status;
	}
	
		// Error
	public String getError ()
	{
		return _jobError;
	}

	public void setError (String jobError)
	{
		_jobError = jobError;
	}
	
 	// Links
	public TreeSet getLinks ()
	{
		// Returns the stored set itself, so changes made through it show in this job.
		return _links;
	}

	public void setLinks (TreeSet links )
	{
		_links = links;
	}

	public void addLink (String linkPath )
	{
		_links.add (linkPath);
	}


 	// Warnings
	public Vector getWarnings ()
	{
		return _warnings;
	}

	public void setWarnings (Vector warnings)
	{
		_warnings = warnings;
	}

	public void addWarning (String warning)
	{
		_warnings.add (warning);
	}

	
	// Job Id
	public void setId (String id)
	{
		_id = id;
	}

	public String getId()
	{
		return _id;
	}

 	// Name
	public String getName ()
	{
		return _name;
	}

	public void setName (String name)
	{
		_name = name;
	}

	
	//
	// Public methods
	//
	public String toString()
	{
		return toString(false);
	}

	public String toString(boolean verbose)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("[ ");
		sb.append("Job ID=" + _id);
		sb.append(" ]");

		return sb.toString();
	}

	//
	// Comparator Methods
	//
	public int compareName(Job t1, Job t2)
	{
		// Ids compared ignoring case first, exact case only to break ties: "ab" and "AB" tie at 0,
		// then compareTo puts "AB" first.
		int diff = t1.getId().compareToIgnoreCase(t2.getId());

		if ( diff != 0)
		{
			return diff;
		}
		else
		{
			return t1.getId().compareTo(t2.getId());
		}
	}


	public int compare(Object o1, Object o2)
		{
		Job p1 = (Job)o1;
		Job p2 = (Job)o2;

		return compareName(p1, p2);
	}




	// Cancel Job
	public void cancel (DFM dfm) throws NaException
	{
		// Asks the server to cancel this job; a failed reply becomes an NaException with its
		// reason.
		NaElement input  = new NaElement ("policy-job-cancel");
		input.childAddString("job-id",getId());

		NaElement result = dfm.getResult (input);

		if ( ! result.resultsStatus())
		{
			throw new NaException (result.resultsReason());
		}
	}

	// Destroy Job
	public void destroy (DFM dfm) throws NaException
	{
		NaElement input  = new NaElement ("policy-job-destroy");
		input.childAddString("job-id",getId());

		NaElement result = dfm.getResult (input);

		if ( ! result.resultsStatus())
		{
			throw new NaException (result.resultsReason());
		}
	}



	public void refresh (DFM dfm) throws NaException
	{
		// Fetches only this job; an empty reply leaves the fields unchanged, otherwise the first
		// entry overwrites id, status and times.
		IterativeApi api = new IterativeApi ("policy-namespace-population-job-list");
		api.getInput().childAddString ("job-id", this.getId());

		NaElement result = api.getResult (dfm);

		Iterator elements  = result.childGet("job-details").childrenGet().iterator();
		if (elements.hasNext())
		{
			NaElement jobDetail = (NaElement)elements.next();
			createJob (jobDetail);
		}
	}



	public static Vector getJobs (DFM dfm, String taskId) throws NaException
	{
		// Start with an empty job list
		Vector jobs = new Vector();

		//  Pull the list of jobs from the DFMs
		IterativeApi  jobApi = new IterativeApi ("policy-namespace-population-job-list");

		// A task id narrows the list to that task's jobs; without one, run-once jobs are requested
		// instead.
		if (taskId != null)
		{
			jobApi.getInput().childAddString("task-id-or-name", taskId);
		}
		else
		{
			jobApi.getInput().childAddString("is-run-once","true");
		}

		NaElement jobList = jobApi.getResult (dfm );

		// A null reply gives an empty list.
		if (jobList != null)
		{

			Iterator  jobIter = jobList.childGet("job-details").childrenGet().iterator();
			while (jobIter.hasNext())
			{
				NaElement jobDetail = (NaElement)jobIter.next();
				Job job = new Job (jobDetail);
				job.setParentServer (dfm);
				jobs.addElement(job);
			}
		}

		return jobs;

	}


	// Populate a job from the data returned by the list API call
	private void createJob (NaElement jobDetail)
	{

		// job-info appears twice: the outer one holds policy-namespace-job-info, the inner one the
		// generic fields; name, counts, links, warnings and error are not set here.
		NaElement jobInfo   = jobDetail.childGet ("job-info").childGet ("policy-namespace-job-info");
		NaElement jobGenericInfo = jobInfo.childGet ("job-info").childGet ("policy-job-generic-info");

		setId (jobGenericInfo.childGetString ("job-id"));
		setStatus (jobGenericInfo.childGetString ("job-status"));
		
		try
		{
			String time = jobGenericInfo.childGetString ("start-time");
			// Values are trimmed before parsing, so " 42 " gives 42; if either value fails to
			// parse, both times become -1, even a start time already set.
			setStartTime (Long.parseLong (time.trim()));
			
			time = jobGenericInfo.childGetString ("end-time");
			if (time != null)
			{
				setFinishTime(Long.parseLong (time.trim()));
			}
			else
			{
				// A missing end time is stored as -1.
				setFinishTime(-1);
			}
		}
		catch (NumberFormatException nfe)
		{
			setStartTime (-1);
			setFinishTime(-1);
		}
	}
	
	
	public NaElement getJobOutput () throws NaException
	{
			
			NaElement jobOutput = null;
			IterativeApi  jobApi = new IterativeApi ("policy-namespace-population-job-list");
			
			jobApi.getInput().childAddString("job-id", _id);
			jobApi.getInput().childAddString("is-get-job-output", "true");

			// Uses the parent DFM instead of an argument, so setParentServer must have been called
			// first.
			NaElement jobList = jobApi.getResult ((DFM)getParentServer() );

			if (jobList != null)
			{
	
				Iterator  jobIter = jobList.childGet("job-details").childrenGet().iterator();
				if (jobIter.hasNext())
				{
					NaElement jobDetail = (NaElement)jobIter.next();
					createJob (jobDetail);
					// Returns null when there is no reply, no job entry or no job-output child;
					// otherwise the policy-namespace-job-output element inside it.
					jobOutput = jobDetail.childGet ("job-output");
					
					if (jobOutput != null)
					{
						jobOutput = jobOutput.childGet ("policy-namespace-job-output");
					}
				}
			}
			
			return jobOutput;
	}
}
