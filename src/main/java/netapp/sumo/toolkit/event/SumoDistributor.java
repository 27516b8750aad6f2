package netapp.sumo.toolkit.event;

import java.util.HashSet;
import java.util.Iterator;

/**
 * This class is a lightweight event distribution system meant to be
 * used by any gui or command-line application.
 */
public class SumoDistributor
    implements EventDistributor {

    /**
     * Being a set, adding the same listener twice keeps a single entry, and each listener receives
     * an event once. This set is also the lock for every access.
     */
    private HashSet _listeners;

    /**
     * Constructor.
     */
    public SumoDistributor() {
        _listeners = new HashSet();
    }

    /**
     * Distribute an event to the listeners.
     */
    public void fireEvent(Event event) {
        // Holding the lock during delivery means a listener that adds or removes listeners on this
        // distributor from another thread blocks until delivery finishes.
        synchronized (_listeners) {
            EventListener listener = null;
            Iterator it = _listeners.iterator();
            while (it.hasNext()) {
                // catch runtime errors (due to programming errors) thrown
                // from the listener, and kill the listener from our list.
                listener = (EventListener) it.next();
                try {
                    listener.receiveEvent(event);
                } catch (Throwable t) {
                    // Removing through the iterator keeps the iteration valid. A single failure
                    // drops the listener for good.
                    it.remove();
                    // This logs through the global SumoLog, which on that distributor re-enters
                    // fireEvent on the same thread and lock.
                    SumoLog.log(new LogEvent(
                                    "removed listener: " + t.getMessage()));
                }
            }
        }
    }

    /**
     * Add an event listener to the distributor.
     */
    public void addListener(EventListener listener) {
        synchronized (_listeners) {
            try {
                _listeners.add(listener);
            } catch (Throwable t) {
                SumoLog.log(new LogEvent(
                                "could not add listener: " + t.getMessage()));
            }
        }
    }

    /**
     * Remove an event listener from the distributor.  If it isn't there,
     * it doesn't matter.
     */
    public void removeListener(EventListener listener) {
        synchronized (_listeners) {
            try {
                _listeners.remove(listener);
            } catch (Throwable t) {
                SumoLog.log(new LogEvent(
                                "could not remove listener: " +
                                t.getMessage()));
            }
        }
    }
}
