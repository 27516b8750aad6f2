/*
 * Runs two example browser windows end to end: a task in one puts the wait cursor's glass pane on
 * the other, and closing windows exits only when the last one goes. gracefullyExit is overridden
 * to set a flag, so the JVM keeps running and the test can see the exit.
 */
package netapp.sumo.toolkit.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import netapp.sumo.toolkit.gui.SFrameManager;
import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.gui.util.SumoWorker;

public class ExampleBrowserTest
{
    /**
     * Set by the overridden gracefullyExit in place of a real exit.
     */
    private boolean _exited;
    private ExampleBrowser _first, _second;

    /** Work in one window shows the wait cursor in all; closing one of two windows closes just
      * it, and closing the last one exits the application. */
    @Test
    public void waitCursorWhileWorkingAndExitWithLastWindow() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        new ExampleBrowser.ExampleApp() {
            public void gracefullyExit() { _exited = true; }
        };
        // Both windows are opened on the event thread.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { _first = ExampleBrowser.openWindow(); _second = ExampleBrowser.openWindow(); }
        });
        SFrameManager manager = SFrameManager.getInstance();
        assertEquals(2, manager.getOpenFrameCount());
        assertEquals("Sumo Example - Example", _first.getTitle());

        SumoWorker worker = _first.runTask();
        // The half-second pause gives the worker time to start and raise the glass pane before the
        // check.
        Thread.sleep(500);
        assertTrue(((GlassPane)_second.getGlassPane()).isVisible());
        while (!worker.isDone())
            Thread.sleep(100);
        // An empty invokeAndWait lets the events queued before it run, so the glass pane is hidden
        // by the time of the check.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        assertFalse(((GlassPane)_second.getGlassPane()).isVisible());
        assertEquals("Task done", _first.getStatusBar().getStatusText());

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Closing the second of two windows disposes it without exiting; closing the
                // first, now the only one, sets _exited.
                _second.windowClosing(new WindowEvent(_second, WindowEvent.WINDOW_CLOSING));
                assertFalse(_second.isDisplayable());
                assertFalse(_exited);
                _first.windowClosing(new WindowEvent(_first, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertTrue(_exited);
        // The last frame is removed from the manager and disposed here, because the overridden
        // exit only sets a flag.
        manager.removeFrame(_first);
        _first.dispose();
    }
}
