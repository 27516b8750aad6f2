package netapp.sumo.toolkit.event;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Date;

/**
 * Extends Exception so each event carries a stack trace. Implements Comparator so one instance can
 * order a sorted collection of events. The sort settings used are those of the comparator
 * instance, not of the events being compared.
 */
public abstract class Event
    extends Exception
    implements Comparator
{
    public static final int SORT_METHOD_TIME = 1;
    public static final int SORT_METHOD_ID = 2;

    private long _timestamp;
    private int _sortMethod = SORT_METHOD_TIME;
    private boolean _sortMethodReverse = false;

    protected Event()
    {
        // Truncated to whole seconds. For example, 1700000000999 ms becomes 1700000000, so events
        // created within the same second have equal timestamps.
        _timestamp = System.currentTimeMillis() / 1000;
    }

    /**
     * Return a string that is used for identifying this event in a database,
     * or within an event log. It is a static value that must never change
     * across time and product upgrades. IDs should be used to translate user
     * visible error messages to and from various languages.
     */
    public abstract String getID();

    /**
     * Get the time (in seconds) when this event was created.
     */
    public long getTimeStamp()
    {
        return (_timestamp);
    }

    public Date getDate()
    {
        // Converts back to milliseconds; the sub-second part was dropped at construction.
        return (new Date(_timestamp * 1000));
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(getDate());
        sb.append(" [");
        sb.append(getID());
        sb.append("]");

        return (sb.toString());
    }

    public void setSortMethodReverse(boolean sortMethodReverse)
    {
        _sortMethodReverse = sortMethodReverse;
    }

    /**
     * Information must be sorted one way or another. We recommend that
     * all classes support at least time sorting, and ID sorting if possible.
     */
    public void setSortMethod(int sortMethod)
    {
        switch (sortMethod)
        {
            case SORT_METHOD_TIME:
            case SORT_METHOD_ID:
                _sortMethod = sortMethod;
                break;

            default:
                // Only SORT_METHOD_TIME and SORT_METHOD_ID are accepted. Any other value throws
                // and keeps the previous method.
                throw new IllegalArgumentException("unknown sort method: " +
                    sortMethod);
        }
    }

    /**
     * Set the main sorting method for this collection. Use the predetermined
     * constants in the class to choose how this event should be sorted
     * and whether to reverse the sort order.
     * @see #setSortMethod
     * @see #setSortMethodReverse
     */
    public void setSortMethod(int sortMethod, boolean sortMethodReverse)
    {
        // The method is set first, so if it throws, the reverse flag stays unchanged.
        setSortMethod(sortMethod);
        setSortMethodReverse(sortMethodReverse);
    }

    /**
     * Uses this instance's _sortMethod, never that of e1 or e2.
     */
    protected int compareAbsolute(Event e1, Event e2)
    {
        switch (_sortMethod)
        {
            case SORT_METHOD_TIME:
            {
                long diff = e1.getTimeStamp() - e2.getTimeStamp();

                if (diff < 0)
                {
                    return (-1);
                }
                else if (diff > 0)
                {
                    return (1);
                }

                // The same time stamp?! We return the hashcode differential
                // to delineate that the events aren't the same. But this may
                // not be the best criterion, since the same event may be added
                // into the tree twice.
                return (e1.hashCode() - e2.hashCode());
            }

            case SORT_METHOD_ID:
            {
                int diff = e1.getID().compareTo(e2.getID());

                if (diff != 0)
                {
                    return (diff);
                }

                // The same ID?! We return the hashcode differential to
                // delineate that the events aren't the same. But this
                // may not be the best criterion, since the same event
                // may be added into the tree twice.
                return (e1.hashCode() - e2.hashCode());
            }

            default:
                // defensive programming: this should never happen if the
                // setSortMethod method is used exclusively. If you add
                // more sorting methods, though, don't forget to add code
                // here.
                throw new IllegalArgumentException("unknown sort method: " +
                    _sortMethod);
        }
    }

    /**
     * useful utility method to get stack trace as text string.
     */
    public static String getStackTraceString(Throwable t)
    {
        // convert stack trace into a string
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(out);

        t.printStackTrace(pw);
        // PrintWriter buffers its output. Without this flush the byte stream could be empty or cut
        // short.
        pw.flush();

        // Decodes with the platform default charset, the same one PrintWriter(OutputStream) used
        // to encode.
        return (new String(out.toByteArray()));
    }

    public String getStackTraceString()
    {
        return (getStackTraceString(this));
    }

    /**
     * Set the stack trace to the specified values.
     */
    public void setStackTrace(Throwable t)
    {
        // Copies t's frames onto this event, so printing the event shows where t was created.
        setStackTrace(t.getStackTrace());
    }

    // from Comparator --------------------------------------------------------
    public int compare(Object o1, Object o2)
    {
        // Anything other than an Event fails here with ClassCastException.
        Event e1 = (Event) o1;
        Event e2 = (Event) o2;

        if (_sortMethodReverse)
        {
            // Negating the result inverts the order for every sort method.
            return (-compareAbsolute(e1, e2));
        }
        else
        {
            return (compareAbsolute(e1, e2));
        }
    }
}
