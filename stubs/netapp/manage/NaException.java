package netapp.manage;

/**
 * Stand-in for the vendor SDK class of the same name: an error from an API call
 * (a failed call, an unusable reply or an HTTP error).
 */
public class NaException extends Exception
{
    public NaException(String message) {
        super(message);
    }
}
