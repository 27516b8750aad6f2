package netapp.sumo.toolkit.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An operation that should occur asynchronously in a thread instead of within the event
 * dispatched thread.
 */
public abstract class AsyncOperation extends SumoWorker
                                     implements ActionListener
{
    /**
     * Each event starts another worker thread on this same instance and returns without waiting
     * for it.
     */
    public boolean isEnabled()
    {
        return true;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        start();
    }
}
