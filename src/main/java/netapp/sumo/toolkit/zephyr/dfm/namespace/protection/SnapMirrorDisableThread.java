package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Thread class to disable mirror on a particular linkpoint
 * 
 */
public class SnapMirrorDisableThread extends ApiThread {

    /** DFS path or id to disable mirror on */
    private String _dfsPathOrId;

    /** Indicates the snapmirror needs to be deleted */
    private boolean _isDeleteSnapmirror;

    /** Indicates the secondary share also needs to be deleted */
    private boolean _isDeleteSecondary;

    /** Result of the operation */
    private ProtectionResult opResult;

    /**
     * Constructs a new snapmirror disable thread
     * 
     * @param zephyrServer
     *            The DFM server that this thread if represents.
     * @param dfsPathOrId
     *            The dfs path or id of that needs to be disables
     * @param isDeleteSnapmirror
     *            true if the snap mirror needs to be deleted
     * @param isDeleteSecondary
     *            true if the secondary share needs to be deleted
     */
    public SnapMirrorDisableThread(ZephyrServer zephyrServer,
            String dfsPathOrId, boolean isDeleteSnapmirror,
            boolean isDeleteSecondary) {
        super(zephyrServer);
        _dfsPathOrId = dfsPathOrId;
        _isDeleteSnapmirror = isDeleteSnapmirror;
        _isDeleteSecondary = isDeleteSecondary;
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Disable Snap Mirror"; //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getInput()
     */
    protected NaElement getInput() {
        NaElement input = new NaElement("dataprotection-linkpoint-disable"); //$NON-NLS-1$

        input.childAddString("dfs-path-or-id", _dfsPathOrId); //$NON-NLS-1$
        // Booleans are sent as the strings "true" or "false".
        input.childAddString("is-delete-snapmirror", //$NON-NLS-1$
                new Boolean(_isDeleteSnapmirror).toString());
        input.childAddString("is-delete-secondary", //$NON-NLS-1$
                new Boolean(_isDeleteSecondary).toString());
        return input;
    }

    /*
     * (non-Javadoc)
     * 
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement apiOutput) {
        // A new result is created only when output arrives, so it stays null if the call fails.
        opResult = new ProtectionResult();
        // getServer must be a DFM, because formatResults casts it for its follow-up lookups.
        opResult.formatResults(getServer(), apiOutput);
    }

    /**
     * @return ProtectionResult representing the format of the API result
     */
    ProtectionResult getProtectionResult() {
        return opResult;
    }
}
