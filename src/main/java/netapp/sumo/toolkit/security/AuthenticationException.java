package netapp.sumo.toolkit.security;

/**
 * A server refused the given login and password.
 */
public class AuthenticationException extends Exception {

    /**
     * Unlike ApiException, no server name or cause is kept.
     */
    public AuthenticationException(String message) {
        super(message);
    }
}
