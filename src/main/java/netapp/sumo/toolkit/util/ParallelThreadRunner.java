package netapp.sumo.toolkit.util;

import java.util.Iterator;

import netapp.sumo.toolkit.event.SumoLog;

public class ParallelThreadRunner extends ThreadRunner {
	
	private static final int SLEEP_INTERVAL_MS = 200;

	public void run() {
		Iterator threadI;
		
		/* start all threads */
		threadI = this.iterator();
		// Starting stops early once the runner is stopped, and later threads are then never
		// started.
		while (threadI.hasNext() && ! this.isStopped()) {
			TrackableThread thread = (TrackableThread) threadI.next();
			thread.start();
		}
		
		/* while there are threads live and running
		 * sleep for SLEEP_INTERVAL_MS and check on their status
		 */
		while (! this.isStopped()) {
			try {
				Thread.sleep(SLEEP_INTERVAL_MS);
			} catch(InterruptedException ie) {
				// An interrupt is only logged and does not end the loop; only isStopped or having
				// no live threads does.
				SumoLog.logError(ie);
			}

			boolean anyActiveThread = false;
			threadI = this.iterator();
			
			/* look at all threads and should we interrupt or reap threads */
			while (threadI.hasNext()) {
				TrackableThread thread = (TrackableThread) threadI.next();
				
				// Dead and interrupted threads are removed through the iterator, so the runner's
				// collection shrinks as threads finish.
				if (reapIfNecessary(thread)) {
					// thread was dead, now it's reaped
					threadI.remove();
				} else {
					// thread did not die
					if (interruptIfNecessary(thread)) {
						// thread was interrupted
						threadI.remove();
					} else {
						// thread is active
						anyActiveThread = true;
					}
				}
			}
			
			// exit from outer loop when no threads are alive
			if (! anyActiveThread) {
				break;
			}
		}
	}
}
