package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Thread which failsover a given link
 * 
 */
public class SnapMirrorFailoverThread extends ApiThread {
    /** Timeout for this API */
    private final static long API_TIMEOUT = 300000; // Timeout in milliseconds

    /** ID or the path to failover */
    private String _dfsPathOrId;

    /** API Result */
    private ProtectionResult opResult;

    /**
     * SnapMirror Failover
     * 
     * @param zephyrServer -
     *            The DFM server that this is linput too.
     * @param dfsPathOrId -
     *            The ID or the path of the node to failover
     */
    public SnapMirrorFailoverThread(ZephyrServer zephyrServer,
            String dfsPathOrId) {
        super(zephyrServer);
        this._dfsPathOrId = dfsPathOrId;
    }

    protected String getApiName() {
        return "Failover Link"; //$NON-NLS-1$
    }

    /**
     * A failover is allowed five minutes (300000 ms) to complete.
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
        NaElement input = new NaElement("dataprotection-linkpoint-failover"); //$NON-NLS-1$

        input.childAddString("dfs-path-or-id", _dfsPathOrId); //$NON-NLS-1$
        return input;
    }

    protected void handleOutput(NaElement apiOutput) {
        // The output is parsed the same way as for enable and disable, so failed links appear in
        // the result text.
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
