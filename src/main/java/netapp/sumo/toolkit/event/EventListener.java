package netapp.sumo.toolkit.event;

/**
 * Receives the events of an EventDistributor it was added to.
 */
public interface EventListener
{
    /**
     * Called with each event fired by a distributor this was added to.
     */
    public void receiveEvent(Event event);
}
