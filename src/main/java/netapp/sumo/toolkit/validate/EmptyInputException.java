package netapp.sumo.toolkit.validate;

public class EmptyInputException extends ValidationException
{
    /** Create a new <code>EmptyInputException</code> with default message. */
    public EmptyInputException(String inputLabel) {
        // The label is quoted in the message, so an empty label still yields a complete sentence.
        super("You must enter a value for '" + inputLabel + "'.");
    }
}
