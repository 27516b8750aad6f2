package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaServer;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;

/**
 * This class does the credential management.
 *
 * <p>
 * All API calls should be performed using one of the {@link #getResult(NaElement) getResult()}
 * or {@link #callApi(ApiThread) callApi()} methods.
 * In most cases, the {@link #getResult(NaElement) getResult()} method is
 * the appropriate method to use.
 * The {@link #callApi(ApiThread) callApi()} method is used when the ApiManager
 * needs to mediate between the caller and the API.
 */
public class ZephyrServer
    implements NameComparator
{

    // ------ Member Data
    /**
     * Store the credentials for this server.
     */
    Credentials _credentials;

    /**
     * Name of the server.
     */
    String _name;

    /**
     * The SDK object which provides the interface to the filer.
     */
    NaServer _naServer;

    /**
     * The default ApiManager should not need to be changed for most applications.
     *
     * @see netapp.sumo.toolkit.zephyr.ZephyrServer#setDefaultApiManager
     * @see netapp.sumo.toolkit.zephyr.ZephyrServer#getDefaultApiManager
     */
    static ApiManager _defaultApiManager = new LoggingApiManager();

    /**
     * Zephyr version of the server.
     */
    protected ZephyrVersion _zephyrVersion = null;

    // ------ Constructors
    /**
     * Create a new <code>ZephyrServer</code>.
     */
    protected ZephyrServer() {
    }

    /** Create a new <code>ZephyrServer</code>
     *
     * @param   name
     *          Name of the server used for the SDK connection.
     */
    public ZephyrServer(String name) {
        _name = name;
        _naServer = new NaServer(name);
    }

    /** Create a new <code>ZephyrServer</code>
     *
     * @param   name
     *          Name of the server used for the SDK connection.
     * @param   credentials
     *          Credentials for communicating with the server.
     */
    public ZephyrServer(String name, Credentials credentials) {
        this(name);
        setCredentials(credentials);
    }

    // ------ Methods
    /**
     * Return a server from the cache of servers.  A call made of
     * <code>getCacheServer()</code> causes the <code>ZephyrServer</code> to be
     * added to the cache, so the caller should use the returned object
     * in the future.
     *
     * @param zephyrServer The ZephyrServer you should try to find from the cache.
     *
     * @return The ZephyrServer that corresponds to your arg (be sure to use this 
     *         return value henceforth).
     */
    public static ZephyrServer getCacheServer(ZephyrServer zephyrServer)
    {
        // The returned object may differ from the argument, and callers should keep the returned
        // one.
        return ServerCache.getCacheServer(zephyrServer);
    }

    /**
     * Set the name of the server.
     *
     * @param   name
     *          Name of the server.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Retrieve the name of the server.
     *
     * @return  Name of the server.
     */
    public String getName() {
        return _name;
    }

    /**
     * Set the server type.
     *
     * @param serverType One of the integers defined in class NaServer, like NaServer.SERVER_TYPE_STORAGE
     *
     * @see netapp.manage.NaServer#SERVER_TYPE_STORAGE
     * @see netapp.manage.NaServer#SERVER_TYPE_SWITCH
     */
    public void setServerType(int serverType) {
        _naServer.setServerType(serverType);
    }

    /**
     * Provide for setting transport type.
     *
     * @param transportType - (1 for HTTP, 2 for HTTPS)
     */
    public void setTransportType(int transportType) {
        _naServer.setTransportType(transportType);
    }

    /**
     * Set the transport type.
     * This method allows using strings such as "HTTP" and "HTTPS".
     *
     * @param transportType
     *          Type of protocol used for connections with this filer
     *          (e.g., "HTTP", "HTTPS").
     */
    public void setTransportType(String transportType) {
        // Case is ignored, so "https" is accepted. Any other value throws
        // IllegalArgumentException, and null is rejected the same way.
        if ("HTTP".equalsIgnoreCase(transportType)) {
            _naServer.setTransportType(1);
            return;
        }
        if ("HTTPS".equalsIgnoreCase(transportType)) {
            _naServer.setTransportType(2);
            return;
        }
        throw new IllegalArgumentException("unsupported transport type: " + transportType);
    }

    /**
     * Get the transport type.
     */
    public int getTransportType() {
        return _naServer.getTransportType();
    }

    /**
     * Get the transport type as a string.
     */
    public String getTransportTypeString() {
        // "???" is returned for any value other than 1 or 2.
        switch (_naServer.getTransportType()) {
        case 1:
            return "HTTP";
        case 2:
            return "HTTPS";
        default:
            return "???";
        }
    }

    /**
     * Set the TCP port used to connect to the filer.
     *
     * @param   tcpPort
     *          TCP port used to connect to the filer.
     */
    public void setPort(int tcpPort) {
        _naServer.setPort(tcpPort);
    }

    /**
     * Retrieve the TCP port used to connect to the filer.
     *
     * @return  TCP port used to connect to the filer.
     */
    public int getPort() {
        return _naServer.getPort();
    }

    /** Set the credentials used for communication with the server.
     *
     * @param   credentials
     *          Credentials for communicating with the server.
     */
    public void setCredentials(Credentials credentials) {
        // A null argument is stored first. The NaServer call then throws NullPointerException,
        // leaving _credentials null.
        _credentials = credentials;

        // Set credentials on the NaServer.
        _naServer.setAdminUser(credentials.getUsername(), credentials.getPassword());
    }

    /**
     * Retrieve the credentials used for communication with the server.
     *
     * @return  Credentials for communicating with the server.
     */
    public Credentials getCredentials() {
        return _credentials;
    }

    /**
     * Get the default ApiManager.
     *
     * @return  Current default manager.
     */
    public static ApiManager getDefaultApiManager() {
        return _defaultApiManager;
    }

    /**
     * Set the default ApiManager.
     *
     * @param   defaultApiManager
     *          The default ApiManager to be used.
     */
    public static void setDefaultApiManager(ApiManager defaultApiManager) {
        _defaultApiManager = defaultApiManager;
    }

    /**
     * The invoke method queries the current ZephyrServer for information.
     *
     * @param   input
     *          The input for the API call.
     * @return  The output of the API call.
     * @exception  NaException
     */
    final NaElement invoke(NaElement input)
    throws NaException {
        return _naServer.invokeElem(input);
    }

    /**
     * Produce the result of an API. This method calls getResult(ApiManager, NaElement)
     * with the default ApiManager.
     *
     * @param input The input for the API.
     *
     * @return The result or null if there was no result for the call.
     *
     * @exception  NaAuthenticationException
     *          If the authentication password did not work.
     * @exception  NaException
     *          Other errors generated by communicating with the filer.
     */
    public NaElement getResult(NaElement input)
    throws NaException {
        // The default manager is looked up on every call, so setDefaultApiManager affects calls
        // that are made later.
        return getResult(getDefaultApiManager(), input);
    }

    /**
     * Produce the result of an API.
     *
     * @param apiManager - The ApiManager object which will be called with the result of
     *        the result in order to run the appropriate analysis/display, etc.
     * @param input The input for the API.
     *
     * @return The result or null if there was no result for the call.
     *
     * @exception  NaAuthenticationException
     *          If the authentication password did not work.
     * @exception  NaException
     *          Other errors generated by communicating with the filer.
     */
    NaElement getResult(ApiManager apiManager, NaElement input)
    throws NaException {
        return apiManager.getResult(this, input);
    }

    /**
     * Call an API without getting the result.
     *
     * @param   apiThread
     *      The APIThread which will provide the input for the API invocation,
     *      whose handleOutput method will be called with output from the
     *      API.
     * @exception  NaException
     *
     */
    public void callApi(ApiThread apiThread)
    throws NaException {
        callApi(getDefaultApiManager(), apiThread);
    }

    /**
     * Call an API without getting the result.
     *
     * @param   apiManager
     *      The ApiManager which will manager the API.
     * @param   apiThread
     *      The APIThread which will provide the input for the API invocation,
     *      whose handleOutput method will be called with output from the
     *      API.
     * @exception  NaException
     *
     */
    void callApi(ApiManager apiManager, ApiThread apiThread)
    throws NaException
    {
        apiManager.callApi(apiThread);
    }

    /**
     * Gets the Zephyr Version of this server.
     *
     * @return The ZephyrVersion of this server.
     *
     * @exception NaException
     */
    public ZephyrVersion getZephyrVersion()
    throws NaException
    {
        // Nothing in this class sets the version, so it stays null unless a subclass sets it.
        return _zephyrVersion;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(_naServer.toString());
        return sb.toString();
    }

    /** Compare ZephyrServer objects.
     *
     * @return netapp.sumo.toolkit.common.NameSorter.compareUnique(o1, o2)
     */
    public int compare(Object o1, Object o2) {
        return NameSorter.compareUnique(o1, o2);
    }
}
