package netapp.sumo.toolkit.event;

/**
 * This event is a prioritized event.  The priorities are those
 * used for Unix/Posix syslog/logger.
 */
public abstract class PriorityEvent
    extends Event {

    /**
     * Severity rises with the number, from DEBUG at 1 to EMERGENCY at 8; the range check and the
     * index arithmetic in getPriorityEvent both rely on this contiguous 1..8 run.
     */
    public static final int PRI_EMERGENCY = 8;
    public static final int PRI_ALERT = 7;
    public static final int PRI_CRITICAL = 6;
    public static final int PRI_ERROR = 5;
    public static final int PRI_WARNING = 4;
    public static final int PRI_NOTICE = 3;
    public static final int PRI_INFO = 2;
    public static final int PRI_DEBUG = 1;

    /**
     * Kept clear of the low numbers so it is unlikely to match a sort method handled by the
     * superclass; setSortMethod passes any other value up.
     */
    public static final int SORT_METHOD_PRIORITY = 100;

    /**
     * The priority of this event.
     */
    int _priority;

    /**
     * The sort method.
     */
    int _sortMethod = SORT_METHOD_TIME;

    /**
     * A static array of Priority strings.
     */
    private static String[] _priorityStrings = {
                              getPriorityString(PRI_DEBUG),
                              getPriorityString(PRI_INFO),
                              getPriorityString(PRI_NOTICE),
                              getPriorityString(PRI_WARNING),
                              getPriorityString(PRI_ERROR),
                              getPriorityString(PRI_CRITICAL),
                              getPriorityString(PRI_ALERT),
                              getPriorityString(PRI_EMERGENCY)
                          };

    /**
     * Constructor. Set the priority of this event.
     */
    public PriorityEvent(int priority) {
        // The priority is validated before it is stored, so a constructed event always holds a
        // value from 1 to 8.
        super();
        checkPriority(priority);
        _priority = priority;
    }

    /**
     * Constructor. Set the priority of this event to be PRI_DEBUG.
     */
    public PriorityEvent() {
        this(PRI_DEBUG);
    }

    /**
     * Check that the priority is valid.
     */
    private static void checkPriority(int priority) {
        // Anything outside 1..8 is rejected, including 0 and negatives.
        if ((priority > PRI_EMERGENCY) || (priority < PRI_DEBUG)) {
            throw new IllegalArgumentException("unknown priority: " + priority);
        }
    }

    /**
     * Get the priority of this event.
     */
    public int getPriority() {
        return _priority;
    }

    /**
     * Get the string for a priority.
     */
    public static String getPriorityString(int priority) {
        String retVal;

        // Values outside 1..8 give "???" here instead of an exception, unlike the constructor.
        switch (priority) {
        case PRI_EMERGENCY:
            retVal = "EMERGENCY";
            break;
        case PRI_ALERT:
            retVal = "ALERT";
            break;
        case PRI_CRITICAL:
            retVal = "CRITICAL";
            break;
        case PRI_ERROR:
            retVal = "Error";
            break;
        case PRI_WARNING:
            retVal = "Warning";
            break;
        case PRI_NOTICE:
            retVal = "Notice";
            break;
        case PRI_INFO:
            retVal = "Information";
            break;
        case PRI_DEBUG:
            retVal = "Debug";
            break;
        default:
            retVal = "???";
        }

        return retVal;
    }

    /**
     * Get the priority string of this event.
     * @see #getPriorityString
     */
    public String getPriorityString() {
        return getPriorityString(_priority);
    }

    /**
     * Get the priority event type of a priority string.
     */
    public static int getPriorityEvent(String priorityString) {
        // Array slot i holds the string for priority i + 1, so the first match gives the priority;
        // for example "Warning" sits at index 3 and returns 4. Matching is exact and
        // case-sensitive, so "ERROR" does not match "Error".
        for (int i = 0; i < _priorityStrings.length; i++) {
            if (_priorityStrings[i].equals(priorityString)) {
                return i + 1;
            }
        }
        // Null or any unlisted string ends up here.
        throw new IllegalArgumentException(
                     "unknown priority string: " + priorityString);
    }

    /**
     * Get the array of priority strings.
     */
    public static String[] getPriorityStrings() {
        // The shared array itself is returned, so a caller that writes into it changes what
        // getPriorityEvent matches for everyone.
        return _priorityStrings;
    }

    /**
     * Determine whether a priority is at least as severe (numerically
     * larger or equal) as a second priority.
     */
    public static boolean isAsSevere(int priority1, int priority2) {
        // Equal priorities count as "as severe", so the result is true both ways when the two are
        // equal.
        if (priority1 >= priority2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Determine whether a priority event is at least as severe (numerically
     * larger or equal) as a second priority event.
     */
    public static boolean isAsSevere(PriorityEvent event1, PriorityEvent event2) {
        return isAsSevere(event1._priority, event2._priority);
    }

    /**
     * Determine if this object is at least as severe (numerically larger
     * or equal) as a certain priority
     * @param   priority	The priority to compare to.
     */
    public boolean isAsSevere(int priority) {
        return isAsSevere(_priority, priority);
    }

    /**
     * Determine if this object is at least as severe (numerically larger
     * or equal) as a second object.
     * @param   event	The priority event to compare to.
     */
    public boolean isAsSevere(PriorityEvent event) {
        return isAsSevere(_priority, event._priority);
    }

    /**
     * Get a string of this event.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append(getDate());
        sb.append(" [");
        sb.append(getID());
        sb.append(":");
        sb.append(getPriorityString());
        sb.append("]");

        return sb.toString();
    }

    /**
     * Sets the system for sorting this event.
     */
    public void setSortMethod(int sortMethod) {
        // Only SORT_METHOD_PRIORITY is kept here; every other value goes to the superclass and
        // leaves _sortMethod as it was.
        switch (sortMethod) {
        case SORT_METHOD_PRIORITY:
            _sortMethod = sortMethod;
            break;
        default:
            super.setSortMethod(sortMethod);
        }
    }

    /**
     * Compares two events.
     */
    protected int compareAbsolute(Event e1, Event e2) {
        // Both arguments must be PriorityEvents, or the cast throws ClassCastException.
        PriorityEvent pe1 = (PriorityEvent) e1;
        PriorityEvent pe2 = (PriorityEvent) e2;

        // The sort method of this instance decides the comparison, not that of e1 or e2.
        switch (_sortMethod) {
        case SORT_METHOD_PRIORITY:
        {
            // When both calls return true the priorities are equal; a single true means that side
            // is strictly more severe.
            boolean pe1worse = pe1.isAsSevere(pe2);
            boolean pe2worse = pe2.isAsSevere(pe1);

            if (pe1worse && !pe2worse) {
                return 1;
            } else if (!pe1worse && pe2worse) {
                return -1;
            } else {
                // equal priorities: order by hash codes.
                return pe1.hashCode() - pe2.hashCode();
            }
        }
        default:
            return super.compareAbsolute(e1, e2);
        }
    }
}
