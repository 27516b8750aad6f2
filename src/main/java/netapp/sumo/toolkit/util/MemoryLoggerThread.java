package netapp.sumo.toolkit.util;

import netapp.sumo.toolkit.event.PriorityEvent;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Thread to trace the memory status of the Java JVM.
 */
public class MemoryLoggerThread extends Thread {

	private long _delayMinutes = 1;

	/** Store the last memory total. */
	private long _lastTotal = 0L;

	/**
	 * The thread starts itself in the constructor, so subclasses see run() begin before their own
	 * constructors finish.
	 */
	public MemoryLoggerThread() {
		// Start will cause the run() method to be called.
		start();
	}

	/**
	 * Logs the total and free memory when it has changed since the last call.
	 */
	void traceMemory() {
		int sumoDebug = SumoLog.getDebugLevel();

		// The info level must be as severe as the current debug level. Otherwise sampling and formatting
		// are skipped entirely.
		if (!PriorityEvent.isAsSevere(PriorityEvent.PRI_INFO, sumoDebug)) {
			// Disable overhead for otherwise disabled logging
			return;
		}

		long total = Runtime.getRuntime().totalMemory();
		long free = Runtime.getRuntime().freeMemory();
		// if there is no change in the total size of memory, don't display this memory
		if (total == _lastTotal) {
			return;
		}
		SumoLog.logInfo(
			"memory total: " + Unit.format(Long.toString(total), "B")
				+ " ("
				+ Unit.format(Long.toString(free), "B")
				+ " free)");
		_lastTotal = total;
	}

	/**
	 * Traces the memory every <code>_delayMinutes</code> until interrupted.
	 */
	public void run() {
		for (;;) {
			traceMemory();
			try {
				// Minutes are converted to milliseconds, so 1 minute gives 60000 ms.
				sleep(_delayMinutes * 60000);
			} catch (InterruptedException ie) {
				// An interrupt is the only way to stop this loop.
				SumoLog.logError("MemoryLoggerThread interrupted");
				return;
			}
		}
	}
}
