package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Thread which enables mirror on the given link paths
 * 
 */
public class SnapMirrorEnableThread extends ApiThread {
    /** Timeout for this API */
    private final static long API_TIMEOUT = 300000; // Timeout in milliseconds

    /** Id of the snapmirror to enable communication */
    private String _mirrorId;

    /** ID or the path to be enabled */
    private String _dfsPathOrId;

    /** Name of the secondary share to be set as the mirror */
    private String _secondaryShare;

    /** Protection Policy Id */
    private String _policyId;

    /** Indicates if the operation needs to be forced */
    private boolean _isForced;
    
    /** Use existing configuration */
    private boolean _useExistingOptions;

    /** API Result */
    private ProtectionResult opResult;

    /**
     * SnapMirror Enable
     * 
     * @param zephyrServer -
     *            The DFM server that this is linput too.
     * @param mirrorId -
     *            The snapmirror ID of the relation that needs to be enabled
     * @param dfsPathOrId -
     *            The ID or the path to be enabled
     * @param secondaryShare -
     *            The secondary share being setup as the mirror.
     * @param policyId -
     *            The protection policy Id
     * @param isForced -
     *            true if the operation needs to be forced
     * @param useExistingOptions -
     *            true if existing configuration should be used
     */
    public SnapMirrorEnableThread(ZephyrServer zephyrServer,
            String mirrorId, String dfsPathOrId, String secondaryShare,
            String policyId, boolean isForced, boolean useExistingOptions ) {
        super(zephyrServer);
        _mirrorId = mirrorId;
        this._dfsPathOrId = dfsPathOrId;
        _secondaryShare = secondaryShare;
        _policyId = policyId;
        _isForced = isForced;
        _useExistingOptions = useExistingOptions;
    }

    protected String getApiName() {
        return "Enable Snap Mirror"; //$NON-NLS-1$
    }

    /**
     * Gives this call five minutes (300000 ms) to finish.
     */
    protected long getTimeout() {
        return API_TIMEOUT;
    }

    /**
     * Returns the input elements for this API
     * 
     * @return NaElement object containing the input
     */
    protected NaElement getInput() {
        NaElement input = new NaElement("dataprotection-linkpoint-enable"); //$NON-NLS-1$

        input.childAddString("dfs-path-or-id", _dfsPathOrId); //$NON-NLS-1$
        // The explicit share, mirror id and policy are only sent when existing options are not
        // used; otherwise they are ignored.
        if( !_useExistingOptions )
        {
            if (_secondaryShare != null) {
                input.childAddString("secondary-share-name", _secondaryShare); //$NON-NLS-1$
            }
            if (_mirrorId != null) {
                input.childAddString("snapmirror-id", _mirrorId); //$NON-NLS-1$
            }
            if (_policyId != null) {
                input.childAddString("policy-name-or-id", _policyId); //$NON-NLS-1$
            }
        }
        else
        {
            // This flag is only sent in the existing-options branch, so its value there is always
            // "true".
            input.childAddString( "is-forceful-enable", //$NON-NLS-1$
                    Boolean.toString(_useExistingOptions) );
        }
        // is-force is left out when false rather than being sent as "false".
        if (_isForced) {
            input.childAddString("is-force", Boolean.toString(_isForced)); //$NON-NLS-1$
        }
        return input;
    }

    protected void handleOutput(NaElement apiOutput) {
        // It stays null if no output arrives; the callers then attach null as the data.
        opResult = new ProtectionResult();
        opResult.formatResults(getServer(), apiOutput);
    }

    /**
     * @return ProtectionResult representing the format of the API result
     */
    ProtectionResult getProtectionResult() {
        return opResult;
    }
}
