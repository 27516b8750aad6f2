package netapp.sumo.toolkit.zephyr.filer;

import java.util.Enumeration;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrVersion;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.filer.perf.FilerPerfCapable;
import netapp.sumo.toolkit.zephyr.perf.PerfCapable;

/**
	The Filer class represents a NetApp Filer and all
	operations that can be performed directly on a filer
	are found here.
	<p>
	This class subsumes Host allowing it to
	perform Performance Advisor related operations.
*/
public class Filer extends Host {
	/** HTTP default port */
	public static final int DEFAULT_HTTP_PORT = 80;
	/** HTTPS default port */
	public static final int DEFAULT_HTTPS_PORT = 443;

	/** ONTAP release version */
	String _ontapVersion;

	/** Filer's performance advisor capability */
	protected FilerPerfCapable _perfCapable = new FilerPerfCapable(FilerPerfCapable.REASON_INITIALIZING);
	
	/** Create a new Filer */
	public Filer() {}
	
	/** Create a new Filer and specify its name */
	public Filer(String name) {
		// The server type and HTTP transport defaults are applied only by the named constructors;
		// the no-argument constructor leaves them unset.
		super(name);
		setDefaultZephr();
	}
	
	/** Create a new Filer and specify its name and credientials */
	public Filer(String name, Credentials cred) {
		super(name, cred);
		setDefaultZephr();
	}
	
	/** Internal override for the superclass */
	public void setOsRevision(int osRevision) {
		// The superclass value is stored first, so the reason below is set after whatever the
		// superclass records.
		super.setOsRevision(osRevision);
		// Too old an OS revision for performance data
		if (osRevision < 250) {
			getPerfCapable().setReason(FilerPerfCapable.REASON_PRE_6_5);
		}
	}
	
	/**
		Set the default zephr settings
	*/
	void setDefaultZephr() {
		setServerType(1);
		setTransportHTTP();
	}

	/**
		Set the transport to use HTTP.
	*/
	public void setTransportHTTP() {
		// Transport type and port are set together, so switching transport always resets the port
		// to that transport's default.
		setTransportType(1);
		setPort(DEFAULT_HTTP_PORT);
	}

	/**
		Set the transport to use HTTPS and the HTTPS default port.
	*/
	public void setTransportHTTPS() {
		setTransportType(2);
		setPort(DEFAULT_HTTPS_PORT);
	}

	/**
		Retrieve the system information from the server
		and print it to standard output.
	*/
	public void refresh() throws AuthenticationException, NaException {
		// The result is printed and not stored; no field of this Filer changes.
		NaElement result = getResult(new NaElement("system-get-info"));
		System.out.println(result);
	}

	/**
		Return data retrieval capibility status.
		This will return a cached value. To refresh it
		call fetchPerfCapable(DFM) after constructing the Filer.
		
		@return	true if a data-collect exists, false otherwise
	*/
	public boolean isPerfCapable() {
		// This reads the cached state only. Until fetchPerfCapable has run, it reflects the
		// initial REASON_INITIALIZING or the reason set in setOsRevision.
		return _perfCapable.isPerfCapable();
	}

	/**
		Get the PerfCapable object for this host
		If you haven't already run fetchPerfCapable(DFM),
		the result may not be meaningful.
		
		@return	performance advisor capability object
	*/
	public PerfCapable getPerfCapable() {
		return _perfCapable;
	}

	/**
		Query the DFM backend server and get the perfCapable information
		from Performance Advisor.
		<p>
		This function MUST be called before getPerfCapable() or determining
		if this host is perf capable.
	*/
	public void fetchPerfCapable(DFM dfm) throws NaException {
		NaElement input = new NaElement("perf-status-get");
		// The host is identified to the DFM server by getID(), not by the filer name.
		input.childAddString("host-name-or-id", getID());
		NaElement output = dfm.getResult(input);
		// A failed DFM call throws before the cached capability is touched, so the previous state
		// is kept.
		if (!output.resultsStatus()) {
			throw new NaException(output.resultsReason());
		}
		
		// if warehousing resources are valid mark host as perf-capable
		String isCapableString = output.childGetString("is-data-available");
		// Boolean.valueOf is true only for "true" in any case. A missing or unexpected value
		// counts as not capable.
		boolean isCapable = Boolean.valueOf(isCapableString).booleanValue();
		if (isCapable) {
			_perfCapable.setReason(FilerPerfCapable.REASON_OK);
		} else {
			_perfCapable.setReason(2);
		}

		// iterate through the list of reasons for performance advisor capability 
		// and compare to the known constants defined in PerfCapable
		NaElement reason = output.childGet("data-unavailable-reason");
		// When no reason list is returned, only the capable/not-capable reason set above applies.
		if (reason == null) return;
		Vector statusErrorsV = reason.childrenGet();
		Enumeration statusErrorE = statusErrorsV.elements();
		while (statusErrorE.hasMoreElements()) {
			NaElement statusError = (NaElement)statusErrorE.nextElement();
			String error = statusError.childGetString("error");
			// Each server-reported error string goes to the string form of setReason, which runs
			// after the numeric reason above.
			_perfCapable.setReason(error);
		}
	}

	/**
		Gets the ONTAP version (i.e. "5.3.8", "6.1").
		If the ONTAPI version is pre 6.5, we cannot get
		this information. In that case, this will
		return the string "pre-6.5".
	*/
	public synchronized String getONTAPVersion() throws NaException {
		// The first result, including the "pre-6.5" fallback, is cached for the life of this
		// object and never fetched again.
		if (_ontapVersion != null) return _ontapVersion;

		// If ONTAPI is pre 6.5, this servlet doesn't 
		// understand the version exists
		_ontapVersion = "pre-6.5";
		try {
			NaElement result = getResult(new NaElement("system-get-version"));
			_ontapVersion = result.childGetString("version");
		} catch (NaException nae) {
			String message = nae.getMessage();
			// Only a missing-servlet response means the API is too old. Any other error is
			// rethrown, and nothing is left cached.
			if (message.indexOf("404 servlet") == -1) {
				_ontapVersion = null;
				throw nae;
			}
		} 

		return _ontapVersion;
	}

	/**
		Gets the ONTAPI version (i.e. "1.5", "1.9").
		The filer must be post ontapi 1.2 in order for this
		call to work.
	*/
	public synchronized ZephyrVersion getZephyrVersion() throws NaException {
		// As with the ONTAP version, the first result, even an empty default ZephyrVersion, is
		// cached permanently.
		if (_zephyrVersion != null) return _zephyrVersion;

		// If ONTAPI is pre 1.2, this servlet doesn't 
		// understand the version exists
		_zephyrVersion = new ZephyrVersion();
		try {
			NaElement result = getResult(new NaElement("system-get-ontapi-version"));
			String major = result.childGetString("major-version");
			String minor = result.childGetString("minor-version");
			try {
				// Non-numeric major or minor values are only logged, which leaves the default
				// ZephyrVersion in place.
				int majorI = Integer.parseInt(major);
				int minorI = Integer.parseInt(minor);
				_zephyrVersion.setMajor(majorI);
				_zephyrVersion.setMinor(minorI);
			} catch (NumberFormatException nfe) {
				SumoLog.logError(nfe);
			}
		} catch (NaException nae) {
			String message = nae.getMessage();
			// A "404 servlet" message means the API predates the version query, so the default
			// version is kept. Other errors are rethrown.
			if (message.indexOf("404 servlet") == -1) {
				_zephyrVersion = null;
				throw nae;
			}
		} 

		return _zephyrVersion;
	}

	/**
		Special version of system-cli with explicit privelege
		@param	argv the array of arguments for the api
		@param	usePrivAdvanced true to use priv-advanced, false to use priv-admin
		@return	Returns the output of the command from the filer.
		@throws	NaException, captures errors from the filer, or if the input stream from the server
					is invalid.
	*/
	public String systemCli(String[] argv, boolean usePrivAdvanced) throws NaException {
		NaElement input = new NaElement("system-cli");
		if (usePrivAdvanced) {
			// The privilege level goes in the request itself, so the command runs at that level
			// for this call only.
			input.childAddString("priv", "advanced");
		} else {
			input.childAddString("priv", "admin");
		}
		NaElement args = new NaElement("args");
		// Each argument becomes its own "arg" child, in array order. An empty array sends an empty
		// args element.
		for (int i = 0; i < argv.length; ++i) {
			args.childAddString("arg", argv[i]);
		}
		input.childAdd(args);

		NaElement output = getResult(input);
		if (!output.resultsStatus()) {
			throw new NaException(output.resultsReason());
		}
		return output.childGetString("cli-output");
	}

	/**
		Generates a formatted string containing all the details of
		the Filer object. Used for displaying information about 
		the Filer.
		
		@return	Filer object represented as a String.
	*/
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("Filer name=" + getName());
		sb.append(",");
		// This prints "null" until getONTAPVersion has been called.
		sb.append("release=" + _ontapVersion);
		sb.append(",");
		if (_zephyrVersion == null) {
			sb.append("zephyr=unknown");
		} else {
			sb.append("zephyr=" + _zephyrVersion.toString());
		}
		sb.append(" ]");
		return sb.toString();
	}

	/**
		Unit Test
		
		@param	argv[0]	user
		@param	argv[1]	pass
		@param	argv[...]	filers
	*/
	public static void main(String argv[]) {
		try {
			// Filer names start at argv[2]. Fewer than three arguments means the loop does nothing
			// and no usage message is shown.
			for (int i = 2; i < argv.length; ++i) {
				Filer filer = new Filer(argv[i], new Credentials(argv[0], argv[1]));
				filer.getZephyrVersion();
				filer.getONTAPVersion();
				System.out.println(filer.toString());
			}
		} catch (ArrayIndexOutOfBoundsException oobe) {
			System.out.println("usage: Filer {login} {passwd} filers ...");
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}
}
