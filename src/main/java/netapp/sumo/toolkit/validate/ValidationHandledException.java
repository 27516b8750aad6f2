package netapp.sumo.toolkit.validate;

/**
 * A ValidationException that has already been shown to the user, so no
 * further error dialog is needed.
 */
public class ValidationHandledException extends ValidationException
{
    /**
     * Also caught as a ValidationException, so a handler has to test for this subclass first.
     */
    public ValidationHandledException() {
        super();
    }

    public ValidationHandledException(String message) {
        super(message);
    }
}
