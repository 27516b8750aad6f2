package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Class to represent a snapmirror relationship in DFM. This is the primary
 * class that will be used for all mirror functions like enabling the mirror,
 * disabling or modifying it.
 * 
 */
public class SnapMirror implements ZephyrChild {
    /** Possible state of the snapmirror in uninitialized state */
    public static final String STATE_UNINITIALIZED = "uninitialized"; //$NON-NLS-1$

    /** Snapmirrored state */
    public static final String STATE_SNAPMIRRORED = "snapmirrored"; //$NON-NLS-1$

    /** State when a mirror is broken off */
    public static final String STATE_BROKEN_OFF = "broken-off"; //$NON-NLS-1$

    /** Snapmirror in quiesced state */
    public static final String STATE_QUIESCED = "quiesced"; //$NON-NLS-1$

    /** When the given filer is a source */
    public static final String STATE_SOURCE = "source"; //$NON-NLS-1$

    /** State is unknown */
    public static final String STATE_UNKNOWN = "unknown"; //$NON-NLS-1$

    /** Snapmirror status is idle */
    public static final String STATUS_IDLE = "idle"; //$NON-NLS-1$

    /** Snapmirror is transferring */
    public static final String STATUS_TRANSFERRING = "transferring"; //$NON-NLS-1$

    /** Snapmirror is pending */
    public static final String STATUS_PENDING = "pending"; //$NON-NLS-1$

    /** Snapmirror is aborting */
    public static final String STATUS_ABORTING = "aborting"; //$NON-NLS-1$

    /** Snapmirror is migrating */
    public static final String STATUS_MIGRATING = "migrating"; //$NON-NLS-1$

    /** Snapmirror is quiescing */
    public static final String STATUS_QUIESCING = "quiescing"; //$NON-NLS-1$

    /** Snapmirror is resyncing */
    public static final String STATUS_RESYNCING = "resyncing"; //$NON-NLS-1$

    /** Snapmirror is waiting */
    public static final String STATUS_WAITING = "waiting"; //$NON-NLS-1$

    /** Snapmirror is volume level */
    public static final String LEVEL_VOLUME = "volume"; //$NON-NLS-1$

    /** Snapmirror is qtree level */
    public static final String LEVEL_QTREE = "qtree"; //$NON-NLS-1$

    /** Options for restarting the failed mirror */
    public static final String[] RESTART_OPTIONS = { "none", //$NON-NLS-1$
            "never", //$NON-NLS-1$
            "always" }; //$NON-NLS-1$

    /** Snapmirror Id */
    private String _snapmirrorId;

    /** Snapmirror source name like "/vol/vol_dfm" */
    private String _snapmirrorSource;

    /** Snapmirror destination like filer1:/vol/vol_dfm_mirror" */
    private String _snapmirrorDestination;

    /** Snapmirror state like Uninitialized, Snapmirrored etc. */
    private String _snapmirrorState;

    /** Snapmirror status like idle transferring etc */
    private String _snapmirrorStatus;

    /** Snapmirror transfer percentage complete */
    private int _snapmirrorProgress;

    /** Indicates whether the mirror is a volume level one. defaults to false */
    private boolean _isVolumeLevel;

    /** Failover path */
    private String _failoverPath;

    /** Failover policy */
    private String _failoverPolicy;

    /** Indicates whether the mirror is asynchronous in nature */
    private boolean _isAsyncMirror;

    /** Replication policy name */
    private String _replicationPolicy;

    /** Snapmirror error threshold in seconds. defaults to 48 hours */
    private int _lagErrorThreshold = 2 * 24 * 60 * 60;

    /** Snapmirror warning threshold in seconds. defaults to 36 hours */
    private int _lagWarningThreshold = 36 * 60 * 60;

    /** Restart option */
    private String _restartMode;

    /** Transfer throttle speed */
    private int _throttle;

    /** Day of month for schedule for monthly snapshots */
    private String _scheduleDOM = "*"; //$NON-NLS-1$

    /** Day of week for schedule for monthly snapshots */
    private String _scheduleDOW = "*"; //$NON-NLS-1$

    /** Hour_list for the schedule for monthly snapshots */
    private String _scheduleHour = "0";//$NON-NLS-1$

    /** Minute_list for the schedule for monthly snapshots */
    private String _scheduleMinute = "0";//$NON-NLS-1$

    /** Value of outstanding field */
    private String _outstanding;

    /** Visibility interval integer */
    private int _visibility;

    /** DFM server */
    private DFM _parentDFM;

    /**
     * Constructs a new SnapMirror instance for API calls.
     */
    public SnapMirror() {
        // empty construct for api calls.
    }

    /**
     * Constructs an SnapMirror instance from an element.
     * 
     * @param nae - The element that contain snapmirror information.
     */
    public SnapMirror(NaElement nae) {
        // Only id, source, destination and state are read from the element; every other field
        // keeps its default.
        _snapmirrorId = nae.childGetString("snapmirror-id"); //$NON-NLS-1$
        _snapmirrorSource = nae.childGetString("snapmirror-source-name"); //$NON-NLS-1$
        _snapmirrorDestination = nae.childGetString("snapmirror-destination-name"); //$NON-NLS-1$
        _snapmirrorState = nae.childGetString("snapmirror-state"); //$NON-NLS-1$
    }

    /**
     * @return Returns the snapmirror Id
     */
    public String getId() {
        return _snapmirrorId;
    }

    /**
     * @param snapmirrorId
     *            The snapmirror id to set.
     */
    void setId(String snapmirrorId) {
        this._snapmirrorId = snapmirrorId;
    }

    /**
     * @return Returns the snapmirror source name
     */
    public String getSnapmirrorSource() {
        return _snapmirrorSource;
    }

    /**
     * @param snapmirrorSource
     *            The snapmirror source name to set.
     */
    void setSnapmirrorSource(String snapmirrorSource) {
        this._snapmirrorSource = snapmirrorSource;
    }

    /**
     * @return Returns the snapmirror destination name
     */
    public String getSnapmirrorDestination() {
        return _snapmirrorDestination;
    }

    /**
     * @param snapmirrorDestination
     *            The snapmirror destination name to set.
     */
    public void setSnapmirrorDestination(String snapmirrorDestination) {
        this._snapmirrorDestination = snapmirrorDestination;
    }

    /**
     * @return Returns the snapmirror state
     */
    public String getState() {
        return _snapmirrorState;
    }

    /**
     * @param snapmirrorState
     *            The snapmirror state to set.
     */
    void setState(String snapmirrorState) {
        this._snapmirrorState = snapmirrorState;
    }

    /**
     * @return Returns the snapmirror status
     */
    public String getStatus() {
        return _snapmirrorStatus;
    }

    /**
     * @param snapmirrorStatus
     *            The snapmirror status to set.
     */
    void setStatus(String snapmirrorStatus) {
        this._snapmirrorStatus = snapmirrorStatus;
    }

    /**
     * @return Returns the snapmirror progress
     */
    public int getProgress() {
        return _snapmirrorProgress;
    }

    /**
     * @param snapmirrorProgress
     *            The snapmirror percentage complete to set.
     */
    void setProgress(int snapmirrorProgress) {
        this._snapmirrorProgress = snapmirrorProgress;
    }

    /**
     * @return Returns the lagErrorThreshold
     */
    public int getLagErrorThreshold() {
        return _lagErrorThreshold;
    }

    /**
     * @param lagErrorThreshold
     *            The lagErrorThreshold to set.
     */
    public void setLagErrorThreshold(int lagErrorThreshold) {
        this._lagErrorThreshold = lagErrorThreshold;
    }

    /**
     * @return Returns the lag warning threshold
     */
    public int getLagWarningThreshold() {
        return _lagWarningThreshold;
    }

    /**
     * @param lagWarningThreshold
     *            The lag warning threshold to set
     */
    public void setLagWarningThreshold(int lagWarningThreshold) {
        this._lagWarningThreshold = lagWarningThreshold;
    }

    /**
     * @return Returns the snapmirror throttle value
     */
    public int getThrottle() {
        return _throttle;
    }

    /**
     * @param throttle
     *            The throttle value
     */
    public void setThrottle(int throttle) {
        this._throttle = throttle;
    }

    /**
     * @return Returns the snapmirror visibility interval
     */
    public int getVisibility() {
        return _visibility;
    }

    /**
     * @param visibility
     *            The visibility interval value
     */
    public void setVisibility(int visibility) {
        this._visibility = visibility;
    }

    /**
     * @return Returns the snapmirror restart mode
     */
    public String getRestartMode() {
        return _restartMode;
    }

    /**
     * @param restartMode
     *            The restart mode value
     */
    public void setRestartMode(String restartMode) {
        this._restartMode = restartMode;
    }

    /**
     * @return Returns the snapmirror policy name
     */
    public String getPolicyName() {
        return _replicationPolicy;
    }

    /**
     * @param replicationPolicy
     *            The replication policy name
     */
    public void setPolicyName(String replicationPolicy) {
        this._replicationPolicy = replicationPolicy;
    }

    /**
     * @return Returns the snapmirrors outstanding value
     */
    public String getOutstanding() {
        return _outstanding;
    }

    /**
     * @param outstanding
     *            The snapmirror outstanding value
     */
    public void setOutstanding(String outstanding) {
        this._outstanding = outstanding;
    }

    /**
     * @return Returns the snapmirror failover policy
     */
    public String getFailoverPolicy() {
        return _failoverPolicy;
    }

    /**
     * @param failoverPolicy
     *            The snapmirror failover policy
     */
    public void setFailoverPolicy(String failoverPolicy) {
        this._failoverPolicy = failoverPolicy;
    }

    /**
     * @return Returns the snapmirror failover path specifying the destination
     *         failover path for this snapmirror
     */
    public String getFailoverPath() {
        return _failoverPath;
    }

    /**
     * @param failoverPath
     *            The snapmirror failover path the destination path if failed
     *            over to
     */
    public void setFailoverPath(String failoverPath) {
        this._failoverPath = failoverPath;
    }

    /**
     * @return Returns the schedule Day of month to initiate transfer
     */
    public String getScheduleDOM() {
        return _scheduleDOM;
    }

    /**
     * @param scheduleDOM
     *            The schedule DOM string to follow
     */
    public void setScheduleDOM(String scheduleDOM) {
        this._scheduleDOM = scheduleDOM;
    }

    /**
     * @return Returns the schedule Day of week to initiate transfer
     */
    public String getScheduleDOW() {
        return _scheduleDOW;
    }

    /**
     * @param scheduleDOW
     *            The schedule DOW string to follow
     */
    public void setScheduleDOW(String scheduleDOW) {
        this._scheduleDOW = scheduleDOW;
    }

    /**
     * @return Returns the schedule hours to initiate transfer
     */
    public String getScheduleHours() {
        return _scheduleHour;
    }

    /**
     * @param scheduleHour
     *            The scheduleHour string to schedule snapshots for
     */
    public void setScheduleHours(String scheduleHour) {
        this._scheduleHour = scheduleHour;
    }

    /**
     * @return Returns the schedule minute list to initiate transfer
     */
    public String getScheduleMinutes() {
        return _scheduleMinute;
    }

    /**
     * @param scheduleMinute
     *            The minute list to schedule snapshots for
     */
    public void setScheduleMinutes(String scheduleMinute) {
        this._scheduleMinute = scheduleMinute;
    }

    /**
     * Indicates whether the mirror is volume level or qtree-level
     * 
     * @return true is the mirror is volume-level else false
     */
    public boolean getIsVolumeLevel() {
        return _isVolumeLevel;
    }

    /**
     * @param isVolumeLevel
     *            true to make the mirror volume level false for qtree level
     */
    public void setIsVolumeLevel(boolean isVolumeLevel) {
        this._isVolumeLevel = isVolumeLevel;
    }

    /**
     * Indicates whether the mirror is async or synchronous true for async
     * otherwise false.
     * 
     * @return true if the mirror is async mirror
     */
    public boolean getIsAsyncMirror() {
        return _isAsyncMirror;
    }

    /**
     * @param isAsyncMirror
     *            true to make the mirror asynchronous false otherwise
     */
    public void setIsAsyncMirror(boolean isAsyncMirror) {
        this._isAsyncMirror = isAsyncMirror;
    }

    /**
     * @return Returns the parentDFM.
     */
    public ZephyrServer getParentServer() {
        // Returns null until setParentServer is called, and every instance operation below casts
        // this value to DFM.
        return _parentDFM;
    }

    /**
     * @param dfm -
     *            The DFM server associated
     */
    public void setParentServer(DFM dfm) {
        this._parentDFM = dfm;
    }

    /**
     * @param dfsPathOrId -
     *            The path to be enabled or the Id of the node
     * @param secondaryShare -
     *            The share to be setup as the mirror
     * @param policyId -
     *            The protection policty Id
     * @param isForced -
     *            true if the operation needs to be forced
     * @param useExistingOptions - 
     *             true if existing configuration should be used
     * @return ResultSet with data being a ProtectionResult
     */
    public ResultSet mirrorLink(String dfsPathOrId, String secondaryShare,
            String policyId, boolean isForced, boolean useExistingOptions  ) {

        // The server must be set first; the thread gets this mirror's own id as the snapmirror to
        // enable.
        DFM dfm = (DFM) getParentServer();

        // create thread
        SnapMirrorEnableThread enableThread = new SnapMirrorEnableThread(dfm,
                getId(), dfsPathOrId, secondaryShare, policyId, isForced, useExistingOptions);
        // run() is called on the current thread, so this method blocks until the API call has
        // finished.
        SerialThreadRunner runner = new SerialThreadRunner(enableThread);
        runner.run();
        ResultSet rs = runner.getResults();
        // The data is null if handleOutput never ran, for example when the call failed before any
        // output came back.
        rs.setData(enableThread.getProtectionResult());
        return rs;
    }

    /**
     * Checks if a mirror exists or not
     * 
     * @param dfsPathOrId
     *            The linkpoint Id or the path to take mirror snapshots
     * @return ResultSet with data being a ProtectionResult
     */
    public ResultSet checkMirror(String dfsPathOrId) {
        // Only the path is passed; with no share, policy or mirror id the enable request carries
        // just the path.
        DFM dfm = (DFM) getParentServer();

        // create thread
        SnapMirrorEnableThread enableThread = new SnapMirrorEnableThread(dfm,
                null, dfsPathOrId, null, null, false, false );
        SerialThreadRunner runner = new SerialThreadRunner(enableThread);
        runner.run();
        ResultSet rs = runner.getResults();
        rs.setData(enableThread.getProtectionResult());
        return rs;
    }

    /**
     * Disables the snap mirror on the given or path or id
     * 
     * @param dfm
     *            The DFM Server
     * @param dfsPathOrId
     *            The linkpoint Id or the path to disable the mirror on.
     * @param isDeleteSnapmirror
     *            true if the snapmirror relationship needs to be deleted
     * @param isDeleteSecondary
     *            true if the secondary share needs to be deleted
     * @return ResultSet with data being a ProtectionResult
     */
    public static ResultSet unMirrorLink(DFM dfm, String dfsPathOrId,
            boolean isDeleteSnapmirror, boolean isDeleteSecondary) {

        // create thread
        SnapMirrorDisableThread disableThread = new SnapMirrorDisableThread(dfm,
                dfsPathOrId, isDeleteSnapmirror, isDeleteSecondary);
        // A static method, so no SnapMirror instance or parent server is needed.
        SerialThreadRunner runner = new SerialThreadRunner(disableThread);
        runner.run();
        ResultSet rs = runner.getResults();
        rs.setData(disableThread.getProtectionResult());
        return rs;
    }

    /**
     * Failover the specified link path to the destination.
     * 
     * @param dfsPathOrId
     *            The linkpoint Id or the path to take mirror snapshots
     * @return ResultSet with data being a ProtectionResult
     */
    public ResultSet failoverLink(String dfsPathOrId) {
        DFM dfm = (DFM) getParentServer();

        // create thread
        SnapMirrorFailoverThread failoverThread = new SnapMirrorFailoverThread(
                dfm, dfsPathOrId);
        SerialThreadRunner runner = new SerialThreadRunner(failoverThread);
        runner.run();
        ResultSet rs = runner.getResults();
        rs.setData(failoverThread.getProtectionResult());
        return rs;
    }

    /**
     * Modifies the protection for the mirror
     * 
     * @param dfsPathOrId -
     *            The node path or id for which mirror is modified
     * @param newPolicyId -
     *            The new protection policy id
     * @return ResultSet containing operation status
     */
    public ResultSet modifyProtection(String dfsPathOrId, String newPolicyId) {
        DFM dfm = (DFM) getParentServer();
        // Unlike the other operations, no ProtectionResult is attached, so only the status is
        // returned.
        SerialThreadRunner runner = new SerialThreadRunner(
                new ProtectionModifyThread(dfm, dfsPathOrId, newPolicyId));
        runner.run();
        return runner.getResults();
    }

    /**
     * Fetches the latest status of the snap mirror
     * 
     * @return The ResultSet containing the operation status
     */
    public ResultSet fetchStatus() {
        DFM dfm = (DFM) getParentServer();
        SerialThreadRunner runner = new SerialThreadRunner(
                new SnapMirrorStatusThread(dfm, this));
        runner.run();

        // Updating this instance is left to the status thread, which is handed this object.
        return runner.getResults();
    }

    /**
     * Creates a SnapMirror on the given destination.
     * 
     * @param targetId
     *            - The nodeId or the objectId specifying the parent volume or
     *            qtree node for this mirror relation
     * @return ResultSet with data being the id set from the create job
     */
    public ResultSet create(String targetId) {
        DFM dfm = (DFM) getParentServer();
        SerialThreadRunner runner = new SerialThreadRunner(
                new SnapMirrorCreateThread(dfm, this, targetId));
        runner.run();
        ResultSet result = runner.getResults();
        // Read after run(), so it holds the job id the create thread stored, or the earlier id if
        // no output came back.
        result.setData(getId());
        return result;
    }

    /**
     * Gets a list of SnapMirror on the parent specified by the target parent
     * 
     * @param dfm -
     *            The DFM server that needs to be synced with
     * @param targetId -
     *            The parentId to fetch snapmirror relations on.
     * @return ResultSets containing array of SnapMirror instance as 'data'
     */
    public static ResultSet getSnapMirrors(DFM dfm, String targetId) {
        // The list thread fills this vector; passing a target id and a null mirror id lists every
        // mirror under that target.
        Vector mirrors = new Vector();
        SerialThreadRunner runner = new SerialThreadRunner(
                new SnapMirrorListThread(dfm, mirrors, targetId, null));
        runner.run();

        ResultSet result = runner.getResults();
        // The vector is always set as data, even when it is empty or the call failed.
        result.setData(mirrors);
        return result;
    }

    /**
     * Gets a single SnapMirror by its id
     * 
     * @param dfm -
     *            The DFM server to query
     * @param snapMirrorId -
     *            The id of the snapmirror relation
     * @return ResultSet with data being the SnapMirror, if one was found
     */
    public static ResultSet getSnapMirror(DFM dfm, String snapMirrorId) {
        // A null target id and a mirror id filter the list down to a single relation.
        Vector mirrors = new Vector();
        SerialThreadRunner runner = new SerialThreadRunner(
                new SnapMirrorListThread(dfm, mirrors, null, snapMirrorId));
        runner.run();

        ResultSet result = runner.getResults();
        // When nothing matches, data is left untouched, so callers have to check for null.
        if (!mirrors.isEmpty()) {
            result.setData(mirrors.firstElement());
        }
        return result;
    }
}
