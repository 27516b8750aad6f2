package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Queries the members of the Global group in the background. The thread
 * starts itself when constructed.
 */
public class GlobalQueryThread extends Thread {
	/**
	 * The server this thread queries; set before start() so run() sees it.
	 */
	DFM _dfm;

	/**
	 * Calling start() in the constructor means run() may begin before a subclass constructor
	 * finishes.
	 */
	public GlobalQueryThread(DFM dfm) {
		_dfm = dfm;
		start();
	}

	/**
	 * Only NaException is logged; any other exception ends the thread unhandled.
	 */
	public void run() {
		try {
			SumoLog.logDebug("netapp.sumo.dfm.GlobalQueryThread starting");
			Group.fetchGlobalMembers(_dfm);
		} catch (NaException nae) {
			DFM.logNaException(nae);
		}
	}
}
