package netapp.sumo.toolkit.validate;

/**
 * The user's input is not valid; the message tells the user why.
 */
public class ValidationException extends Exception
{
    /**
     * With no message, getMessage() returns null.
     */
    public ValidationException() {
        super();
    }

    public ValidationException(String message) {
        super(message);
    }
}
