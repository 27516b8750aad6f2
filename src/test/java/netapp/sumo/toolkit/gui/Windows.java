package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds what a GUI job shows, clicks and answers without blocking the test, and
 * closes the windows afterwards.
 */
public class Windows
{
    /** Waits up to 10 s for a showing component of the type whose text is the text (any if null). */
    public static Component waitFor(Class type, String text) throws InterruptedException
    {
        // 100 rounds of 100 ms give the 10 s limit.
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                // Windows that are not showing are skipped, so leftovers that are no longer shown
                // are not matched.
                Component c = w.isShowing() ? find(w, type, text) : null;
                if (c != null)
                    return c;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown: " + type.getSimpleName() + " " + text);
    }

    public static Component find(Container parent, Class type, String text)
    {
        for (Component c : parent.getComponents()) {
            // Depth first: a matching container is returned before its children are searched.
            if (type.isInstance(c) && (text == null || text.equals(text(c))))
                return c;
            if (c instanceof Container) {
                Component found = find((Container)c, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static String text(Component c)
    {
        if (c instanceof JLabel)
            return ((JLabel)c).getText();
        if (c instanceof AbstractButton)
            return ((AbstractButton)c).getText();
        if (c instanceof JOptionPane)
            return String.valueOf(((JOptionPane)c).getMessage());
        return null;
    }

    /** Clicks later on the event thread, so a modal dialog that the click opens does not block. */
    public static void click(final AbstractButton button)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { button.doClick(); }
        });
    }

    /** Answers an option pane as if the user had typed the input (if not null) and chosen the value. */
    public static void answer(final JOptionPane pane, final Object input, final Object value)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (input != null)
                    pane.setInputValue(input);
                // Setting the value closes the pane's dialog as if a button had been pressed.
                pane.setValue(value);
            }
        });
    }

    public static void closeAll() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Disposes every window, including windows this test did not open.
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
    }
}
