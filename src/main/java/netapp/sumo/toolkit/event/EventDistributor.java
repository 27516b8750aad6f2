package netapp.sumo.toolkit.event;

/**
 * Hands each event it is fired to every listener added to it.
 */
public interface EventDistributor
{
    /**
     * Every listener added at the time receives the event.
     */
    public void fireEvent(Event event);

    public void addListener(EventListener listener);

    public void removeListener(EventListener listener);
}
