package netapp.sumo.toolkit;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Process-wide application settings. The most recently constructed instance becomes the current
 * app, because the constructor registers itself.
 */
public class SumoApp
{
    protected static final String PROPERTY_CWD = "user.dir";
    protected static final String THIS_DIR = ".";
    protected static final String LIBRARY_DIR = "lib";
    protected static final String IMAGES_DIR = "images";
    protected static final String HELP_DIR = "help";
    protected static final String RESOURCE_BUNDLE_PATH = "netapp.sumo.toolkit.util.resources.ImageResources";
    /**
     * Built when the class loads, so the image bundle is read at that point. Any later SumoApp or
     * subclass construction replaces this instance through setCurrent.
     */
    private static SumoApp _current = new SumoApp();

    /**
     * All bundled products (or applications) belong to one vendor.
     */
    protected static final String VENDOR_NETAPP = "netapp";

    /**
     * The unknown charcter that we will use.
     */
    public static final String UNKNOWN = "???";

    /**
     * The full name of this product. Turn this into a method for easy
     * customization.
     */
    private static final String PRODUCT_NAME = "Generic Sumo Application";
    private static final String PRODUCT_NAME_MEDIUM = "Sumo App";

    /**
     * The short name of this product. Turn this into a method for easy
     * customization.
     */
    private static final String PRODUCT_NAME_SHORT = "sumo";

    /**
     * Flag to remember if the app has initialized its GUI. We will need to
     * pop up windows only if we have done the GUI initialization at this
     * point. This is important for log messages to be reported to console or
     * window.
     */
    protected boolean _isThereAGUI = false;
    private boolean _operationSuccessful = true;

    /**
     * Run the application in the debug mode.
     */
    public boolean _isDebugMode = false;
    private ResourceBundle _imagesResource;

    public SumoApp()
    {
        // getBundle throws MissingResourceException when the bundle cannot be found. Because
        // _current is created in a static initializer, that failure also stops this class from
        // initializing.
        _imagesResource = ResourceBundle
                .getBundle(RESOURCE_BUNDLE_PATH,
                        Locale.getDefault());

        // Runs before any subclass constructor body. A subclass instance is therefore already
        // current while its own fields still hold default values.
        setCurrent(this);
    }

    /**
     * Flag to indicate whether the application will log its message
     * to the console or not. The default is true.
     */
    public boolean logToConsole()
    {
        return true;
    }

    public static void setCurrent(SumoApp current)
    {
        _current = current;
    }

    public static SumoApp getCurrentApp()
    {
        return (_current);
    }

    public String getProductName()
    {
        return (PRODUCT_NAME);
    }

    public String getMediumProductName()
    {
        return (PRODUCT_NAME_MEDIUM);
    }

    public String getShortProductName()
    {
        return (PRODUCT_NAME_SHORT);
    }

    /**
     * The generic application has no server or credentials, so these three methods return null.
     * Callers must accept null unless a subclass overrides them.
     */
    public String getServer()
    {
        return (null);
    }

    public String getLogin()
    {
        return (null);
    }

    public String getPassword()
    {
        return (null);
    }

    /**
     * Override this method to register what is relevant for your application.
     */
    protected void addEventListeners()
    {
        // these messages will always be logged
        SumoLog.addEventListeners();
    }

    /**
     * This and the image directory are relative names. When used as file paths they resolve
     * against the working directory.
     */
    public String getLibraryDir()
    {
        return (LIBRARY_DIR);
    }

    public String getImageDir()
    {
        return (IMAGES_DIR);
    }

    /**
     * Provide access to the platform's separator character.
     */
    public String getSeparator()
    {
        // For example "/" on Unix or "\" on Windows; used to build paths such as
        // images/event/IcnInfo.gif.
        return ((String) System.getProperties().get("file.separator"));
    }

    /**
     * Get the installation directory. In many cases, this is the current
     * working directory. On occasion, though, people may call the program via
     * a different path.
     */
    public String getInstallDir()
    {
        String retString;
        // "." resolves against the working directory, so the result reflects where the JVM was
        // started.
        File installDir = new File(THIS_DIR);

        try
        {
            // The canonical form removes "." and ".." segments. If that lookup fails with an
            // IOException, the absolute path is used instead.
            retString = installDir.getCanonicalPath();
        }
        catch (IOException ioe)
        {
            retString = installDir.getAbsolutePath();
        }

        return (retString);
    }

    public String getHomeDir()
    {
        return ((String) System.getProperties().get("user.home"));
    }

    public void gracefullyExit()
    {
        SumoLog.logInfo(getProductName() + " is exiting ...");
        // The exit status is always 0, whatever isOperationSuccessful reports.
        System.exit(0);
    }

    public boolean isThereAGUI()
    {
        return (_isThereAGUI);
    }

    public void setIsThereAGUI(boolean isThereAGUI)
    {
        _isThereAGUI = isThereAGUI;
    }

    public boolean isDebugMode()
    {
        return (_isDebugMode);
    }

    public void setDebugMode(boolean isDebugMode)
    {
        _isDebugMode = isDebugMode;
    }

    /**
     * Set to false the first time an operation fails. Called by any
     * object that does the work to report failure for operations taking
     * place during this session. Thereafter, the application will return
     * a boolean <i>false</i> value, indicating partial or full failure.
     */
    public void setOperationSuccessful(boolean operationSuccessful)
    {
        // Passing true clears an earlier failure. The session stays failed only as long as callers
        // pass false alone.
        _operationSuccessful = operationSuccessful;
    }

    /**
     * Check it the operation was successful from the time the application
     * started.
     */
    public boolean isOperationSuccessful()
    {
        return (_operationSuccessful);
    }

    /**
     * sets the image bundle
     */
    public void setImageResourceBundle(ResourceBundle bundle)
    {
        _imagesResource = bundle;
    }

    /**
     * gets the image bundle
     */
    public ResourceBundle getImageResourceBundle()
    {
        return (_imagesResource);
    }
}
