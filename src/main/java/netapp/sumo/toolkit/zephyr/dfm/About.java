/*
 * Wraps the reply to a DFM "dfm-about" request as read-only server facts. getAbout sends the
 * request through DFM.getResult and turns a failed reply into an NaException. The constructor
 * copies each child string into a field, then scans the licensed-features element to set two
 * license flags. getDisplaySystemTime converts the stored epoch seconds into a readable local
 * date, and main prints the result for a server named on the command line.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;

public class About {
	String _version;

	String _serialNumber;

	String _hostName;

	String _nodeLimit;

	String _operatingSystem;

	String _cpuCount;

	String _systemMemory;

	String _installDir;

	String _systemTime;

	boolean _isNamespaceLicensed = false;

	boolean _isMigrationLicensed = false;

	/**
	 * Each string field takes the text of the reply child of the same tag. The license flags are
	 * set last, from the licensed-features child.
	 */
	public About(NaElement nae) {
		_version = nae.childGetString("version");
		_serialNumber = nae.childGetString("serial-number");
		_hostName = nae.childGetString("host-name");
		_nodeLimit = nae.childGetString("node-limit");
		_operatingSystem = nae.childGetString("operating-system");
		_cpuCount = nae.childGetString("cpu-count");
		_systemMemory = nae.childGetString("system-memory");
		_installDir = nae.childGetString("install-dir");
		_systemTime = nae.childGetString("system-time");
		NaElement licenseTag = nae.childGet("licensed-features");
		processLicenses(licenseTag);
	}

	/**
	 * The request carries no arguments. The whole reply element, not a child of it, is handed to
	 * the constructor.
	 */
	public static About getAbout(DFM dfm) throws NaException {
		NaElement input = new NaElement("dfm-about");
		NaElement results = dfm.getResult(input);
		if (!results.resultsStatus()) {
			throw new NaException(results.resultsReason());
		}

		return new About(results);
	}

	public String getVersion() {
		return _version;
	}

	public String getSerialNumber() {
		return _serialNumber;
	}

	public String getHostName() {
		return _hostName;
	}

	public String getNodeLimit() {
		return _nodeLimit;
	}

	public String getOperatingSystem() {
		return _operatingSystem;
	}

	public String getCpuCount() {
		return _cpuCount;
	}

	public String getSystemMemory() {
		return _systemMemory;
	}

	public String getInstallDir() {
		return _installDir;
	}

	public String getSystemTime() {
		return _systemTime;
	}

	/**
	 * The result uses the JVM's default time zone and KK, the 0–11 hour. For example, "86400"
	 * becomes 86400000 ms, which is Jan 02, 1970 12:00:00 AM in UTC. A null or non-numeric
	 * _systemTime makes Long.valueOf throw NumberFormatException.
	 */
	public String getDisplaySystemTime() {
		// system time is Unix time in seconds
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"MMM dd, yyyy KK:mm:ss a");
		long timestampLong = Long.valueOf(_systemTime).longValue();
		// Date counts milliseconds, so the seconds are multiplied by 1000. A long product keeps
		// large timestamps from overflowing int.
		Date date = new Date(timestampLong * 1000L);
		return dateFormat.format(date);
	}

	private void setCoreLicense(boolean flag) {
		_isNamespaceLicensed = flag;
	}

	/**
	 * This is backed by _isNamespaceLicensed, which processLicenses sets when a dm-core entry is
	 * present.
	 */
	public boolean isCoreLicensed() {
		return _isNamespaceLicensed;
	}

	private void setMigrationLicense(boolean flag) {
		_isMigrationLicensed = flag;
	}

	public boolean isMigrationLicensed() {
		return _isMigrationLicensed;
	}

	/**
	 * A flag turns true when an entry's name matches, without reading its status child. Flags are
	 * never reset to false here, since they start false and this runs once per object.
	 */
	private void processLicenses(NaElement result) {
		// <licensed-features>
		// <license-info><name>vfiler</name><status>on</status></license-info>
		// <license-info><name>pre-recorded</name><status>off</status></license-info>
		// <license-info><name>snaprestore</name><status>on</status></license-info>
		// <license-info><name>snapvue</name><status>off</status></license-info>
		// <license-info><name>multistore</name><status>off</status></license-info>
		// <license-info><name>snaplock</name><status>off</status></license-info>
		// <license-info><name>cifs</name><status>on</status></license-info>
		// <license-info><name>dm-datacollection</name><status>on</status></license-info>
		// <license-info><name>dm-failover</name><status>on</status></license-info>
		// <license-info><name>dm-resource-manager</name><status>off</status></license-info>
		// <license-info><name>dm-sharedata</name><status>on</status></license-info>
		// <license-info><name>dm-datageneration</name><status>on</status></license-info>
		// <license-info><name>dm-core</name><status>on</status></license-info>
		// <license-info><name>dm-provisioning</name><status>off</status></license-info>
		// <license-info><name>sanray</name><status>off</status></license-info>
		// <license-info><name>dm-datamigration</name><status>off</status></license-info>
		// <license-info><name>nearstore</name><status>off (pending)</status></license-info>
		// <license-attrs-info><max-nodes>50</max-nodes><max-groups>0</max-groups><expires>-1</expires><max-domains>0</max-domains></license-attrs-info>
		// </licensed-features>
		Iterator featureItr = result.childrenGet().iterator();
		while (featureItr.hasNext()) {
			NaElement feature = (NaElement) featureItr.next();
			String name = feature.childGetString("name");
			// Children without a name child, such as license-attrs-info, are skipped.
			if (name == null) {
				continue;
			}
			// Names are trimmed and lower-cased first, so " DM-Core " also matches.
			if (name.trim().toLowerCase().equals("dm-core")) {
				setCoreLicense(true);
			}
			if (name.trim().toLowerCase().equals("dm-datamigration")) {
				setMigrationLicense(true);
			}
		}
	}

	/**
	 * This produces one line, such as "[ version=3.3,serial number=…,core licensed=true,migration
	 * licensed=false ]". Absent values print as "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append("version=" + _version);
		sb.append(",");
		sb.append("serial number=" + _serialNumber);
		sb.append(",");
		sb.append("host name=" + _hostName);
		sb.append(",");
		sb.append("node limit=" + _nodeLimit);
		sb.append(",");
		sb.append("os=" + _operatingSystem);
		sb.append(",");
		sb.append("cpu count=" + _cpuCount);
		sb.append(",");
		sb.append("system memory=" + _systemMemory);
		sb.append(",");
		sb.append("install dir=" + _installDir);
		sb.append(",");
		sb.append("system time=" + _systemTime);
		sb.append(",");
		sb.append("core licensed=" + _isNamespaceLicensed);
		sb.append(",");
		sb.append("migration licensed=" + _isMigrationLicensed);
		sb.append(" ]");
		return sb.toString();
	}

	/**
	 * The arguments are server, login and password, in that order. Fewer than three hit the
	 * ArrayIndexOutOfBoundsException branch and print the usage line. Any other failure, including
	 * an NaException from a failed reply, prints a stack trace.
	 */
	public static void main(String[] argv) {
		try {
			DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
			dfm.setTransportHTTP();
			About about = About.getAbout(dfm);
			System.out.println(about);
		} catch (ArrayIndexOutOfBoundsException oobe) {
			System.out.println("usage: About {dfm} {login} {password}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
