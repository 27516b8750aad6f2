package netapp.sumo.toolkit.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

import org.junit.Assume;
import org.junit.Test;

public class LogWindowTest
{
    /** A full window keeps a new critical event on top, and a header click sorts by that column. */
    @Test
    public void keepsSevereEventsAndSortsByHeaderClick()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        LogWindow window = new LogWindow();
        for (int i = 0; i < LogWindow.MAX_EVENTS; i++)
            window.receiveEvent(new UserLogEvent(PriorityEvent.PRI_DEBUG, "normal " + (100 + i)));
        UserLogEvent critical = new UserLogEvent(PriorityEvent.PRI_EMERGENCY, "a disk failed");
        window.receiveEvent(critical);

        LogWindowTableModel model = window._data;
        assertEquals(LogWindow.MAX_EVENTS, model.getRowCount());
        assertSame(critical, model.getEvent(0));
        assertEquals("Critical", model.getValueAt(0, LogWindowTableModel.COLUMN_PRIORITY).toString());

        // Click the "Event" header (columns 30 + 40 pixels wide come before it), then again.
        JTableHeader header = window._table.getTableHeader();
        for (int click = 0; click < 2; click++)
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 80, 5, 1, false));
        assertSame(critical, model.getEvent(0));
        assertEquals("normal 100", model.getValueAt(1, LogWindowTableModel.COLUMN_MESSAGE));
        // A new critical event that sorts last by message is kept all the same.
        UserLogEvent shelf = new UserLogEvent(PriorityEvent.PRI_EMERGENCY, "the shelf failed");
        window.receiveEvent(shelf);
        assertSame(shelf, model.getEvent(LogWindow.MAX_EVENTS - 1));
        window.dispose();
    }
}
