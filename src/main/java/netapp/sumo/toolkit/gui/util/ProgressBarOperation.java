package netapp.sumo.toolkit.gui.util;

import java.awt.Component;

import netapp.sumo.toolkit.gui.progress.ProgressBarDialog;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Allows an operation to occur in a ProgressBarDialog.
 */
public abstract class ProgressBarOperation extends AsyncOperation
{
    private LocalProgressBarDialog _progressDialog;

    /*
     * Creates a ProgressBarDialog for operation progress tracking.
     */
    public ProgressBarOperation(Component comp)
    {
        _progressDialog = new LocalProgressBarDialog(comp);
    }

    public void setDialogTitle(String title)
    {
        _progressDialog.setTitle(title);
    }
    
    /**
     * Set the range of values.
     */
    public void setProgressRange(int min, int max)
    {
        _progressDialog.setProgressRange(min, max);
    }
    
    /**
     * Set the value as should occur inside the range.
     */
    public void setProgressValue(int value)
    {
        _progressDialog.setProgressValue(value);
    }
    
    /**
     * Sets a message to be displayed in the ProgressBarDialog.
     */
    public void setProgressMessage(String message)
    {
        _progressDialog.setProgressMessage(message);
    }
    
    /**
     * Make the progress dialog visible.
     */
    public void setDialogVisible(boolean visible)
    {
        _progressDialog.setVisible(visible);
    }
    
    /**
     * Make the progress dialog visible for this operation after the /milliseconds/
     * if the operation is not done.
     */
    public void setDialogVisibleAfterDelay(int milliseconds)
    {
        new ProgressDialogPopupThread(milliseconds).start();
    }
    
    /**
     * Runs on the event dispatch thread after updateComponent, so the dialog is hidden and
     * released only once the UI update is done.
     */
    void postUpdateComponent()
    {
        setDialogVisible(false);
        _progressDialog.dispose();
    }
    
    private class ProgressDialogPopupThread extends Thread
    {
        private int _delay;
        
        public ProgressDialogPopupThread(int milliseconds)
        {
            _delay = milliseconds;
        }
        
        public void run()
        {
            // An interrupt only ends the wait early; the isDone check still runs.
            try { sleep(_delay); } catch (InterruptedException ex) { }
            
            // The dialog appears only for operations still running after the delay, so short ones
            // never show it.
            if (!isDone()) {
                setDialogVisible(true);
            }
        }
    }
    
    private class LocalProgressBarDialog extends ProgressBarDialog
    {
        public LocalProgressBarDialog(Component comp)
        {
            super(comp, null);
        }
        
        /**
         * When the user clicks the /cancel/ button, set this AsyncOperation's
         * canceled property so that it can be used to determine whether to
         * continue the operation.
         */
        public void onCancel() throws ValidationException
        {
            // The flag is set before the dialog's own cancel handling. The operation stops only
            // where execute polls isCanceled.
            ProgressBarOperation.this.setCanceled(true);
            super.onCancel();
        }
    }
    
    /**
     * Used as a test for this operation.
     */
    private static class TestOperation extends ProgressBarOperation
    {
        private static int NUM_FILES = 10;
        
        public TestOperation()
        {
            // With a null component the dialog has no parent window.
            super(null);
            setDialogTitle("Copying files...");
        }
        
        public void execute()
        {
            // simulate a copy of files
            setProgressRange(0, NUM_FILES);
            setDialogVisibleAfterDelay(2000);
            // The loop is inclusive, so it takes 11 one-second steps, from 0 up to the range
            // maximum of 10. The dialog shows after the second step begins.
            for (int ii = 0; ii <= NUM_FILES; ii++) {
                if (isCanceled()) {
                    return;
                }
                
                Thread.currentThread();
                try { Thread.sleep(1000); } catch (InterruptedException ex) { }
                setProgressValue(ii);
                setProgressMessage("file " + ii);
            }
        }
        
        public void updateComponent() {}
    }
    
    public static void main(String argv[])
    {
        ProgressBarOperation w = new TestOperation();
        w.start();
    }    
}
