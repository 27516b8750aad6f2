package netapp.sumo.toolkit.util;

/**
 * An API call to a server failed; the message names the server and the cause.
 */
public class ApiException extends Exception {

	private String _serverName;

	public ApiException(String serverName, Exception cause) {
		// cause must not be null, since its message is read here; for example "filer1: timed out".
		super(serverName + ": " + cause.getMessage(), cause);
		_serverName = serverName;
	}

	public String getServerName() {
		return _serverName;
	}
}
