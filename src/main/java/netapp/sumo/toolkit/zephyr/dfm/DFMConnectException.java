package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaIOException;

/**
 * The DFM server could not be reached.
 */
public class DFMConnectException extends NaIOException {

	public DFMConnectException() {
		super("Unable to connect to the " + DFM.DFM_NAME + " server");
	}
}
