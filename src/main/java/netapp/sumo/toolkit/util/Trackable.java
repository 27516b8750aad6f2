package netapp.sumo.toolkit.util;

/**
 * Something whose run can be timed and whose outcome is kept in a Result,
 * so that a ThreadRunner can time it out and collect what it did.
 */
public interface Trackable {

	/**
	 * Holds the outcome a runner reads once the run is over.
	 */
	public Result getResult();

	public boolean isOverdue();

	public void startTimer();

	public void stopTimer();
}
