/*
 * Runs Dialog.main with seven arguments on its own thread and looks for the dialog it shows. The
 * test polls the open windows for a showing JDialog that holds a JTextArea, checks the text and
 * the enclosing scroll pane, then disposes the dialog on the event thread and joins main.
 * findTextArea searches a container's component tree depth first.
 */
package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class DialogTest
{
    /** Seven lines are too many for a plain message: they show in a scrolling text area. */
    @Test
    public void mainShowsLongErrorInScrollingDialog() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final String[] args = {"one", "two", "three", "four", "five", "six", "seven"};
        // main runs on a separate thread so that this thread stays free to find and close the
        // dialog.
        Thread main = new Thread() {
            public void run() { Dialog.main(args); }
        };
        main.start();

        JTextArea text = null;
        // Polls up to 100 times at 100 ms and stops as soon as a text area has been found.
        for (int i = 0; i < 100 && text == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    text = findTextArea((JDialog)w);
                    if (text != null) {
                        final Window dialog = w;
                        // Each argument appears on its own line, and every line, including the
                        // last, ends with a newline.
                        assertEquals("one\ntwo\nthree\nfour\nfive\nsix\nseven\n", text.getText());
                        assertNotNull(SwingUtilities.getAncestorOfClass(JScrollPane.class, text));
                        // The dialog is disposed on the event dispatch thread, and the test waits
                        // until that has happened.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() { dialog.dispose(); }
                        });
                    }
                }
            }
        }
        assertNotNull("no error dialog shown", text);
        // Waits at most five seconds for main to finish; the test does not fail if it is still
        // running.
        main.join(5000);
    }

    /**
     * Returns the first JTextArea in depth-first child order, or null when the tree holds none.
     */
    private static JTextArea findTextArea(Container c)
    {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextArea)
                return (JTextArea)child;
            if (child instanceof Container) {
                JTextArea found = findTextArea((Container)child);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
