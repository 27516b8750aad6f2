package netapp.sumo.toolkit.gui.table;

/**
 * A column of a {@link RowTableModel}: it reads its cell value from the row object.
 */
public interface RowTableColumn
{
    /**
     * Receives the whole row object rather than a cell value, and returns the value for this
     * column.
     */
    public Object getValue(Object row);
}
