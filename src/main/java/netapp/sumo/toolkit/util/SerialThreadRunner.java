package netapp.sumo.toolkit.util;

import java.util.Iterator;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * A ThreadRunner that runs its threads one after another, in the order they
 * were added.  run() blocks until the last thread is done, timed out, or until
 * a thread fails and shouldContinue() says not to go on.
 */
public class SerialThreadRunner extends ThreadRunner {

	private static final int SLEEP_INTERVAL_MS = 200;

	private boolean _continueOnFailure = true;

	public SerialThreadRunner() {
		super();
	}

	public SerialThreadRunner(boolean continueOnFailure) {
		super();
		_continueOnFailure = continueOnFailure;
	}

	public SerialThreadRunner(TrackableThread thread) {
		super(thread);
	}

	public void setContinueOnFailure(boolean continueOnFailure) {
		_continueOnFailure = continueOnFailure;
	}

	/**
	 * Decides whether the threads after a failed one are still run.
	 *
	 * @param failedThread the thread that failed
	 * @return true to go on with the next thread
	 */
	protected boolean shouldContinue(TrackableThread failedThread) {
		return _continueOnFailure;
	}

	public void run() {
		Iterator threadI = this.iterator();
		// isStopped is checked only between threads; a thread that has started is waited for until
		// it is reaped or interrupted.
		while (threadI.hasNext() && ! this.isStopped()) {
			TrackableThread thread = (TrackableThread) threadI.next();
			thread.start();

			/* wait for this thread to finish or to time out */
			while (! reapIfNecessary(thread) && ! interruptIfNecessary(thread)) {
				try {
					Thread.sleep(SLEEP_INTERVAL_MS);
				} catch(InterruptedException ie) {
					// An interrupted sleep is only logged, and polling goes on.
					SumoLog.logError(ie);
				}
			}

			// With the default of true, a failed thread never ends the run early.
			if (! thread.getResult().isOk() && ! shouldContinue(thread)) {
				break;
			}
		}
	}
}
