package netapp.sumo.toolkit.event;

/**
 * Prints to standard output the events that are as severe as the debug level.
 */
public class ConsoleLogListener
    extends SimpleListener {

    public void receiveEvent(Event event) {
        // Events without a priority always print; the others print only when as severe as the
        // debug level.
        if (! (event instanceof PriorityEvent) ||
            ((PriorityEvent) event).isAsSevere(SumoLog.getDebugLevel())) {
            super.receiveEvent(event);
        }
    }
}
