package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * An object representing a DFM task.
 */

public class Task implements NameComparator, Serializable{

    /** The DFM server. */
    private DFM _parentDFM;

    /** Task name. */
    private String _name;

    /** Task id. */
    private String _id;

    /** Policy id for this task is associated with it. */
    private String _policyId;

    /** Task schedule. */
    private String _schedule;

    /** Destination root for this task. */
    private String _destinationRoot;

    /** Whether the task is enabled or not. */
    private boolean _isEnabled;

    /**
     * Default constructor.
     */
    public Task() {
    }

    /**
     * Constructor.
     *
     * @param name Task name.
     */
    public Task(String name) {
        _name = name;
    }

    /**
     * Copy constructor.
     *
     * @param task DFM Task to copy.
     */
    public Task(Task task) {
        _parentDFM = (DFM) task.getParentServer();
        _policyId = task.getPolicyId();
        _isEnabled = task.getIsEnabled();
        _name = task.getName();
        _destinationRoot = task.getDestinationRoot();
        _schedule = task.getSchedule();
        _id = task.getId();
    }

    /**
     * NaElement constructor of object.
     *
     * @param task policy-namespace-task-info
     */
    public Task(NaElement task) {
        // Expects a task-details child element; a missing nested element makes createTask fail on
        // a null reference.
        createTask(task);
    }

    /**
     * Set name.
     *
     * @param name Task name.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Get name.
     *
     * @return Task name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Retrieves the parent object.
     *
     * @return The parent object.
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }

    /**
     * Set the parent.
     *
     * @param dfm The parent DFM server.
     */
    public void setParentServer(DFM dfm) {
        _parentDFM = dfm;
    }

    /**
     * Set policyId.
     *
     * @param policyId Policy id.
     */
    public void setPolicyId(String policyId) {
        _policyId = policyId;
    }

    /**
     * Get policy id.
     *
     * @return policyId Id of the policy to which the task is associated.
     */
    public String getPolicyId() {
        return _policyId;
    }

    /**
     * Set enabled.
     *
     * @param isEnabled True is task is enabled..
     */
    public void setIsEnabled(boolean isEnabled) {
        _isEnabled = isEnabled;
    }

    /**
     * Get enabled.
     *
     * @return isEnabled True is task is enabled..
     */
    public boolean getIsEnabled() {
        return _isEnabled;
    }

    /**
     * Set destiantion root.
     *
     * @param destinationRoot Destination path where data is populated.
     */
    public void setDestinationRoot(String destinationRoot) {
        _destinationRoot = destinationRoot;
    }

    /**
     * Get destination root.
     *
     * @return Destination root where data is populated.
     */
    public String getDestinationRoot() {
        return _destinationRoot;
    }

    /**
     * Set schedule.
     *
     * @param schedule Task schedule information.
     */
    public void setSchedule(String schedule) {
        _schedule = schedule;
    }

    /**
     * Get schedule.
     *
     * @return schedule Task schedule information.
     */
    public String getSchedule() {
        return _schedule;
    }

    /**
     * Set task id.
     *
     * @param id Task id.
     */
    public void setId(String id) {
        _id = id;
    }

    /**
     * Get task id.
     *
     * @return id Task id.
     */
    public String getId() {
        return _id;
    }

    /**
     * Get the string representation of the Task.
     *
     * @return The toString() buffer.
     */
    public String toString () {
        return toString(false);
    }

    /**
     * Get the string representation of the Task.
     *
     * @param verbose True to return full details.
     * @return The toString() buffer.
     */
    public String toString(boolean verbose) {

        StringBuffer sb = new StringBuffer();

        sb.append("[ ");
        sb.append(new StringBuilder()
                .append("Task=")
                .append(_name)
                .toString());
        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Compares the values of two Tasks.
     *
     * @param s1 First Task.
     * @param s2 Second Task.
     * @return Less than zero if s1 less than s2; zero if they are equal; greater than zero
     *         if s1 greater than s2.
     */
    public int compareName(Task s1, Task s2) {
        // Orders names case-insensitively first, then breaks ties case-sensitively, so "abc" and
        // "ABC" still get a fixed order. A null name throws.
        int diff = s1.getName().compareToIgnoreCase(s2.getName());

        if (diff != 0) {
            return diff;
        }
        else {
            return s1.getName().compareTo(s2.getName());
        }
    }

    /**
     * Compares the values of two Tasks.
     *
     * @param o1 First Task.
     * @param o2 Second Task.
     * @return Less than zero if s1 less than s2; zero if they are equal; greater than zero
     *         if s1 greater than s2.
     */
    public int compare(Object o1, Object o2) {
        // Throws ClassCastException if either argument is not a Task.
        Task s1 = (Task) o1;
        Task s2 = (Task) o2;

        return compareName(s1, s2);
    }

    /**
     * Delete the task.
     *
     * @param dfm Instance of DFM object to connect to.
     * @exception NaException Thrown if there is an eror connecting to the DFM server.
     */
    public void delete (DFM dfm) throws NaException {

        NaElement input = new NaElement("policy-task-destroy");

        input.childAddString("task-id-or-name", getId());

        // The request goes to the DFM passed in, not to the parent server.
        NaElement result = dfm.getResult(input);

        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
    }

    /**
     * Refresh the task.
     *
     * @param dfm Instance of DFM object to connect to.
     * @exception NaException Thrown if there is an eror connecting to the DFM server.
     */
    public void refresh(DFM dfm) throws NaException {
        // Looks the task up by its id; if nothing comes back, the fields are left as they were.
        IterativeApi taskApi = new IterativeApi("policy-namespace-population-task-list");

        taskApi.getInput().childAddString("task-id-or-name", getId());

        NaElement taskList = taskApi.getResult(dfm);

        if (taskList != null) {
            // get state details
            Iterator iTest = taskList.childGet("task-details").childrenGet().iterator();

            // Only the first entry in task-details is used.
            if (iTest.hasNext()) {
                NaElement taskInfo = (NaElement) iTest.next();
                createTask(taskInfo);
            }
        }
    }

    /**
     * Run  the task.
     *
     * @param dfm Instance of DFM object to connect to.
     * @exception NaException Thrown if there is an eror connecting to the DFM server.
     */
    public void run(DFM dfm) throws NaException {

        NaElement input = new NaElement("policy-task-run");

        input.childAddString("task-id-or-name", getId());

        NaElement result = dfm.getResult(input);

        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
    }

    /**
     * Cancel the running task.
     *
     * @param dfm Instance of DFM object to connect to.
     * @exception NaException Thrown if there is an eror connecting to the DFM server.
     */
    public void cancel(DFM dfm) throws NaException {
        // Cancels the first running job of the task. When the list comes back but holds no running
        // job, it returns quietly. It only throws when the list call itself returns null.
        String jobId = null;

        // get list of all job that are running
        IterativeApi jobApi = new IterativeApi("policy-namespace-population-job-list");

        jobApi.getInput().childAddString("task-id-or-name", getId());
        jobApi.getInput().childAddString("job-type", "running");

        NaElement jobList = jobApi.getResult(dfm);

        if (jobList != null) {
            // only the first running job is used
            Iterator iTest = jobList.childGet("job-details").childrenGet().iterator();

            if (iTest.hasNext()) {
                NaElement job = (NaElement) iTest.next();
                // The job id sits three levels deep; any missing level throws a
                // NullPointerException.
                NaElement jobInfo = job.childGet("job-info").childGet("policy-namespace-job-info");
                NaElement jobGenericInfo = jobInfo.childGet("job-info").childGet("policy-job-generic-info");
                jobId = jobGenericInfo.childGetString("job-id");
            }

            if (jobId != null) {
                //The task is running.  Cancel the job.
                NaElement input = new NaElement("policy-job-cancel");

                input.childAddString("job-id", jobId);

                NaElement result = dfm.getResult(input);

                if (!result.resultsStatus()) {
                    throw new NaException(result.resultsReason());
                }
            }
        } else {
            throw new NaException("The task is not currently running.");
        }
    }

    /**
     * Get a list of tasks for the specified dfm.
     *
     * @param dfm DFM server.
     * @param policyId Id of the policy for which to get all the tasks.
     * @return List of tasks for the specified dfm.
     * @throws NaException
     */
    public static List getTasks(DFM dfm, String policyId) throws NaException {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Task.getTasks()");
        ArrayList tasks = new ArrayList();

        IterativeApi taskApi = new IterativeApi("policy-namespace-population-task-list");

        taskApi.getInput().childAddString("policy-id-or-name", policyId);

        NaElement taskList = taskApi.getResult(dfm);

        if (taskList != null) {

            Iterator iTasks = taskList.childGet("task-details").childrenGet().iterator();

            while (iTasks.hasNext()) {

                NaElement taskInfo = (NaElement) iTasks.next();
                Task task = new Task(taskInfo);
                task.setPolicyId(policyId);
                task.setParentServer(dfm);
                tasks.add(task);
            }
        }

        // A new empty Task is used only as the Comparator; sorting is by name as in compareName.
        Collections.sort (tasks, new Task());

        return tasks;
    }

    /**
     * Create task with the returned information.
     *
     * @param task The task NaElement.
     */
    private void createTask(NaElement task) {
        NaElement taskInfo = task.childGet("task-info").childGet("policy-namespace-task-info");
        NaElement taskParameters = taskInfo.childGet("task-parameters").childGet("policy-namespace-task-parameters");
        NaElement taskGenericInfo = taskInfo.childGet("generic-task").childGet("policy-task-generic-info");

        String taskName = taskGenericInfo.childGetString("task-name");
        setName(taskName);

        setId(taskGenericInfo.childGetString("task-id"));

        // If the Task is enabled.
        String taskType = taskGenericInfo.childGetString("task-type");
        // A null task-type throws here. Any value other than "enabled" clears the flag.
        setIsEnabled(taskType.equalsIgnoreCase("enabled"));
        setSchedule(taskGenericInfo.childGetString("task-schedule"));
        setDestinationRoot(taskParameters.childGetString("namespace-path"));
    }

    /**
     * Create a task.
     *
     * @throws NaException If there is a connection errot to the server.
     */
    public void create() throws NaException{
        // Needs a parent server; the DFM is taken from getParentServer, not passed in.
        NaElement input = new NaElement("policy-namespace-population-task-create");

        input.childAddString("task-name", getName());
        input.childAddString("policy-id-or-name", getPolicyId());

        // If schedule provided, add it else run now.
        if (getSchedule() != null) {
            input.childAddString("task-schedule", getSchedule());
        }

        input.childAddString("namespace-path-or-id", getDestinationRoot());

        DFM dfm = (DFM) getParentServer();
        NaElement output = dfm.getResult(input);

        if (!output.resultsStatus()) {
            throw new NaException(output.resultsReason());
        }

        // Get the task id for a scheduled task, otherwise the job id.
        if (getSchedule() != null) {
            setId(output.childGetString("task-id"));
        } else {
            setId(output.childGetString("job-id"));
        }
    }

    /**
     * Update the task settings.
     *
     * @param dfm Instance of DFM object to connect to.
     * @throws NaException Thrown if there is an eror connecting to the DFM server.
     */
    public void saveSettings(DFM dfm) throws NaException {

        NaElement input = new NaElement("policy-namespace-population-task-modify");

        input.childAddString("task-id-or-name", getId());

        // An empty schedule string is sent when none is set, so a null schedule here takes out any
        // schedule on the server.
        if (getSchedule() != null) {
            input.childAddString("task-schedule", getSchedule());
        } else {
            input.childAddString("task-schedule", "");
        }

        input.childAddString("is-task-enabled", Boolean.toString(getIsEnabled()));

        input.childAddString("namespace-path-or-id", getDestinationRoot());

        // The result status is not checked, so a failed modify does not throw.
        dfm.getResult(input);
    }
}
