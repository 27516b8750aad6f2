/*
 * Signals that a host name or ID matches no host that DFM has discovered or had added.
 * Host.getHost throws it.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Represents the DFM host unknown exception
 */  

public class HostUnknownToDFMException extends ValidationException {

    public HostUnknownToDFMException(String hostNameOrID) {
        super(
            "The host '" + hostNameOrID + "' is not known to DFM" +
            " (not yet discovered, nor manually added)"); 
    }
}
