package netapp.manage;

/**
 * Stand-in for the vendor SDK class of the same name: the server could not be
 * reached, or the connection failed during the call.
 */
public class NaIOException extends NaException
{
    public NaIOException(String message) {
        super(message);
    }
}
