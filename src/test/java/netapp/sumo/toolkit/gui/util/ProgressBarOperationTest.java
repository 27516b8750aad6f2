/*
 * Runs a ProgressBarOperation that counts through 101 steps with a pause at each one, and cancels
 * it from its dialog. CopyFiles sets the range, asks for the dialog after a delay, and updates the
 * value and message at each step until it is canceled. The test waits for a step message, clicks
 * Cancel, polls isDone, and checks that the operation stopped early.
 */
package netapp.sumo.toolkit.gui.util;

import static netapp.sumo.toolkit.gui.Windows.*;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Assume;
import org.junit.Test;

public class ProgressBarOperationTest
{
    static class CopyFiles extends ProgressBarOperation
    {
        /**
         * The last step reached, which the test reads once the operation is done.
         */
        int _copied;

        CopyFiles()
        {
            super(null);
            setDialogTitle("Copying files...");
        }

        public void execute()
        {
            setProgressRange(0, 100);
            setDialogVisibleAfterDelay(200);
            // isCanceled is checked before every step, so Cancel ends the loop at the next step;
            // left to run, the loop takes about 101 × 100 ms, roughly ten seconds.
            for (int ii = 0; ii <= 100 && !isCanceled(); ii++) {
                // An interrupt only cuts the current pause short.
                try { Thread.sleep(100); } catch (InterruptedException ex) { }
                _copied = ii;
                setProgressValue(ii);
                setProgressMessage("file " + ii);
            }
        }

        public void updateComponent() {}
    }

    @After
    public void close() throws Exception
    {
        closeAll();
    }

    /** The dialog shows after the delay with the progress so far; its Cancel stops the operation. */
    @Test
    public void cancelStopsTheOperation() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        CopyFiles copy = new CopyFiles();
        copy.start();
        assertNotNull(waitFor(JLabel.class, "file 3"));
        click((JButton)waitFor(JButton.class, "Cancel"));
        // Polls up to 100 times at 50 ms, about five seconds.
        for (int i = 0; i < 100 && !copy.isDone(); i++)
            Thread.sleep(50);
        assertTrue(copy.isDone());
        assertTrue(copy.isCanceled());
        // Fewer than 50 steps shows the loop stopped well before its end, at around 5 of its 10
        // seconds.
        assertTrue(copy._copied < 50);
    }
}
