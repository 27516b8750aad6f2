/*
 * Measures wall-clock milliseconds between start() and stop() using a three-state machine held in
 * _state: reset, started and stopped. start() and stop() record clock readings and move the state,
 * and getElapsedTime() reads the state to return zero, the running time up to now, or the frozen
 * interval. format() and toString() turn that count into a seconds string. main() walks one timer
 * through every transition with half-second sleeps.
 */
package netapp.sumo.toolkit.util;

/**
 * This class represents a simple count-up timer that can count in
 * milliseconds. It has a start() and stop() methods and can be
 * reset for reuse.
 */

public class Timer {

	private static final int STATE_RESET = 0;
	private static final int STATE_STARTED = 1;
	private static final int STATE_STOPPED = 2;

	private long _start;            // start time of this run
	private long _stop;             // stop  time of this run
	private int _state;             // state of this timer

	public Timer() {
		reset();
	}

	/**
	 * Accepts only the three state constants, so _state never holds another value and the default
	 * branch in getElapsedTime() cannot be reached through this setter.
	 */
	private void setState(int state) {
		switch (state) {
		case STATE_RESET:
		case STATE_STARTED:
		case STATE_STOPPED:
			_state = state;
			break;
		default: {
			// ??? is this worthy of a message in
			// netapp.sumo.toolkit.messages.Messages? ???
			throw new IllegalArgumentException(
					"unknown Timer state: " + state);
		}
		}
	}

	/**
	 * Each call overwrites _start with the current time, so restarting after stop() begins a new
	 * interval rather than adding to the earlier one.
	 */
	public void start() {
		_start = System.currentTimeMillis();
		setState(STATE_STARTED);
	}

	public void stop() {
		_stop = System.currentTimeMillis();
		// Stopping a timer that was never started since the last reset sets start equal to stop,
		// so the elapsed time reads 0 instead of a difference against a stale or zero _start.
		if (_state == STATE_RESET) {
			_start = _stop;
		}
		setState(STATE_STOPPED);
	}

	/**
	 * Only the state changes here; _start and _stop keep their old values, which is why stop()
	 * realigns _start when it is called from this state.
	 */
	public void reset() {
		setState(STATE_RESET);
	}

	public long getElapsedTime() {
		long result;
		switch (_state) {

		case STATE_RESET: {
			result = 0;
			break;
		}

		// While running, the result grows on every call because it is measured against the current
		// clock rather than a stored stop time.
		case STATE_STARTED: {
			result = System.currentTimeMillis() - _start;
			break;
		}

		case STATE_STOPPED: {
			result = _stop - _start;
			break;
		}

		default: {
			// ??? is this worthy of a message in
			// netapp.sumo.toolkit.messages.Messages? ???
			throw new IllegalArgumentException(
					"unknown Timer state: " + _state);
		}

		}

		return result;
	}

	/**
	 * Splits milliseconds into whole seconds and a remainder padded to three digits: 1234 gives
	 * "1.234s" and 5 gives "0.005s".
	 */
	public String format(long millis) {
		String result;
		long msecs = millis % 1000;
		long secs = millis / 1000;
		String mString = Long.toString(msecs);
		if (msecs < 10) {
			mString = "00" + mString;
		} else if (msecs < 100) {
			mString = "0" + mString;
		}
		result = Long.toString(secs) + "." + mString + "s";
		return result;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("Timer ");
		sb.append("elapsed=");
		sb.append(format(getElapsedTime()));
		sb.append(" ]");
		return sb.toString();
	}

	/**
	 * Shows 0.000s before the first start, values that grow while started, a frozen value after
	 * stop, a fresh interval after the second start, and 0.000s after reset and after the stop
	 * that follows it.
	 */
	public static void main(String[] argv) {

		Timer timer = new Timer();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling start()");
		timer.start();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling stop()");
		timer.stop();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling start()");
		timer.start();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling reset()");
		timer.reset();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling stop()");
		timer.stop();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling start()");
		timer.start();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);

		System.out.println("calling stop()");
		timer.stop();

		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
		try {
			Thread.sleep(500);
		} catch (Exception ex) {
		}
		System.out.println("After  500ms:    " + timer);
	}
}
