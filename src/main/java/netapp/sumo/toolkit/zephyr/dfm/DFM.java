package netapp.sumo.toolkit.zephyr.dfm;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.manage.NaServer;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ThrottledZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

/**
 * The server object for a Data Fabric Manager server.
 */
public class DFM extends ThrottledZephyrServer implements Serializable {
	/** The full name of the Data Fabric Manager product. **/
	public static final String DFM_NAME = "DataFabric Manager";

	/** The short name of the Data Fabric Manager: DFM. **/
	public static final String DFM_NAME_SHORT = "DFM";

	/**
	 * Default request priority flag; package-private, so only this package can read it.
	 */
	static final boolean API_IS_LOW_PRIORITY = true;

	/** The default port used by DFM for HTTP communication. */
	public static final int DEFAULT_HTTP_PORT = 8088;

	/** The default port used by DFM for HTTPS communication. */
	public static final int DEFAULT_HTTPS_PORT = 8488;

	/** The default DFM server, set by the application. */
	private static DFM _default;

	public DFM(String server) {
		super(server);
		setDefaultZephyr();
	}

	public DFM(String server, Credentials cred) {
		super(server, cred);
		setDefaultZephyr();
	}

	/**
	 * Set the default zephyr settings: DFM server type, HTTP on the default port.
	 */
	void setDefaultZephyr() {
		setServerType(NaServer.SERVER_TYPE_DFM);
		setTransportHTTP();
	}

	public void setTransportHTTP() {
		setTransportType(1);
		setPort(DEFAULT_HTTP_PORT);
	}

	public void setTransportHTTPS() {
		setTransportType(2);
		setPort(DEFAULT_HTTPS_PORT);
	}

	public TreeSet getGroups() throws NaException {
		return Group.getGroups(this);
	}

	public TreeSet getGroups(boolean getSubgroups) throws NaException {
		return Group.getGroups(this, getSubgroups);
	}

	public TreeSet getPerformanceObjects(Host host) throws NaException {
		return PerfObject.getObjects(this, host);
	}

	/**
	 * Makes dfm the default server and starts a GlobalQueryThread on it, which fills the
	 * ID-to-name cache of Group.getNameFromID in the background.
	 */
	public static void setDefault(DFM dfm) {
		_default = dfm;
		if (dfm != null) {
			new GlobalQueryThread(dfm);
		}
	}

	public static DFM getDefault() {
		return _default;
	}

	/**
	 * About, Group and Privileges send every request through this method. A failed
	 * reply becomes an NaException with the server's reason.
	 */
	public NaElement getResult(NaElement input) throws NaException {
		return getResult(input, !API_IS_LOW_PRIORITY);
	}

	public NaElement getResultLowPriority(NaElement input) throws NaException {
		return getResult(input, API_IS_LOW_PRIORITY);
	}

	private NaElement getResult(NaElement input, boolean isLowPriority) throws NaException {
		try {
			return getResultThrottled(input, isLowPriority);
		} catch (NaIOException nioe) {
			throw new DFMConnectException();
		}
	}

	public static void logNaException(NaException nae) {
		SumoLog.logError(nae);
	}

	/**
	 * @return the DFM server's clock minus the local clock, in milliseconds.
	 */
	public long getTimeDrift() throws NaException {
		return Long.parseLong(About.getAbout(this).getSystemTime()) * 1000L - System.currentTimeMillis();
	}

	/**
	 * Arguments are server, login and password; prints the server's About
	 * information, its clock drift and its groups.
	 */
	public static void main(String[] argv) {
		try {
			DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
			System.out.println(About.getAbout(dfm));
			System.out.println("time drift=" + dfm.getTimeDrift() + " ms");
			Iterator gI = dfm.getGroups().iterator();
			while (gI.hasNext()) {
				System.out.print(gI.next());
			}
		} catch (ArrayIndexOutOfBoundsException oobe) {
			System.out.println("usage: DFM {dfm} {login} {password}");
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
