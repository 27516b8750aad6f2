package netapp.sumo.toolkit.zephyr;

import java.util.Vector;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;

/**
 * Provides a mechanism for sharing credentials amongst multiple ZephyrServer objects.
 * This is useful for a tool on which a single password is used on multiple
 * servers.
 */
public class SharedCredentialApiManager extends LoggingApiManager
{
    // ------ Member data.

    /**
     * User provides a list of credentials in the Vector _credentials.
     * These credentials are tried in turn on a host whose own credentials fail.
     */
    private Vector _credentials = new Vector<Credentials>();

    // ------ Methods.
    protected boolean isSharingAllowed() {
        return Settings.getDefault().isCredentialSharingEnabled(false);
    }

    protected void addSharedCredentials(Credentials credentials) {
        _credentials.add(credentials);
    }

    protected Vector getCredentials() {
        return _credentials;
    }

    /** Get the result of the input for a server.
     * If there is not a useful set of credentials, then use a list of shared credentials.
     *
     * @param   server
     *          ZephyrServer on which to execute the API.
     * @param   input
     *          The input for the call.
     * @return  The output of the API call.
     * @exception  NaException
     */
    public NaElement getResult(ZephyrServer server, NaElement input)
    throws NaException {
        // If there are already good credentials, and they are used, then return becuase
        // the credentials are good.
        if ((server.getCredentials() != null) && (!server.getCredentials().isNull())) {
            // The server's own credentials are tried first. Only an authentication failure falls
            // through to the shared list; any other NaException reaches the caller.
            try {
                return super.getResult(server, input);
            } catch (NaAuthenticationException e) {
                // Keep going to the shared credentials.
            }
        }

        // If we are allowed to use passwords we collect shared in the past,
        // try each one and return if successful.
        if (isSharingAllowed()) {
            // Each attempt overwrites the server's credentials. After a success, the working
            // credentials stay on the server. If every attempt fails, the last one tried is left
            // on the server.
            for (int i=0; i<_credentials.size(); i++) {
                Credentials cred = (Credentials) _credentials.elementAt(i);
                server.setCredentials(cred);

                // See if this password works with this server.
                try {
                    return super.getResult(server, input);
                } catch (NaAuthenticationException e) {
                    // Try the next one.
                }
            }
        }
        // If we are not allowed to use passwords we collect shared in the past,
        // try once more and fail if that does not work.
        else {
            // With sharing off, this tries the server's current credentials again, even if they
            // just failed above or are null.
            try {
                return super.getResult(server, input);
            } catch (NaAuthenticationException e) {
                // Fail!
            }
        }

        // We didn't get successful credentials for this server, so TOUGH!
        throw new NaAuthenticationException("No valid credentials for " + server.getName());
    }

    /**
     * API is called on the appropriate ZephyrServer.  Once success/failure is
     * determined, the handleOutput method is called only on success.
     *
     * @param   apiThread
     *          ApiThread which provides the input for the API invocation, will
     *          be called with the output from the API and will execute any API
     *          calls deemed necessary (for polling, authentication walking, etc.).
     * @exception  NaException
     */
    public void callApi(ApiThread apiThread)
    throws NaException {
        ZephyrServer server = apiThread.getServer();

        // If there are already good credentials, and they are used, then return becuase
        // the credentials are good.  Subsequent calls will start at the beginning.
        if ((server.getCredentials() != null) && (!server.getCredentials().isNull())) {
            // These steps are the same as in getResult, but the call goes through callApi.
            try {
                super.callApi(apiThread);
                return;
            } catch (NaAuthenticationException e) {
                // Keep going to the shared credentials.
            }
        }

        // If we are allowed to use passwords we collect shared in the past,
        // try each one and return if successful.  Subsequent calls will start
        // at the beginning.
        if (isSharingAllowed()) {
            // An ApiThread is re-run once for each credential tried until one does not fail
            // authentication.
            for (int i=0; i<_credentials.size(); i++) {
                Credentials cred = (Credentials) _credentials.elementAt(i);
                server.setCredentials(cred);

                // See if this password works with this server.
                try {
                    super.callApi(apiThread);
                    return;
                } catch (NaAuthenticationException e) {
                    // Try the next one.
                }
            }
        }
        // If we are not allowed to use passwords we collect shared in the past,
        // try once more and fail if that does not work.
        else {
            // With sharing off, the server's current credentials are tried one more time before
            // the call fails.
            try {
                super.callApi(apiThread);
                return;
            } catch (NaAuthenticationException e) {
                // Fail!
            }
        }

        // We didn't get successful credentials for this server, so TOUGH!
        throw new NaAuthenticationException("No valid credentials for " + server.getName());
    }
}
