package netapp.sumo.toolkit.util;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.util.Dialog;

/**
 * Encapsulates application settings, including those saved from one session to the next.
 */
public class Settings {
    private final static String COMMIT_ERROR_TITLE = "Error Saving User Preferences";

    private final static String KEY_DFM_SERVER = "dfm.default.server";
    private final static String KEY_DFM_LOGIN = "dfm.default.login";
    private final static String KEY_PASSWORD = "dfm.default.password";
    private final static String KEY_DFM_PORT = "dfm.default.port";
    private final static String KEY_DFM_PROTOCOL = "dfm.default.protocol";
    private final static String KEY_STANDALONE_LOGIN = "filer.default.login";
    private final static String KEY_STANDALONE_PORT = "filer.default.port";
    private final static String KEY_STANDALONE_PROTOCOL = "filer.default.protocol";
    private final static String KEY_STANDALONE_FILERS = "standalone.filers";

    private final static String KEY_GUI_PERF_SIZE_WIDTH = "gui.perf.size.width";
    private final static String KEY_GUI_PERF_SIZE_HEIGHT = "gui.perf.size.height";
    /**
     * This key starts with two tab characters, so it is stored and looked up exactly as written,
     * tabs included.
     */
    private final static String KEY_CONFIRM_REAL_TIME = "\t\tgui.perf.confirmRealTime";
    private final static String KEY_CONFIRM_SAMPLE_RATE = "gui.perf.confirmSampleRate";
    private final static String KEY_CONFIRM_DFM_UPGRADE = "gui.perf.confirmDFMUpgrade";

    private final static String KEY_GUI_LOOK_AND_FEEL = "gui.lookAndFeel";

    private final static String KEY_LOG_XML = "log.xml";
    private final static String KEY_LOG_API_TIME = "log.api.time";

    private final static String KEY_LOGFILE_VIEWER_LINES = "gui.logfile.viewer.lines";

    private final static String KEY_DEBUG_ENABLED = "debug.mode.enabled";
    private final static String KEY_DEBUG_LEVEL = "debug.level";

    private final static String KEY_CLIENT_LAUNCH_COUNT = "client.launch.count";

    private final static String KEY_CLIENT_THREAD_POOL_SIZE = "client.thread.poolSize";
    private final static String KEY_CLIENT_API_TIMEOUT = "client.api.timeout";

    private final static String KEY_CLIENT_CONNECTION_MODE = "client.connection.mode";

    private final static String KEY_CLIENT_CREDENTIAL_SHARE = "client.credentials.share";

    public final static String DFM_CONNECTION_MODE = "dfm";
    public final static String STANDALONE_CONNECTION_MODE = "standalone";

    /** Singleton instance that will hold persisted settings */
    private static Settings _persistentSettings;

    /** Singleton storage for actual settings */
    private static Properties _persistentProperties = new Properties();

    /** Header comment written at the top of the settings file. */
    private static final String FILE_HEADER = SumoApp.getCurrentApp().getProductName() + " Persistent Registry";
    /** Internal name used to persist settings. */
    private static final String FILE_SUFFIX = "settings";
    /** File name used to persist settings. */
    private static final String FILE_NAME = SumoApp.getCurrentApp().getShortProductName() + "." + FILE_SUFFIX;

    // static initializer block
    static {
        _persistentSettings = new Settings();
    }

    /**
     * Get a singleton persistent store instance
     *
     * @return persistent store instance
     */
    public static Settings getDefault() {
        return _persistentSettings;
    }

    /** Storage for properties */
    private Properties _properties = new Properties();

    /**
     * Gets the property, falling back to the persisted settings and then to the default value.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the property
     */
    private String getProperty(String key, String defaultValue) {
        // Lookup order is session override first, then persisted value, then the default. A
        // default is returned only when neither store has the key.
        String value = _properties.getProperty(key);
        if (value == null) {
            value = _persistentProperties.getProperty(key);
            if (value == null) {
                return defaultValue;
            }
        }
        return value;
    }

    /**
     * Sets the property.
     *
     * @param key the key
     * @param value the value
     */
    private void setProperty(String key, String value) {
        // Properties rejects null keys and values, so setting null, for example as a login name,
        // throws.
        _properties.setProperty(key, value);
    }

    /**
     * Removes the property.
     *
     * @param key the key
     */
    private void deleteProperty(String key) {
        // Removing a key only drops the session override. The persisted value still shows through
        // and stays on disk after the next commit.
        _properties.remove(key);
    }

    /**
     * Sets the integer property.
     *
     * @param key the key
     * @param value the value
     */
    private void setIntegerProperty(String key, int value) {
        setProperty(key, Integer.toString(value));
    }

    /**
     * Gets the integer property.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the integer property
     */
    private int getIntegerProperty(String key, int defaultValue) {
        String value = getProperty(key, null);
        if (value == null) {
            return defaultValue;
        }
        // A stored value that is not a valid integer throws NumberFormatException. The default is
        // not used in that case.
        return Integer.parseInt(value);
    }

    /**
     * Sets the long property.
     *
     * @param key the key
     * @param value the value
     */
    private void setLongProperty(String key, long value) {
        setProperty(key, Long.toString(value));
    }

    /**
     * Gets the long property.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the long property
     */
    private long getLongProperty(String key, long defaultValue) {
        String value = getProperty(key, null);
        if (value == null) {
            return defaultValue;
        }
        // As with integers, a malformed stored value throws instead of falling back to the
        // default.
        return Long.parseLong(value);
    }

    /**
     * Sets the boolean property.
     *
     * @param key the key
     * @param value the value
     */
    private void setBooleanProperty(String key, boolean value) {
        setProperty(key, Boolean.toString(value));
    }

    /**
     * Gets the boolean property.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the boolean property
     */
    private boolean getBooleanProperty(String key, boolean defaultValue) {
        String value = getProperty(key, null);
        if (value == null) {
            return defaultValue;
        }
        // Any stored text other than "true" (in any letter case) reads as false, not as the
        // default.
        return Boolean.valueOf(value).booleanValue();
    }

    /**
     * Sets the String[] property.
     *
     * @param key the key
     * @param value the value
     */
    private void setStringArrayProperty(String key, String[] value) {
        setProperty(key, toCommaSeparated(value));
    }

    /**
     * Gets the String[] property.
     *
     * @param key the key
     * @param defaultValue the default value
     * @return the String[] property
     */
    private String[] getStringArrayProperty(String key, String[] defaultValue) {
        String value = getProperty(key, null);
        if (value == null) {
            return defaultValue;
        }
        return fromCommaSeparated(value);
    }

    /**
     * To comma-separated.
     *
     * @param arr the arr
     * @return the string
     */
    private String toCommaSeparated(String[] arr) {
        // An element that itself contains a comma will split into extra elements when it is read
        // back.
        StringBuffer value = new StringBuffer();
        for (int ii = 0; ii < arr.length; ii++) {
            if (ii > 0) {
                value.append(",");
            }
            value.append(arr[ii]);
        }
        return value.toString();
    }

    /**
     * From comma-separated.
     *
     * @param value the value
     * @return the string[]
     */
    private String[] fromCommaSeparated(String value) {
        // String.split drops trailing empty strings. An empty stored value gives an empty array.
        if (value.length() == 0) {
            return new String[0];
        }
        return value.split(",");
    }

    // Start Customized Property Support

    /**
     * Save settings. If exceptions are thrown at this point, they are caught
     * internally and associated errors are logged to SumoLog.
     *
     */
    public void commit() {
        try {
            // Failures are only logged here. Callers cannot tell whether the save succeeded.
            persist();
        } catch (IOException e) {
            SumoLog.logDebug(COMMIT_ERROR_TITLE);
            SumoLog.logException(e);
        }
    }

    /**
     * Save settings. If exceptions are thrown at this point, they are caught
     * and associated errors are presented to the user. 
     *
     * @param component GUI component that will be the modality root
     */
    public void commit(Component component) {
        try {
            persist();
        } catch (IOException e) {
            Dialog.showErrorDialog(component, COMMIT_ERROR_TITLE, e.getMessage());
            SumoLog.logDebug(COMMIT_ERROR_TITLE);
            SumoLog.logException(e);
        }
    }

    /**
     * Persists the settings to disk.
     *
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private void persist() throws IOException {
        SumoLog.logInfo("saving settings to " + getFilePath());

        // Copy the set of property overrides to be persisted to home Properties
        Enumeration eNum = _properties.propertyNames();
        while (eNum.hasMoreElements()) {
            String key = (String) eNum.nextElement();
            _persistentProperties.setProperty(key, _properties.getProperty(key));
        }

        // The whole settings file is rewritten each time. If store throws, the stream is not
        // closed.
        FileOutputStream fos = new FileOutputStream(getFilePath());
        _persistentProperties.store(fos, Settings.FILE_HEADER);
        fos.close();
    }

    /**
     * Load settings from disk
     *
     * @throws IOException  If the file is not found or the file cannot be properly parsed
     */
    public static void load() throws IOException {
        SumoLog.logInfo("loading settings from " + getFilePath());
        // This replaces values for keys found in the file and keeps other keys already loaded. A
        // missing file throws FileNotFoundException.
        FileInputStream fis = new FileInputStream(getFilePath());
        _persistentProperties.load(fis);
        fis.close();
    }

    /**
     * Constructs and returns the full path of the settings file.
     *
     * @return the file path
     */
    private static String getFilePath() {
        // The file lives in the install directory, joined with the app's own separator, for
        // example <installDir>/<shortName>.settings.
        return SumoApp.getCurrentApp().getInstallDir() + SumoApp.getCurrentApp().getSeparator() + Settings.FILE_NAME;
    }

    /**
     * Gets the DFM login name.
     *
     * @param defaultValue the default value
     * @return the DFM login name
     */
    public String getDFMLoginName(String defaultValue) {
        return getProperty(Settings.KEY_DFM_LOGIN, defaultValue);
    }

    /**
     * Sets the DFM login name.
     *
     * @param name the name
     */
    public void setDFMLoginName(String name) {
        setProperty(Settings.KEY_DFM_LOGIN, name);
    }

    /**
     * Gets the DFM server name.
     *
     * @param defaultValue the default value
     * @return the DFM server name
     */
    public String getDFMServerName(String defaultValue) {
        return getProperty(Settings.KEY_DFM_SERVER, defaultValue);
    }

    /**
     * Sets the DFM server name.
     *
     * @param name the name
     */
    public void setDFMServerName(String name) {
        setProperty(Settings.KEY_DFM_SERVER, name);
    }

    /**
     * Gets the port.
     *
     * @param port the port
     * @return the port
     */
    public int getPort(int port) {
        // This is the same key as getDFMPort, so the two methods read and write one value.
        return getIntegerProperty(Settings.KEY_DFM_PORT, port);
    }

    /**
     * Sets the port.
     *
     * @param port the port
     */
    public void setPort(int port) {
        setIntegerProperty(Settings.KEY_DFM_PORT, port);
    }

    /**
     * Gets the protocol.
     *
     * @param protocol the protocol
     * @return the protocol
     */
    public String getProtocol(String protocol) {
        // This is the same key as getDFMProtocol.
        return getProperty(Settings.KEY_DFM_PROTOCOL, protocol);
    }

    /**
     * Sets the protocol.
     *
     * @param protocol the protocol
     */
    public void setProtocol(String protocol) {
        setProperty(Settings.KEY_DFM_PROTOCOL, protocol);
    }

    /**
     * Gets the dFM port.
     *
     * @param defaultValue the default value
     * @return the dFM port
     */
    public int getDFMPort(int defaultValue) {
        return getIntegerProperty(Settings.KEY_DFM_PORT, defaultValue); 
    }

    /**
     * Sets the dFM port.
     *
     * @param port the new dFM port
     */
    public void setDFMPort(int port) {
        setIntegerProperty(Settings.KEY_DFM_PORT, port);
    }

    /**
     * Gets the dFM protocol.
     *
     * @param defaultValue the default value
     *
     * @return the dFM protocol
     */
    public String getDFMProtocol(String defaultValue) {
        return getProperty(Settings.KEY_DFM_PROTOCOL, defaultValue); 
    }

    /**
     * Sets the dFM protocol.
     *
     * @param protocol the new dFM protocol
     */
    public void setDFMProtocol(String protocol) {
        setProperty(Settings.KEY_DFM_PROTOCOL, protocol); 
    }

    /**
     * Gets the login.
     *
     * @param defaultValue the default value
     * @return the login
     */
    public String getLogin(String defaultValue) {
        // This is the same key as getDFMLoginName, so both methods read and write the same login.
        return getProperty(Settings.KEY_DFM_LOGIN, defaultValue);
    }

    /**
     * Sets the login.
     *
     * @param login the new login
     */
    public void setLogin(String login) {
        setProperty(Settings.KEY_DFM_LOGIN, login);
    }

    /**
     * Gets the filers.
     *
     * @return the filers
     */
    public String[] getFilers() {
        // With no stored value, the result is an empty array, never null.
        return getStringArrayProperty(Settings.KEY_STANDALONE_FILERS, new String[] {});
    }

    /**
     * Sets the filers.
     *
     * @param filers the new filers
     */
    public void setFilers(String[] filers) {
        setStringArrayProperty(Settings.KEY_STANDALONE_FILERS, filers);
    }

    /**
     * Gets the filer login name.
     *
     * @param defaultValue the default value
     * @return the filer login name
     */
    public String getFilerLoginName(String defaultValue) {
        return getProperty(Settings.KEY_STANDALONE_LOGIN, defaultValue);
    }

    /**
     * Sets the filer login name.
     *
     * @param name the name
     */
    public void setFilerLoginName(String name) {
        setProperty(Settings.KEY_STANDALONE_LOGIN, name);
    }

    /**
     * Gets the filer port.
     *
     * @param defaultValue the default value
     * @return the filer port
     */
    public int getFilerPort(int defaultValue) {
         return getIntegerProperty(Settings.KEY_STANDALONE_PORT, defaultValue); 
    }
        
    /**
     * Sets the filer port.
     *
     * @param port the new filer port
     */
    public void setFilerPort(int port) {
        setIntegerProperty(Settings.KEY_STANDALONE_PORT, port);
    }

    /**
     * Gets the filer protocol.
     *
     * @param defaultValue the default value
     * @return the filer protocol
     */
    public String getFilerProtocol(String defaultValue) {
        return getProperty(Settings.KEY_STANDALONE_PROTOCOL, defaultValue); 
    }

    /**
     * Sets the filer protocol.
     *
     * @param protocol the new filer protocol
     */
    public void setFilerProtocol(String protocol) {
        setProperty(Settings.KEY_STANDALONE_PROTOCOL, protocol); 
    }

    /**
     * Gets the perf gui width.
     *
     * @param defaultValue the default value
     * @return the perf gui width
     */
    public int getPerfGuiWidth(int defaultValue) {
        return getIntegerProperty(Settings.KEY_GUI_PERF_SIZE_WIDTH, defaultValue);
    }

    /**
     * Sets the perf gui width.
     *
     * @param width the new perf gui width
     */
    public void setPerfGuiWidth(int width) {
        setIntegerProperty(Settings.KEY_GUI_PERF_SIZE_WIDTH, width);
    }

    /**
     * Gets the perf gui height.
     *
     * @param defaultValue the default value
     * @return the perf gui height
     */
    public int getPerfGuiHeight(int defaultValue) {
        return getIntegerProperty(Settings.KEY_GUI_PERF_SIZE_HEIGHT, defaultValue);
    }

    /**
     * Sets the perf gui height.
     *
     * @param height the new perf gui height
     */
    public void setPerfGuiHeight(int height) {
        setIntegerProperty(Settings.KEY_GUI_PERF_SIZE_HEIGHT, height);
    }

    /**
     * Gets the confirm dFM upgrade.
     *
     * @param defaultValue the default value
     * @return the confirm dFM upgrade
     */
    public boolean getConfirmDFMUpgrade(boolean defaultValue) {
        return getBooleanProperty(Settings.KEY_CONFIRM_DFM_UPGRADE, defaultValue);
    }

    /**
     * Sets the confirm dFM upgrade.
     *
     * @param confirm the new confirm dFM upgrade
     */
    public void setConfirmDFMUpgrade(boolean confirm) {
        setBooleanProperty(Settings.KEY_CONFIRM_DFM_UPGRADE, confirm);
    }

    /**
     * Gets the confirm real time.
     *
     * @param defaultValue the default value
     * @return the confirm real time
     */
    public boolean getConfirmRealTime(boolean defaultValue) {
        return getBooleanProperty(Settings.KEY_CONFIRM_REAL_TIME, defaultValue);
    }

    /**
     * Sets the confirm real time.
     *
     * @param confirm the new confirm real time
     */
    public void setConfirmRealTime(boolean confirm) {
        setBooleanProperty(Settings.KEY_CONFIRM_REAL_TIME, confirm);
    }

    /**
     * Gets the confirm sample rate.
     *
     * @param defaultValue the default value
     * @return the confirm sample rate
     */
    public boolean getConfirmSampleRate(boolean defaultValue) {
        return getBooleanProperty(Settings.KEY_CONFIRM_SAMPLE_RATE, defaultValue);
    }

    /**
     * Sets the confirm sample rate.
     *
     * @param confirm the new confirm sample rate
     */
    public void setConfirmSampleRate(boolean confirm) {
        setBooleanProperty(Settings.KEY_CONFIRM_SAMPLE_RATE, confirm);
    }

    /**
     * Gets the look and feel.
     *
     * @return the look and feel
     */
    public String getGuiLookAndFeel() {
        // This returns null when no look-and-feel has been stored.
        return getProperty(Settings.KEY_GUI_LOOK_AND_FEEL, null);
    }

    /**
     * Sets the look and feel.
     *
     * @param lnf the new look and feel
     */
    public void setGuiLookAndFeel(String lnf) {
        setProperty(Settings.KEY_GUI_LOOK_AND_FEEL, lnf);
    }

    /**
     * Gets the log xM.
     *
     * @return the log xM
     */
    public boolean getlogXML() {
        return getBooleanProperty(Settings.KEY_LOG_XML, false);
    }

    /**
     * Sets the log xM.
     *
     * @param logXml the new log xM
     */
    public void setlogXML(boolean logXml) {
        setBooleanProperty(Settings.KEY_LOG_XML, logXml);
    }

    /**
     * Gets the log api time.
     *
     * @return the log api time
     */
    public boolean getlogAPITime() {
        return getBooleanProperty(Settings.KEY_LOG_API_TIME, false);
    }

    /**
     * Sets the log api time.
     *
     * @param logApiTime the new log api time
     */
    public void setlogAPITime(boolean logApiTime) {
        setBooleanProperty(Settings.KEY_LOG_API_TIME, logApiTime);
    }

    /**
     * Gets the global log viewing suggestion
     *
     * @param defaultValue the default value
     * @return the log viewer default lines 
     */
    public int getLogViewerLines(int defaultValue) {
        return getIntegerProperty(Settings.KEY_LOGFILE_VIEWER_LINES, defaultValue);
    }

    /**
     * Sets the global log viewing suggestion
     *
     * @param lines the desired viewer buffer size
     */
    public void setLogViewerLines(int lines) {
        setIntegerProperty(Settings.KEY_LOGFILE_VIEWER_LINES, lines);
    }

    /**
     * Sets a flag that indicates whether or not the application is in debug mode.
     *
     * @param isEnabled True or false for the isDebugMode flag.
     */
    public void setIsDebugModeEnabled(boolean isEnabled) {
        setBooleanProperty(KEY_DEBUG_ENABLED, isEnabled);
    }

    /**
     * Gets a flag that indicates whether or not the application is in debug mode
     *
     * @return The value of the isDebugModeEnables flag
     */
    public boolean isDebugModeEnabled() {
        return getBooleanProperty(KEY_DEBUG_ENABLED, false);
    }

    /**
     * Gets the debug level.
     * - interacts with {@link netapp.sumo.toolkit.event.SumoLog}
     *
     * @param defaultValue the default value
     * @return the debug level
     */
    public int getDebugLevel(int defaultValue) {
        return getIntegerProperty(KEY_DEBUG_LEVEL, defaultValue);
    }

    /**
     * Sets the debug level.
     * - interacts with {@link netapp.sumo.toolkit.event.SumoLog}
     *
     * @param level the new enables debug level
     */
    public void setDebugLevel(int level) {
        setIntegerProperty(KEY_DEBUG_LEVEL, level);
    }

    /**
     * Gets the connection mode.
     * - standalone: connect to DFMs and filers directly
     * - dfm: connect to data through a DFM/Opcenter Server
     *
     * @return DFM mode by default or what is saved in the settings file
     */
    public String getConnectionMode() {        
        // The mode defaults to "dfm". A stored value that matches neither constant exactly gives
        // null.
        String value = getProperty(Settings.KEY_CLIENT_CONNECTION_MODE, Settings.DFM_CONNECTION_MODE);
        if (value.equals(Settings.DFM_CONNECTION_MODE)) {
            return Settings.DFM_CONNECTION_MODE;
        } else if (value.equals(Settings.STANDALONE_CONNECTION_MODE)) {
            return Settings.STANDALONE_CONNECTION_MODE;
        }
        return null;
    }

    /**
     * Sets the connection mode.
     * - standalone: connect to DFMs and filers directly
     * - dfm: connect to data through a DFM/Opcenter Server
     *
     * @param mode the new connection mode
     */
    public void setConnectionMode(String mode) {
        setProperty(Settings.KEY_CLIENT_CONNECTION_MODE, mode); 
    }

    /**
     * Gets the client launch count.
     *
     * @return the number of times this client has been launched
     */
    public int getClientLaunchCount() {
        // A client that has never been launched reads as 0.
        return getIntegerProperty(Settings.KEY_CLIENT_LAUNCH_COUNT, 0);
    }

    /**
     * Sets the client launch count.
     *
     * @param count the client launch count
     */
    public void setClientLaunchCount(int count) {
        setIntegerProperty(Settings.KEY_CLIENT_LAUNCH_COUNT, count);
    }

    /**
     * Gets the thread pool size.
     *
     * @param defaultValue the default value
     * @return the thread pool size
     */
    public int getThreadPoolSize(int defaultValue) {
        return getIntegerProperty(Settings.KEY_CLIENT_THREAD_POOL_SIZE, defaultValue);
    }

    /**
     * Sets the thread pool size.
     *
     * @param size the new thread pool size
     */
    public void setThreadPoolSize(int size) {
        setIntegerProperty(Settings.KEY_CLIENT_THREAD_POOL_SIZE, size);
    }

    /**
     * Gets the client api timeout.
     *
     * @param defaultValue the default value
     * @return the client api timeout
     */
    public long getApiTimeout(long defaultValue) {
        return getLongProperty(Settings.KEY_CLIENT_API_TIMEOUT, defaultValue);
    }

    /**
     * Sets the client api timeout.
     *
     * @param timeout the client api timeout
     */
    public void setApiTimeout(long timeout) {
        setLongProperty(Settings.KEY_CLIENT_API_TIMEOUT, timeout);
    }

    /**
     * Checks if is allow credential sharing.
     *
     * @param defaultValue the default value
     * @return true, if is allow credential sharing
     */
    public boolean isCredentialSharingEnabled(boolean defaultValue) {
        return getBooleanProperty(Settings.KEY_CLIENT_CREDENTIAL_SHARE, defaultValue);
    }

    /**
     * Sets the allow credential sharing.
     *
     * @param allowSharing the new allow credential sharing
     */
    public void setAllowCredentialSharing(boolean allowSharing) {
        setBooleanProperty(Settings.KEY_CLIENT_CREDENTIAL_SHARE, allowSharing);
    }

}
