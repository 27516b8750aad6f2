package netapp.sumo.toolkit.zephyr.perf;

/**
 * This interface defines the behaviour of objects whose performance
 * capability can be queried; specifically, that they can be queried for an
 * enumerated reason code, and that this reason code has a human
 * readable text string associated with it.
 *
 */
public interface PerfCapable {
	/**
	 * Set the perf reason code.
	 * @param reason The ID of the reason value.
	 */
	public void setReason(int reason);

	/**
	 * Get the reason code as an enumerated constant.
	 * @return The enumerated reason code.
	 */
	public int getReason();

	/**
	 * Get a human readable text string describing the reason for the
	 * reason code.
	 * @return The text reason string.
	 */
	public String getReasonText();
};
