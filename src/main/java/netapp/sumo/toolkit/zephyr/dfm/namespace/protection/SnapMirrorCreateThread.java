/*
 * Builds the request that creates a mirror relationship from the settings held in a SnapMirror,
 * and stores the job id the server sends back. getInput names the target and calls
 * createParameters, which adds the destination and level, then one block of either async or sync
 * options, plus failover options when a failover policy is set. handleOutput writes the job id
 * into the same SnapMirror object, which is how SnapMirror.create can return it through getId
 * after the runner finishes.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Thread to create snapmirror
 * 
 */
class SnapMirrorCreateThread extends ApiThread {
    /** Mirror being created */
    private SnapMirror _mirror;

    /** Target Id to create mirror on */
    private String _targetId;

    /**
     * Constructs a create thread with the parameters passed
     * 
     * @param zephyrServer
     * @param mirror
     * @param targetId
     */
    public SnapMirrorCreateThread(ZephyrServer zephyrServer,
            SnapMirror mirror, String targetId) {
        super(zephyrServer);
        this._mirror = mirror;
        this._targetId = targetId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Create Snap Mirror"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getInput()
     */
    protected NaElement getInput() {
        NaElement input = new NaElement("dataprotection-snapmirror-create"); //$NON-NLS-1$
        // The target is the node id or object id of the parent volume or qtree that the new
        // relation hangs under.
        input.childAddString("target-path-or-id", _targetId); //$NON-NLS-1$

        createParameters(input);
        return input;
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement apiOutput) {
        String jobId = apiOutput.childGetString("job-id"); //$NON-NLS-1$
        // This overwrites any id the mirror already held; after a successful run the mirror's id
        // is the create job id, not a relationship id.
        _mirror.setId(jobId);
    }

    private void createParameters(NaElement input) {
        input.childAddString("mirror-dest", _mirror.getSnapmirrorDestination()); //$NON-NLS-1$
        // The level comes only from the boolean flag, which defaults to false, so a mirror whose
        // flag was never set is sent as qtree level.
        if (_mirror.getIsVolumeLevel()) {
            input.childAddString("mirror-level", SnapMirror.LEVEL_VOLUME); //$NON-NLS-1$
        } else {
            input.childAddString("mirror-level", SnapMirror.LEVEL_QTREE); //$NON-NLS-1$
        }

        // Exactly one of the async or sync blocks is added, chosen by the async flag; fields of
        // the other mode are never sent.
        if (_mirror.getIsAsyncMirror()) {
            NaElement options = new NaElement("dataprotection-async-options"); //$NON-NLS-1$
            // Thresholds go out in seconds; unless the setters changed them they are 172800
            // (2*24*60*60) and 129600 (36*60*60).
            options
                    .childAddString("lag-error-threshold", Integer.toString(_mirror
                            .getLagErrorThreshold()));//$NON-NLS-1$
            options.childAddString("lag-warning-threshold", Integer //$NON-NLS-1$
                    .toString(_mirror.getLagWarningThreshold()));
            options.childAddString("restart-mode", _mirror.getRestartMode()); //$NON-NLS-1$

            // A throttle of zero, the default, leaves the element out entirely rather than sending
            // 0.
            if (_mirror.getThrottle() > 0) {
                options.childAddString("throttle", Integer.toString(_mirror //$NON-NLS-1$
                        .getThrottle()));
            }
            options.childAddString("replication-policy-name", //$NON-NLS-1$
                    _mirror.getPolicyName());

            // Create schedule object
            NaElement schedule = new NaElement("dataprotection-schedule");
            // Unset schedule fields go out with their defaults: "*" for day of month and day of
            // week, "0" for hours and minutes.
            schedule.childAddString("day-of-the-month", _mirror
                    .getScheduleDOM());
            schedule.childAddString("day-of-the-week", _mirror
                    .getScheduleDOW());
            schedule.childAddString("hours", _mirror.getScheduleHours());
            schedule.childAddString("minutes", _mirror.getScheduleMinutes());
            // The schedule element must be wrapped in "schedule" inside the async options, which
            // are wrapped again in "async-options"; the request nests them in this order.
            NaElement mirrorSchedule = new NaElement("schedule");
            mirrorSchedule.childAdd(schedule);

            // Create input parameter
            options.childAdd(mirrorSchedule);
            NaElement asyncOptions = new NaElement("async-options");
            asyncOptions.childAdd(options);
            input.childAdd(asyncOptions);

        } else {
            NaElement options = new NaElement("dataprotection-sync-options"); //$NON-NLS-1$
            // Outstanding is sent only when non-null, and visibility only when positive, so the
            // defaults null and 0 omit both.
            if (_mirror.getOutstanding() != null) {
                options.childAddString("outstanding", _mirror //$NON-NLS-1$
                        .getOutstanding());
            }
            options.childAddString("replication-policy-name", //$NON-NLS-1$
                    _mirror.getPolicyName());

            if (_mirror.getVisibility() > 0) {
                options.childAddString("visibility", Integer //$NON-NLS-1$
                        .toString(_mirror.getVisibility()));
            }

            NaElement syncOptions = new NaElement("sync-options");
            syncOptions.childAdd(options);
            input.childAdd(syncOptions);
        }

        // Add failover options if they are supplied
        if (_mirror.getFailoverPolicy() != null) {
            // Failover options depend on the policy: a failover path set without a failover policy
            // is never sent.
            NaElement failoverOptions = new NaElement(
                    "dataprotection-failover-options"); //$NON-NLS-1$
            failoverOptions.childAddString("failover-policy-name", //$NON-NLS-1$
                    _mirror.getFailoverPolicy());
            if (_mirror.getFailoverPath() != null) {
                failoverOptions.childAddString("failover-path", //$NON-NLS-1$
                        _mirror.getFailoverPath());
            }

            NaElement options = new NaElement("failover-options");
            options.childAdd(failoverOptions);
            input.childAdd(options);
        }
    }
}
