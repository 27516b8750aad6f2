package netapp.sumo.toolkit.zephyr.dfm.host.perf;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.perf.PerfCapable;

/**
 * Holds one reason code for a host's performance capability. Only REASON_OK counts as capable, and
 * a new reason replaces the stored one only when isBetter accepts it.
 */
public abstract class HostPerfCapable implements PerfCapable {

	/**
	 * REASON_UNKNOWN: the default value
	 */
	int _reason = REASON_UNKNOWN;

	/**
	 * REASON_OK: stored in instances that are known good
	 */
	public static final int REASON_OK = 0;
	
	/**
	 * REASON_INITIALIZING: indicates that performance data is not available at
	 * the moment, but is currently being retrieved.
	 */
	public static final int REASON_INITIALIZING = 1;

	/**
	 * REASON_UNKNOWN: indicates that performance capability on this managed object
	 * is unknown; no inquiry has been made.
	 */
	public static final int REASON_UNKNOWN = 2;
	
	/**
	 * REASON_NOT_ENABLED: indicates that the performance advisor is not enabled on
	 * the DFM server.
	 */
	public static final int REASON_NOT_ENABLED = 3;
	
	/**
	 * REASON_BAD_CREDS: the host does not accept the credentials
	 */
	public static final int REASON_BAD_CREDS = 4;
	
	/**
	 * REASON_NO_CREDS: no credentials are on hand for this host
	 */
	public static final int REASON_NO_CREDS = 5;
	
	/**
	 * REASON_UNREACHABLE: indicates that the host can't be reached on the
	 * network
	 */
	public static final int REASON_UNREACHABLE = 6;
	
	/**
	 * REASON_BAD_TRANSPORT: some transport error in accessing the host;
	 * authentication was not an issue.
	 */
	public static final int REASON_BAD_TRANSPORT = 7;
	
	/**
	 * REASON_PRE_6_5: filer runs an OS version earlier than 6.5
	 */
	public static final int REASON_PRE_6_5 = 8;

	/**
	 * REASON_DATA_UNAVAILABLE: dfm service available but perf data not available.
	 */
	public static final int REASON_DATA_UNAVAILABLE = 9;
	
	/**
	 * _reason starts at REASON_UNKNOWN, which isBetter always gives up, so the given reason is
	 * always stored. A value outside 0..9 throws IllegalArgumentException.
	 */
	public HostPerfCapable(int reason) {
		setReason(reason);
	}

	public boolean isPerfCapable() {
		if ( _reason == REASON_OK ) {
			return true;
		} else {
			return false;
		}
	}
	
	public int getReason() {
		return _reason;
	}

	/**
	 * The string representation of the reason.
	 * @return human-readable reason
	 */
	public abstract String getReasonText();
	
	
	/**
	 * Decides whether newReason may replace the current reason. REASON_OK always wins. Otherwise
	 * the first switch rules on the current reason, and any case that breaks defers to the second
	 * switch, which rules on newReason.
	 */
	private boolean isBetter(int newReason) {

		// REASON_OK is always accepted
		if ( newReason == REASON_OK ) {
			return true;
		}
		
		// if we're already OK, any new reason is accepted
		if (this._reason == REASON_OK) {
			// A capable host can be downgraded by any failure, including NOT_ENABLED and PRE_6_5.
			return true;
		}

		switch (this._reason) {

			// if the current reason is UNKNOWN, everything is better than that
			case REASON_UNKNOWN:
				return true;

			case REASON_INITIALIZING:
				return true;

			// special rules for REASON_NOT_ENABLED. It's a strong absorbing state
			// only departures from it show up as REASON_OK.
			case REASON_NOT_ENABLED:
				return false;

			// REASON_PRE_6_5 is absorbing. it represents a diagnosis of "this host can't do perf"
			// but it's set as a fact of life from diagnosing the facts about what OS version is 
			// involved. On any subsequent poll, it's the same host with the same version, so
			// once it's in this state, it stays there.
			case REASON_PRE_6_5:
				return false;

			// having no credentials is better than bad credentials. the host may not have creds
			// when the bad ones fail, and those bogus credentials come to light.
			case REASON_BAD_CREDS:
				// With no return here, BAD_CREDS falls through into the NO_CREDS case. A repeated
				// BAD_CREDS is then refused, and anything else goes on to the second switch.
				if (newReason == REASON_NO_CREDS) {
					return true;
				}

			// having no credentials is better than having credentials that don't work
			case REASON_NO_CREDS:
				if (newReason == REASON_BAD_CREDS) {
					return false;
				}

				break;

			// network-side issues are decided by the new reason below
			case REASON_UNREACHABLE:
			case REASON_BAD_TRANSPORT:
				break;

			// data unavailability is better than any other reason, since other reasons
			// lead to questions about configuration. If the software accepted the reason,
			// the config is at least adequate, thus data reasons are more useful to the
			// user in the context of a real problem with operational perf data.
			case REASON_DATA_UNAVAILABLE:
				return false;

			default:
				return true;

		}
		
		// Reached only from BAD_CREDS, NO_CREDS, UNREACHABLE or BAD_TRANSPORT. For example, from
		// UNREACHABLE a new NO_CREDS is stored but PRE_6_5 is refused.
		switch (newReason) {
			case REASON_DATA_UNAVAILABLE:
				return true;
			
			// if we didn't accept NOT_ENABLED above, it has to be this
			case REASON_NOT_ENABLED:
			case REASON_PRE_6_5:
				return false;
			default:
				return true;
		}
	}


	/**
	 * Marks the host as perf capable, unless it is already known to run
	 * an OS version earlier than 6.5.
	 */
	public void setLegacyReason() {

		// Unlike setReason(REASON_OK), which isBetter would accept even over PRE_6_5, this keeps a
		// PRE_6_5 diagnosis. It writes _reason directly, so no other state blocks it.
		if (this._reason == REASON_PRE_6_5) {
			return;
		} else {
			this._reason = REASON_OK;
		}
	}
	/**
	 * Only the ten constants 0..9 are valid. A valid reason that isBetter refuses is dropped
	 * without notice.
	 */
	public void setReason(int reason) {
		switch (reason) {
			case REASON_BAD_CREDS :
			case REASON_NO_CREDS :
			case REASON_INITIALIZING :
			case REASON_NOT_ENABLED :
			case REASON_OK :
			case REASON_UNREACHABLE :
			case REASON_BAD_TRANSPORT :
			case REASON_UNKNOWN :
			case REASON_PRE_6_5 :
			case REASON_DATA_UNAVAILABLE :

				// do not overwrite a bad reason with an unrelated but less specific one...
				// OK is always preferable to anything, however
				if (isBetter(reason)) {
					this._reason = reason;
				}
				break;
			default :
				throw new IllegalArgumentException("setReason() expected a valid constant - instead got "+reason);
		}
	}

	/**
	 * setReason() with a zephyr string constant
	 * @param reason the zephyr constant to set from
	 */
	public void setReason(String reason) {

		// No string maps to OK, INITIALIZING or UNKNOWN. A null or unrecognised string throws
		// IllegalArgumentException, because the literal is the receiver of equals.
		if ("perf-advisor-not-enabled".equals(reason)) {
			setReason(REASON_NOT_ENABLED);
		} else if ("host-bad-credentials".equals(reason)) {
			setReason(REASON_BAD_CREDS);
		} else if ("host-no-credentials".equals(reason)) {
			setReason(REASON_NO_CREDS);
		} else if ("host-not-reachable".equals(reason)) {
			setReason(REASON_UNREACHABLE);
		} else if ("host-transport-incorrect".equals(reason)) {
			setReason(REASON_BAD_TRANSPORT);
		} else if ("filer-os-version-less-than-6.5".equals(reason)) {
			setReason(REASON_PRE_6_5);
		} else if ("filer-data-unavailable".equals(reason)) {
			setReason(REASON_DATA_UNAVAILABLE);
		} else {
			throw new IllegalArgumentException("setReason() expected a Zephyr PERF_REASON_ constant - instead got: "+reason);
		}
	}

	/**
	 * A human-readable string representation of the HostPerfCapable instance
	 */
	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append("[ PerfCapable ");
		sb.append("capable=" + isPerfCapable() + ",");
		sb.append("reason='" + getReasonText() + "'");
		sb.append("]");

		return sb.toString();
	}
	
	/**
	 * Arg0 = DFM host name, Arg1 = username, Arg2=passwd, Arg3=appliance name
	 */
	static public void main(String argv[]) {

		// Fewer than four arguments end in the usage message. The appliance name is used as the
		// filer ID as well.
		try {
			DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
			Filer filer = new Filer(argv[3]);
			filer.setID(argv[3]);

			filer.fetchPerfCapable(dfm);

			System.out.println(filer);
			System.out.println(filer.getPerfCapable());
		} catch (ArrayIndexOutOfBoundsException oobe) {
			System.out.println("usage: PerfCapable {dfm} {login} {password} {appliance}");
		} catch (Exception e) {
			System.out.println(e);
		}

	}	
}
