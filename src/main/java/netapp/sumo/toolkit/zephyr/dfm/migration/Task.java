/*
 * Models a migration policy task on a DFM server and wraps the management API calls that create,
 * list, reload, run, enable, disable, modify and destroy it. Fields are filled either through
 * setters or by createTask, which unpacks one task-details entry from a policy-migration-task-list
 * reply; getTasks and refresh both go through it. Every call after creation names the task by the
 * value held in _id, so create or a list call must have set it first. create takes its server from
 * setParentServer, while the other server calls take the DFM as an argument.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.validate.ValidationHandledException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Instances also serve as a comparator that orders tasks by name; compare casts both arguments, so
 * anything other than a Task throws ClassCastException.
 */
public class Task implements NameComparator,Serializable
{

	//
	// Private Members
	//
	private String	_name;
	/**
	 * Sent as task-policy-id-or-name by create; getTasks sets it to the policy filter it was
	 * called with, which is null for the one-argument form.
	 */
	private String	_policyId;
	private String 	_sourceShare;
	private String 	_destinationShare;
	private String	_agent;
	private String	 _schedule;
	/**
	 * These two flags are read only by the no-argument create and the two-argument saveSettings,
	 * as defaults; the overloads that take a boolean use their argument instead.
	 */
	private boolean _isCreationForced;
	private boolean _isModificationForced;
	private boolean _isEnabled;
	/**
	 * Holds the server-side task id, or the returned job id after a create without a schedule;
	 * later calls send it as task-id-or-name.
	 */
	private String _id;
	private DFM _parentDFM;


	//
	// Constructors
	//
	public Task ()
	{
	}


	// Clone an existing task
	public Task (Task task)
	{
		// Copies name, schedule, shares, agent, id and enabled state only; policy id, parent DFM
		// and both forced flags keep their defaults, so a copy needs setParentServer and
		// setPolicyId before create.
		this.setName (task.getName());
		this.setSchedule (task.getSchedule());
		this.setSourceShare (task.getSourceShare());
		this.setDestinationShare (task.getDestinationShare());
		this.setAgent(task.getAgent() );
		this.setId (task.getId());
		this.setIsEnabled (task.getIsEnabled());
	}

	public Task (String name)
	{
		this._name = name;
	}

	/**
	 * The parent DFM and policy id are left unset by this constructor.
	 */
	public Task (NaElement taskDetail)
	{
		createTask (taskDetail);
	}

	//
	// Public Methods
	//
	// Name
	public void setName (String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	// Enable/Disable
	public void setIsEnabled (boolean isEnabled)
	{
		this._isEnabled = isEnabled;
	}

	public boolean getIsEnabled()
	{
		return _isEnabled;
	}

	// Parent
	public ZephyrServer getParentServer ()
	{
		// create casts the stored DFM back to DFM, so the parent must be set before create is
		// called.
		return _parentDFM;
	}

	public void setParentServer (DFM dfm)
	{
		_parentDFM = dfm;
	}

	// Policy Id
	public void setPolicyId (String policyId)
	{
		_policyId = policyId;
	}

	public String getPolicyId()
	{
		return _policyId;
	}

	// Source share
	public void setSourceShare (String sourceShare)
	{
		_sourceShare = sourceShare;
	}

	public String getSourceShare()
	{
		return _sourceShare;
	}

	// Destination Share
	public void setDestinationShare (String destinationShare)
	{
		_destinationShare = destinationShare;
	}

	public String getDestinationShare()
	{
		return _destinationShare;
	}

	// Agent
	public void setAgent (String agent)
	{
		_agent = agent;
	}

	public String getAgent()
	{
		return _agent;
	}

	// Schedule
	public void setSchedule (String schedule)
	{
		_schedule = schedule;
	}

	public String getSchedule()
	{
		return _schedule;
	}


	// Force creation
	public void setIsCreationForced (boolean isCreationForced)
	{
		_isCreationForced = isCreationForced;
	}

	public boolean getIsCreationForced()
	{
		return _isCreationForced;
	}

	// Force modification
	public void setIsModificationForced (boolean isModificationForced)
	{
		_isModificationForced = isModificationForced;
	}

	public boolean getIsModificationForced()
	{
		return _isModificationForced;
	}



	// Task Id
	public void setId (String id)
	{
		_id = id;
	}

	public String getId()
	{
		return _id;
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
		sb.append("Task Name=" + _name);
		sb.append(" ]");

		return sb.toString();
	}

	//
	// Comparator Methods
	//
	public int compareName(Task t1, Task t2)
	{
		// Case-insensitive order first, exact case only to break ties: "alpha" and "Alpha" tie at
		// 0, then compareTo gives 97 - 65 = 32, so "Alpha" sorts first.
		int diff = t1.getName().compareToIgnoreCase(t2.getName());

		if ( diff != 0)
		{
			return diff;
		}
		else
		{
			return t1.getName().compareTo(t2.getName());
		}
	}


	public int compare(Object o1, Object o2)
		{
		Task p1 = (Task)o1;
		Task p2 = (Task)o2;

		return compareName(p1, p2);
	}

	// Run Task Now
	public void runNow (DFM dfm) throws NaException
	{
		// Starts the task at once; a reply with a failed status is raised as an NaException
		// carrying its reason.
		NaElement input  = new NaElement ("policy-task-run");
		input.childAddString("task-id-or-name",getId());

		NaElement results = dfm.getResult (input);

		if ( ! results.resultsStatus())
		{
			throw new NaException (results.resultsReason());
		}
	}

	//Create new task
	public void create () throws NaException, ValidationHandledException
	{
		create (getIsCreationForced());
	}

	public void create (boolean isCreationForced) throws NaException, ValidationHandledException
	{
		DFM dfm = (DFM)getParentServer();

		NaElement input = new NaElement ("policy-migration-task-create");
		input.childAddString("task-name", getName ());
		input.childAddString("task-policy-id-or-name", getPolicyId ());

		// The schedule element is left out, not sent empty, when no schedule is set, and the same
		// test below decides whether the reply holds a task id or a job id.
		if (getSchedule() != null)
		{
			input.childAddString("task-schedule", 	getSchedule());
		}
		input.childAddString("is-creation-forced", Boolean.toString(isCreationForced));

		// Add the task parameters
		NaElement parameters = createTaskParameters (); 
		input.childAdd(parameters);

		NaElement results = dfm.getResult (input);

		if ( ! results.resultsStatus())
		{
			throw new NaException (results.resultsReason());
		}

		// A missing warning-flag gives null and new Boolean(null) is false; only a
		// case-insensitive "true" raises ValidationHandledException, and then _id is not updated.
		String warningStatus = results.childGetString("warning-flag");
		if ( (new Boolean(warningStatus)).booleanValue() )
		{
			String reason = results.childGetString("warning-reason");

			throw new ValidationHandledException (reason);
		}

		// If no schedule was set then we get a job id back
		if (getSchedule() != null)
		{
			// Either id lands in _id, which enable, disable, refresh, saveSettings and destroy
			// send as task-id-or-name.
			this.setId(results.childGetString("task-id"));
		}
		else
		{
			this.setId(results.childGetString("job-id"));
		}
	}


	/**
	 * Wraps agent, source path and destination path in
	 * task-parameters/policy-migration-task-parameters, the same nesting createTask reads back.
	 */
	private NaElement createTaskParameters ()
	{
		// Create a task parameters element
		NaElement parameters	= new NaElement("task-parameters");


		// Create a new migeration task parameters element and set its attributes

		NaElement taskParameters = new NaElement ("policy-migration-task-parameters");
		taskParameters.childAddString("agent-name-or-id", 		getAgent()); 
		taskParameters.childAddString("source-path", 			getSourceShare ());
		taskParameters.childAddString("destination-path", 		getDestinationShare ());
		parameters.childAdd(taskParameters);

		return parameters;
	}


	// Reload Task
	public void refresh (DFM dfm) throws NaException
	{
		// Asks the list API for this task only; with no entry the fields stay as they were,
		// otherwise the first entry overwrites them through createTask, leaving policy id and
		// parent untouched.
		IterativeApi api = new IterativeApi ("policy-migration-task-list");
		api.getInput().childAddString ("task-id-or-name", this.getId());

		NaElement result = api.getResult (dfm);

		Iterator elements  = result.childGet("task-details").childrenGet().iterator();
		if (elements.hasNext())
		{
			NaElement taskDetail = (NaElement)elements.next();
			createTask (taskDetail);
		}
	}


// Enable Task
	public void enable (DFM dfm) throws NaException
	{
		// Changes only the server-side state; the local _isEnabled field keeps its value until
		// refresh reloads it.
		NaElement input = new NaElement ("policy-migration-task-modify");
		input.childAddString("task-id-or-name", getId());
		input.childAddString("is-state-enabled", "true");

		dfm.getResult (input);
	}

	// Disable Task
	public void disable (DFM dfm) throws NaException
	{
		NaElement input  = new NaElement ("policy-migration-task-modify");
		input.childAddString("task-id-or-name", getId());
		input.childAddString("is-state-enabled", "false");

		dfm.getResult (input);
	}


	public void saveSettings (DFM dfm) throws NaException, ValidationHandledException
	{
		saveSettings (dfm, getIsModificationForced ());
	}


	public void saveSettings (DFM dfm, boolean isModificationForced) throws NaException, ValidationHandledException
	{
		// ZAPI call
		NaElement input  = new NaElement ("policy-migration-task-modify");


		// Add task id and agent
		input.childAddString ("task-id-or-name", getId());
		// Agent, name and schedule are all sent in one modify call; the name goes as new-task-name
		// so a renamed task is still found by its id.
		input.childAddString ("agent-name-or-id", 		getAgent());

		// Save name
		input.childAddString ("new-task-name", getName());


		// Save modification forced flag
		input.childAddString ("is-modification-forced", Boolean.toString(isModificationForced));


		// Save schedule
		if (getSchedule() != null)
		{
			input.childAddString("task-schedule", 	getSchedule());
		}
		else
		{
			// Unlike create, a null schedule is sent as an empty value rather than left out.
			input.childAddString("task-schedule", 	"");

		}


		NaElement results = dfm.getResult (input);

		// Check ZAPI return code
		if ( ! results.resultsStatus())
		{
			throw new NaException (results.resultsReason());
		}

		// Check User Error return code
		String warningStatus = results.childGetString("warning-flag");
		// Same check as in create: the server accepted the call but flagged a warning, and its
		// reason is raised as ValidationHandledException.
		if ( (new Boolean(warningStatus)).booleanValue() )
		{
			String reason = results.childGetString("warning-reason");

			throw new ValidationHandledException (reason);
		}

	}

	public void destroy (DFM dfm, boolean force) throws NaException
	{
		// Deletes the task by id; is-force-delete carries the force argument as "true" or "false".
		NaElement input = new NaElement ("policy-task-destroy");
		input.childAddString("task-id-or-name", getId() );

		if (force)
		{
			input.childAddString("is-force-delete", "true");
		}
		else
		{
			input.childAddString("is-force-delete", "false");
		}
		NaElement result  = dfm.getResult(input);

		if ( ! result.resultsStatus())
		{
			throw new NaException (result.resultsReason());
		}
	}

	public static Vector getTasks (DFM dfm, String policyId) throws NaException
	{
		// Start with an empty task list
		Vector tasks = new Vector();

		//  Pull the list of tasks from the DFMs
		IterativeApi  taskApi = new IterativeApi ("policy-migration-task-list");

		// Without a policy id the list covers every migration task on the server.
		if (policyId != null)
		{
			taskApi.getInput().childAddString("policy-id-or-name", policyId);
		}

		NaElement taskList = taskApi.getResult (dfm );

		// A null reply is treated as no tasks rather than as an error.
		if (taskList == null)
		{
			return tasks;
		}

		if (! taskList.resultsStatus())
		{
			throw new NaException (taskList.resultsReason());
		}

		if (taskList != null)
		{
			Iterator  taskIter = taskList.childGet("task-details").childrenGet().iterator();
			while (taskIter.hasNext())
			{
				NaElement taskDetail = (NaElement)taskIter.next();
				// Each task gets the DFM as parent so create works on it, and the policyId
				// argument as its policy id rather than a value from the reply.
				Task task = new Task (taskDetail);
				task.setParentServer (dfm);
				task.setPolicyId (policyId);
				tasks.addElement(task);
			}
		}

		return tasks;
	}


	// Populate a task from the data returned by the list API call
	private void createTask (NaElement taskDetail)
	{

		// Fixed nesting: task-info/policy-migration-task-info, and beneath it generic-task for id,
		// name, state and schedule, and task-parameters for agent and paths.
		NaElement taskInfo 			= taskDetail.childGet ("task-info").childGet ("policy-migration-task-info");
		NaElement taskGenericInfo 	= taskInfo.childGet ("generic-task").childGet ("policy-task-generic-info");
		NaElement taskParameters 	= taskInfo.childGet ("task-parameters").childGet("policy-migration-task-parameters");

		setId (taskGenericInfo.childGetString ("task-id"));
		setName (taskGenericInfo.childGetString ("task-name"));

		// Enabled is true only for the exact, case-sensitive value "enabled"; every other value
		// sets it false.
		String state = taskGenericInfo.childGetString ("task-type");
		if (state.equals ("enabled"))
			setIsEnabled (true);
		else
			setIsEnabled (false);


		setSchedule (taskGenericInfo.childGetString ("task-schedule"));
		setAgent (taskParameters.childGetString("agent-name-or-id"));
		setSourceShare (taskParameters.childGetString("source-path"));
		setDestinationShare(taskParameters.childGetString("destination-path"));

	}


	/**
	 * Unfiltered listing, so every returned task has a null policy id.
	 */
	public static Vector getTasks (DFM dfm) throws NaException
	{
		return	getTasks (dfm, null);
	}
}
