package netapp.sumo.toolkit.event;

/**
 * This listener prints events to the console out.
 */
public class SimpleListener
    implements EventListener {

    /**
     * Receive an event
     */
    public void receiveEvent(Event event) {

        // Goes to standard output, whatever the event's priority.
        System.out.println(event.toString());
    }
}
