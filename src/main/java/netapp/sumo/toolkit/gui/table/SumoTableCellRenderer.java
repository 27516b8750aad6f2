package netapp.sumo.toolkit.gui.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Renders a cell with the display value of its {@link SumoTableColumn}, so empty values show
 * as "-".
 */
public class SumoTableCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // column is a view index, which is what getColumnModel expects. The display value replaces
        // the raw value before the label text is set.
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (tableColumn instanceof SumoTableColumn)
            value = ((SumoTableColumn)tableColumn).getDisplayValue(value);
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
