package netapp.sumo.toolkit.event;

/**
 * A log event meant for the user: shown in the LogWindow, with a
 * description, a corrective action and details.
 */
public class UserLogEvent
    extends LogEvent {

    /**
     * Starts empty, not null, so getDetails returns text even if it is never set.
     */
    private String _details = "";

    public UserLogEvent(int priority, String message) {
        super(priority, message);
    }

    public String getDescription() {
        return getMessage();
    }

    /**
     * There is no corrective action by default; subclasses may return one.
     */
    public String getCorrectiveAction() {
        return "";
    }

    public String getDetails() {
        return _details;
    }

    public void setDetails(String details) {
        _details = details;
    }
}
