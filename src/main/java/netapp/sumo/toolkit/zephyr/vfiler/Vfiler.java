package netapp.sumo.toolkit.zephyr.vfiler;

import java.util.Enumeration;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.perf.PerfCapable;
import netapp.sumo.toolkit.zephyr.vfiler.perf.VfilerPerfCapable;

/**
 * A class for manipulating vFilers.
 * A vFiler is a host that runs on a filer; its performance capability
 * is fetched from a DFM.
 *
 */
public class Vfiler extends Host {
	/** Performance capability, initially reason code 1. @see #fetchPerfCapable */
	protected VfilerPerfCapable _perfCapable = new VfilerPerfCapable(VfilerPerfCapable.REASON_INITIALIZING);

	/** Constructor for use by subclasses only (avoid using this class) */
	protected Vfiler() {
		super();
	}

	/**
	 * Constructor for a vFiler.
	 * @param name The vFiler name.
	 */
	public Vfiler(String name) {
		super(name);
	}

	/**
	 * Constructor for a vFiler.
	 * @param name The vFiler name.
     * @param cred OnTap Credentials for this vFiler
	 */
	public Vfiler(String name, Credentials cred) {
		super(name, cred);
	}

	/**
	 * Indicate whether or not this vFiler is capable of returning performance
     * object metrics or not.
	 * @return The perf capability as reported by this vFiler's perf
	 * capability object.
	 */
	public boolean isPerfCapable() {
		return _perfCapable.isPerfCapable();
	}

	/**
	 * Get the reason why this vFiler is perf capable or not.
	 * @return The perf capability object of this vFiler.
	 */
	public PerfCapable getPerfCapable() {
		return _perfCapable;
	}

	/**
	 * Fetch the perf capability of this vFiler from a DFM.
	 * @param dfm A DFM instance with a valid connection.
	 * @exception NaException
	 */
	public void fetchPerfCapable(DFM dfm)
		throws NaException
    {
		NaElement input = new NaElement("perf-status-get");
		// The DFM is queried by this vFiler's ID, so the ID must be set before calling.
		input.childAddString("host-name-or-id", this.getID());
		NaElement output = dfm.getResult(input);
		// A failed DFM call throws before the reason is touched, so the previous reason code is
		// kept.
		if (!output.resultsStatus()) {
			throw new NaException(output.resultsReason());
		}
		String isCapableString = output.childGetString("is-data-available");
		// Boolean.valueOf yields true only for "true" in any case, so a missing or malformed
		// is-data-available field counts as unavailable and sets reason 2.
		boolean isCapable = Boolean.valueOf(isCapableString).booleanValue();
		// reason code 0: data available, 2: data unavailable
        if (isCapable) {
			_perfCapable.setReason(VfilerPerfCapable.REASON_OK);
        } else {
			_perfCapable.setReason(2);
        }
		NaElement reason = output.childGet("data-unavailable-reason");
        // With no unavailable-reason element, the reason set from is-data-available above stands.
        if (reason == null) {
            return;
        }
        Vector statusErrorsV = reason.childrenGet();
        Enumeration statusErrorE = statusErrorsV.elements();
		while (statusErrorE.hasMoreElements()) {
			NaElement statusError = (NaElement)statusErrorE.nextElement();
			String error = statusError.childGetString("error");
			// the last reported error wins
			_perfCapable.setReason(error);
		}
    }

	/**
	 * Get the complete vFiler details as a string.
	 * @return A complete listing of the currently instantiated vFiler, as a
	 * text string.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("vFiler name = " + this.getName());
		sb.append(",");
		sb.append("ID = " + this.getID());
		sb.append(" ]");
		return sb.toString();
	}

	/**
	 * Compare two instances of this class.
	 * @param o1 An object to compare.
	 * @param o2 An object to compare.
	 * @return A negative value if o1 is less than o2, 0 if o1 is equal to o2,
	 * and a positive value if o1 is greater than o2.
	 */
	public int compare(Object o1, Object o2) {
		int result = super.compare(o1, o2);
		// The vFiler ID only breaks ties that the Host comparison leaves equal.
		if (result != 0) {
			return result;
		}
		// Both arguments must be Vfiler instances, or this cast throws ClassCastException.
		Vfiler vfiler1 = (Vfiler)o1;
		Vfiler vfiler2 = (Vfiler)o2;
		return vfiler1.getID().compareTo(vfiler2.getID());
	}
};
