package netapp.sumo.toolkit.zephyr.dfm;

import java.io.Serializable;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ThrottledZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;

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

	/**
	 * Both constructors, and every method here, throw Error as soon as they run, so any code path
	 * that creates or uses a DFM ends in that Error.
	 */
	public DFM(String server) {
		super(null);
		throw new Error("Unresolved compilation problems: \n\tThe import netapp.manage.NaIOException cannot be resolved\n\tNaIOException cannot be resolved to a type\n\tType mismatch: cannot convert from DFMConnectException to Throwable\n");
	}

	public DFM(String server, Credentials cred) {
		super(null);
		throw new Error("Unresolved compilation problems: \n\tThe import netapp.manage.NaIOException cannot be resolved\n\tNaIOException cannot be resolved to a type\n\tType mismatch: cannot convert from DFMConnectException to Throwable\n");
	}

	void setDefaultZephyr() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setTransportHTTP() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void setTransportHTTPS() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public TreeSet getGroups() throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public TreeSet getGroups(boolean getSubgroups) throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public TreeSet getPerformanceObjects(Host host) throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void setDefault(DFM dfm) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static DFM getDefault() {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * About, Group and Privileges send every request through this method, so each of their server
	 * calls ends in this Error.
	 */
	public NaElement getResult(NaElement input) throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public NaElement getResultLowPriority(NaElement input) throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	private NaElement getResult(NaElement input, boolean isLowPriority) throws NaException {
		throw new Error("Unresolved compilation problems: \n\tNaIOException cannot be resolved to a type\n\tType mismatch: cannot convert from DFMConnectException to Throwable\n");
	}

	public static void logNaException(NaException nae) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public long getTimeDrift() throws NaException {
		throw new Error("Unresolved compilation problem: \n");
	}

	public static void main(String[] argv) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
