package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.util.Settings;

/**
 * The application-wide log, distributing log events to its listeners.
 */
public class SumoLog
    extends SumoDistributor {
    /**
     * Both paths are computed when the class loads, so SumoApp must already have a current app by
     * then.
     */
    private static final String LOG_FILE_NAME = SumoApp.getCurrentApp().
            getShortProductName() + ".log";
    private static String logFilePath = SumoApp.getCurrentApp().getInstallDir() +
            SumoApp.getCurrentApp().getSeparator() + LOG_FILE_NAME;

    /* The singleton log.
     */
    static SumoLog _sumoLog = new SumoLog();

    /**
     * Constructor.  private so that no other objects can instantiate
     * it.
     */
    private SumoLog() {
        if (SumoApp.getCurrentApp().logToConsole()) {
            addConsoleListener(this);
        }
    }

    /*
     * Add an event listener.
     */
    public static void addEventListener(EventListener listener) {
        _sumoLog.addListener(listener);
    }

    /**
     * Start logging to the console.
     */
    private void addConsoleListener(SumoLog sumoLog) {
        sumoLog.addListener(new ConsoleLogListener());
    }

    /*
     * Start logging to the log file at the current log file path.
     */
    public static void addEventListeners() {
        // Uses the path current at call time; calling setLogFilePath afterwards does not move an
        // existing file listener.
        String fileName = getLogFilePath();
        try {
            _sumoLog.addListener(new FileListener(fileName));
            // This debug message also reaches the new file listener, which was added just before.
            logDebug("added listener to " + fileName);
        } catch (FileNotFoundException fnf) {
            // On failure the error goes only to the listeners already present, for example the
            // console one.
            logError("could not log to " + fileName);
            logException(fnf);
        }
    }

    /**
     * Set the debug level of the application
     */
    public static void setDebugLevel(int debugLevel) {
        // A fresh Settings is written and committed, while getDebugLevel reads
        // Settings.getDefault().
        Settings settings = new Settings();
        settings.setDebugLevel(debugLevel);
        settings.commit();
    }

    /**
     * Get the debug level of the application
     */
    public static int getDebugLevel() {
        // PRI_INFO is passed as the fallback level.
        return Settings.getDefault().getDebugLevel(PriorityEvent.PRI_INFO);
    }

    /**
     * Get the log file path of the application
     */
    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * Set the log file path of the application
     */
    public static void setLogFilePath(String logFilePath) {
        SumoLog.logFilePath = logFilePath;
    }


    /*
     * Log is the call that sends the information to all the listeners.
     */
    public static void log(LogEvent event) {
        _sumoLog.fireEvent(event);
    }

    /**
     * Log a debug message.
     */
    public static void logDebug(String message) {
        log(PriorityEvent.PRI_DEBUG, message);
    }

    /**
     * Log an informational message.
     */
    public static void logInfo(String message) {
        log(PriorityEvent.PRI_INFO, message);
    }

    /**
     * Log a notice message.
     */
    public static void logNotice(String message) {
        log(PriorityEvent.PRI_NOTICE, message);
    }

    /**
     * Log a warning message.
     */
    public static void logWarning(String message) {
        log(PriorityEvent.PRI_WARNING, message);
    }

    /**
     * Log an exception at an error level.
     */
    public static void logError(Throwable throwable) {
        logException(PriorityEvent.PRI_ERROR, throwable);
    }

    /**
     * Log an error message.
     */
    public static void logError(String message) {
        // The message is wrapped in an Exception, so what gets logged is a stack trace with this
        // call chain, not the bare text.
        logError(new Exception(message));
    }

    /**
     * Log an exception at a critical level.
     */
    public static void logCritical(Throwable throwable) {
        logException(PriorityEvent.PRI_CRITICAL, throwable);
    }

    /**
     * Log an error message at a critical level.
     */
    public static void logCritical(String message) {
        logCritical(new Exception(message));
    }

    /**
     * Log an exception at an alert level.
     */
    public static void logAlert(Throwable throwable) {
        logException(PriorityEvent.PRI_ALERT, throwable);
    }

    /**
     * Log an error message at an alert level.
     */
    public static void logAlert(String message) {
        logAlert(new Exception(message));
    }

    /**
     * Log an exception at an emergency level.
     */
    public static void logEmergency(Throwable throwable) {
        logException(PriorityEvent.PRI_EMERGENCY, throwable);
    }

    /**
     * Log an error message at an emergency level.
     */
    public static void logEmergency(String message) {
        logEmergency(new Exception(message));
    }

    /*
     * A generic routine for posting informational messages.  This
     * routine takes a prority level and creates a LogEvent object.
     */
    public static void log(int priority, String message) {
        // The LogEvent constructor gets the priority as given.
        log(new LogEvent(priority, message));
    }

    /*
     * Logs the stack trace of a throwable at the given priority level.
     */
    public static void logException(int priority, Throwable throwable) {
        log(priority, Event.getStackTraceString(throwable));
    }

    /*
     * Logs the stack trace of a throwable at an error level.
     */
    public static void logException(Throwable throwable) {
        logException(PriorityEvent.PRI_ERROR, throwable);
    }

    /**
     * A simple test for SumoLog.
     */
    public static void main(String argv[]) {

        logWarning("this is a warning");
        logError("this is an error");
    }

}
