package netapp.sumo.toolkit.gui.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SFrame;

/**
 * Represents work that you want to do.
 */
public abstract class SumoWorker
{
    private boolean _isDone = false;
    private boolean _isCanceled;
    
    /**
     * Initiates the work in a separate thread and returns immediately.
     */
    public void start()
    {
        // Each call starts a new thread, and all of them share this worker's flags.
        new WorkerThread().start();
    }
    
    public boolean isDone()
    {
        return _isDone;
    }
    
    /**
     * Sets this worker to be canceled. It is up to the client to implement canceling.
     */
    public void setCanceled(boolean canceled)
    {
        // This only records the flag. It has an effect only where execute checks isCanceled.
        _isCanceled = canceled;
    }
    
    /**
     * Determines if this worker was canceld
     */
    public boolean isCanceled()
    {
        return _isCanceled;
    }
    
    /**
     * Called first before execute. If false is returned, then the worker
     * stops without executing or updating.
     */
    boolean preExecute()
    {
        return true;
    }
    
    /**
     * Called for a worker that will do work in the background.
     */
    public abstract void execute();
    
    /**
     * Called after execute is complete. 
     */
    void postExecute() {}
    
    /**
     * Called for a worker that will update the UI.
     */
    public abstract void updateComponent();

    /**
     * Called after all operations on the Worker are complete.
     */
    void postUpdateComponent() {}
    
    private class WorkerThread extends Thread
    {
        /**
         * Executes the work, then updates the component on the event
         * dispatch thread.
         */
        public void run()
        {
            try 
            {
                // A false return skips execute and updateComponent, leaves the wait cursor alone
                // and never sets isDone.
                if (!preExecute()) {
                    return;
                }
                
                SFrame.setWaitCursorVisible(this, true);
                execute();
                postExecute();
            }
            catch (Throwable e) {
                e.printStackTrace();
                SumoLog.logError(e);
            }
            
            try 
            {
                // This blocks until updateComponent and postUpdateComponent finish on the event
                // dispatch thread, so isDone turns true only after the UI update.
                SwingUtilities.invokeAndWait(new UpdateThread());
            } 
            catch (InterruptedException ex)
            {
                SumoLog.logError(ex);
            }
            catch (InvocationTargetException ex)
            {
                SumoLog.logError(ex.getTargetException());
            }
            
            _isDone = true;
            SFrame.setWaitCursorVisible(this, false);
        }
    }
    
    private class UpdateThread extends Thread
    {
        /**
         * Used only as a Runnable for invokeAndWait; it is never started as a thread.
         */
        public void run()
        {
            updateComponent();
            postUpdateComponent();
        }
    }
}
