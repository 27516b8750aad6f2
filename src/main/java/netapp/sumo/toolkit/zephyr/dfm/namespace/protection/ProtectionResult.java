package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Result of one of snapmirror functions like enable or disable,
 * failover etc
 * 
 */
public class ProtectionResult {
    /** Indicates if the result has a warning */
    private boolean _isWarningPresent;

    /** Result string returned by the API */
    private StringBuffer _result;

    /** List of links that were successful */
    private ArrayList _links = new ArrayList();

    /**
     * @return Indicates whether a warning is present or not.
     */
    public boolean isWarningPresent() {
        return _isWarningPresent;
    }

    /**
     * @return The formatted result text
     */
    public String getResultString() {
        // Returns null until formatResults has run, because _result is only created there.
        return _result.toString();
    }

    /**
     * @return List of linkpoint-ids that were successful
     */
    public List getAffectedLinks() {
        // Returns the live list, not a copy, so changes made by callers are seen here too.
        return _links;
    }

    /**
     * Formats the result returned by various Snapmirror functions
     * 
     * @param server - The DFM server that execution is taking place
     * @param apiOutput - API output returned by the server.
     */
    void formatResults(ZephyrServer server, NaElement apiOutput) {
        // Starts a new buffer, so text from an earlier call is dropped, but _links and the warning
        // flag keep what an earlier call added.
        _result = new StringBuffer();
        // A required-input list means the link target is already protected; only its first record
        // is shown, and nothing after this block is read.
        NaElement params = apiOutput.childGet("dp-required-input-list"); //$NON-NLS-1$
        if (params != null) {
            Iterator itr = params.childrenGet().iterator();
            if (itr.hasNext()) {
                // There should be only one record here
                NaElement inputInfo = (NaElement) itr.next();

                _result.append("The target of this link is already protected with following options:"); //$NON-NLS-1$
                String mirrorId = inputInfo.childGetString("snapmirror-id"); //$NON-NLS-1$
                // The mirror lookup runs as its own server call on the same DFM; the cast requires
                // the server to be a DFM.
                ResultSet rs = SnapMirror.getSnapMirror((DFM) server, mirrorId);
                // The lookup only sets data when a mirror with that id is found, so a missing id
                // would fail on the getter below.
                SnapMirror mirror = (SnapMirror) rs.getData();
                _result.append("\n\n\tMirror destination: ").append( //$NON-NLS-1$
                        mirror.getSnapmirrorDestination());
                _result.append("\n\tDestination share: ").append( //$NON-NLS-1$
                        inputInfo.childGetString("secondary-share-name")); //$NON-NLS-1$
                String policyId = inputInfo.childGetString("policy-id"); //$NON-NLS-1$
                ProtectionPolicy policy = ProtectionPolicy.getPolicy(
                        (DFM) server, policyId);
                _result.append("\n\tProtection policy: ").append( //$NON-NLS-1$
                        policy.getName());
            }
            // Returns even when the list is empty, which leaves the result text blank and no links
            // recorded.
            return;
        }

        // The warning text goes first and is followed by the status with no separator between
        // them.
        String warning = apiOutput.childGetString("warning"); //$NON-NLS-1$
        if (warning != null) {
            _result.append(warning);
            _isWarningPresent = true;
        }

        String status = apiOutput.childGetString("dp-failover-status"); //$NON-NLS-1$
        if (!Validate.isNullOrBlank(status)) {
            _result.append(status).append("\n\n"); //$NON-NLS-1$
        }

        NaElement dpResultInfo = apiOutput.childGet("dp-result-list"); //$NON-NLS-1$
        if (dpResultInfo == null)
            return;
        Iterator elements = dpResultInfo.childrenGet().iterator();
        while (elements.hasNext()) {
            NaElement resultInfo = (NaElement) elements.next();
            // Any value other than "true", ignoring case, is read as failure; a missing "result"
            // child fails on trim.
            boolean result = new Boolean(resultInfo.childGetString("result") //$NON-NLS-1$
                    .trim()).booleanValue();
            String linkId = resultInfo.childGetString("linkpoint-id"); //$NON-NLS-1$
            if (!result) {
                String link = resultInfo.childGetString("linkpoint-path"); //$NON-NLS-1$
                String reason = resultInfo.childGetString("reason"); //$NON-NLS-1$
                _result.append("Operation failed on ").append(link).append( //$NON-NLS-1$
                        "\nReason: ").append(reason).append("\n\n"); //$NON-NLS-1$ //$NON-NLS-2$
                // Failed links only add text and are never put in the affected list.
                continue;
            }
            // Only linkpoint ids whose result is true are collected, in the order the server
            // returned them.
            _links.add(linkId);
        }
    }
}
