package netapp.sumo.toolkit.event;

/**
 * A window of an application group that is told to close when its
 * application closes.
 */
public interface ApplicationClosingListener
{
    public void close();

    /**
     * The group whose application, on closing, closes this window.
     */
    public String getApplicationGroupName();
}
