/*
 * A prioritised log message that can also serve as its own comparator. setSortMethod chooses
 * between ordering by message text and the ordering PriorityEvent provides, and compareAbsolute
 * applies that choice.
 */
package netapp.sumo.toolkit.event;

/**
 * A message to log, with its priority.  As a comparator it can also sort
 * log events by message (SORT_METHOD_MESSAGE).
 */
public class LogEvent
    extends PriorityEvent {

    public static final int SORT_METHOD_MESSAGE = 200;

    private String _message;

    private boolean _sortByMessage = false;

    public LogEvent() {
        super();
    }

    public LogEvent(String message) {
        // A message given without a priority is logged as a warning.
        this(PRI_WARNING, message);
    }

    public LogEvent(int priority, String message) {
        super(priority);
        _message = message;
    }

    public String getMessage() {
        return _message;
    }

    public String getID() {
        // Gives the simple class name, so a netapp.sumo.toolkit.event.UserLogEvent yields
        // UserLogEvent.
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
    }

    public String toString() {
        return super.toString() + " " + _message;
    }

    public void setSortMethod(int sortMethod) {
        // Message sorting is kept here and not passed up, so the superclass keeps whatever sort
        // method it had before.
        _sortByMessage = (sortMethod == SORT_METHOD_MESSAGE);
        if (! _sortByMessage) {
            super.setSortMethod(sortMethod);
        }
    }

    protected int compareAbsolute(Event e1, Event e2) {
        if (! _sortByMessage) {
            return super.compareAbsolute(e1, e2);
        }
        // String.valueOf turns a null message into the text null, so it sorts as that word. Both
        // events must be LogEvents or the cast fails.
        String m1 = String.valueOf(((LogEvent) e1).getMessage());
        String m2 = String.valueOf(((LogEvent) e2).getMessage());
        int diff = m1.compareTo(m2);
        return (diff != 0) ? diff : e1.hashCode() - e2.hashCode();
    }
}
