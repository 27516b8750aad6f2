/*
 * Reads the vendor name from vendor.properties in the application's install directory into one
 * static Properties shared by all callers. loadProperties() must run first; until then
 * getVendorName() returns "samplevendor".
 */
package netapp.sumo.toolkit.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.SumoLog;

public class Vendor {

	private static final String FILE_NAME = "vendor.properties";
	private static final String KEY_VENDOR_NAME = "vendor";

	private static Properties _properties =
		new Properties();

	public static void loadProperties() throws IOException {
		SumoLog.logInfo("loading settings from " + getFilePath());
		// Each load adds into the same Properties, so keys from a later file replace earlier ones
		// and keys it lacks are kept.
		FileInputStream fis = new FileInputStream(getFilePath());
		_properties.load(fis);
		fis.close();
	}

	private static String getFilePath() {
		return SumoApp.getCurrentApp().getInstallDir()
			+ SumoApp.getCurrentApp().getSeparator()
			+ FILE_NAME;
	}

	public static String getVendorName() {
		return getProperty(KEY_VENDOR_NAME, "samplevendor");
	}

	/**
	 * Falls back to defaultValue only when the key is absent; an empty value in the file is
	 * returned as is.
	 */
	private static String getProperty(String key, String defaultValue) {
		String value = _properties.getProperty(key);
		if (value == null) {
			value = _properties.getProperty(key);
			if (value == null) {
				return defaultValue;
			}
		}
		return value;
	}
}
