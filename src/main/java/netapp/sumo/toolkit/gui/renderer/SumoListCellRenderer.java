package netapp.sumo.toolkit.gui.renderer;

import javax.swing.table.DefaultTableCellRenderer;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Renders a cell of a list view: a presentation node by its name and its small or large icon,
 * any other value by its text.
 */
public class SumoListCellRenderer extends DefaultTableCellRenderer
{
    private boolean _isUseLargeIcon;

    public void setUseLargeIcon(boolean isUseLargeIcon)
    {
        _isUseLargeIcon = isUseLargeIcon;
    }

    /**
     * Both branches set the icon, so a reused renderer never keeps the previous cell's icon.
     */
    protected void setValue(Object value)
    {
        if (value instanceof PresentationNode)
        {
            PresentationNode node = (PresentationNode)value;
            setText(node.getName());
            setIcon(_isUseLargeIcon ? node.getLargeIcon() : node.getSmallIcon());
        }
        else
        {
            // A null value shows as an empty cell.
            setText((value == null) ? "" : value.toString());
            setIcon(null);
        }
    }
}
