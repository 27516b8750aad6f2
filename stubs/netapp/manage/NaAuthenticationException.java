package netapp.manage;

/**
 * Stand-in for the vendor SDK class of the same name: the server refused the
 * user name and password (HTTP 401).
 */
public class NaAuthenticationException extends NaException
{
    public NaAuthenticationException(String message) {
        super(message);
    }
}
