package netapp.sumo.toolkit.gui.util;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;
import java.util.HashSet;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * A window's glass pane that shows the wait cursor and swallows mouse input while work
 * runs. Each source of work turns it on and off for itself; the wait cursor stays until
 * every source has turned it off. It may be called from any thread.
 */
public class GlassPane extends JComponent
{
    private HashSet _sources = new HashSet();

    public GlassPane()
    {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Listeners make the pane the target of mouse events, so the window below gets none.
        addMouseListener(new MouseAdapter() {});
        addMouseMotionListener(new MouseMotionAdapter() {});
    }

    public void setWaitCursorVisible(boolean visible)
    {
        // The pane itself is the source, so these calls pair only with each other.
        setWaitCursorVisible(this, visible);
    }

    public void setWaitCursorVisible(Object source, boolean visible)
    {
        // A set holds each source once. Two "on" calls from one source are undone by a single
        // "off" call.
        synchronized (_sources)
        {
            if (visible)
                _sources.add(source);
            else
                _sources.remove(source);
        }

        // Visibility is read when the update runs, so a queued update applies the latest state
        // rather than the state at this call.
        Runnable update = new Runnable()
        {
            public void run()
            {
                setVisible(isWaitCursorVisible());
            }
        };

        // Swing components are changed on the event dispatch thread, where the update applies
        // immediately.
        if (SwingUtilities.isEventDispatchThread())
            update.run();
        else
            SwingUtilities.invokeLater(update);
    }

    public boolean isWaitCursorVisible()
    {
        synchronized (_sources)
        {
            return !_sources.isEmpty();
        }
    }
}
