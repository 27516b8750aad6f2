/*
 * Thread base that also carries a Result and a Timer: start() calls start() on the Result before
 * launching the thread, and the Timer is driven separately through startTimer() and stopTimer().
 */
package netapp.sumo.toolkit.util;

public abstract class TrackableThread extends Thread implements Trackable {

	public static long DEFAULT_API_TIMEOUT = 20000;

	private Timer _timer;                       // additional tracking
	private Result _result;

	public TrackableThread() {
		_timer = new Timer();
		_result = new Result();
	}

	@Override
	public void start() {
		getResult().start();
		super.start();
	}

	public void stopTimer() {
		_timer.stop();
	}

	public void startTimer() {
		_timer.start();
	}

	protected long getTimeout() {
		return Settings.getDefault().getApiTimeout(DEFAULT_API_TIMEOUT);
	}

	protected Timer getTimer() {
		return _timer;
	}

	protected long getElapsedTime() {
		return getTimer().getElapsedTime();
	}

	public boolean isOverdue() {
		// The Timer reports milliseconds, so DEFAULT_API_TIMEOUT of 20000 means 20 seconds; before
		// startTimer() the Timer is reset and reports 0.
		if (getElapsedTime() > getTimeout()) {
			return true;
		} else {
			return false;
		}
	}

	public Result getResult() {
		return _result;
	}
}
