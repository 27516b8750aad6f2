package netapp.sumo.toolkit.event;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a LogWindow cell: an IconData as its icon and text, anything else as text.
 */
class LogWindowCellRenderer
    extends DefaultTableCellRenderer
{
    protected void setValue(Object value)
    {
        // The icon is reset for every cell because the renderer is reused across cells; a null
        // value shows as empty text.
        setIcon((value instanceof IconData) ? ((IconData) value).getIcon() : null);
        setText((value == null) ? "" : value.toString());
    }
}
