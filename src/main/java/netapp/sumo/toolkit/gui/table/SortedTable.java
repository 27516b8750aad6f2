package netapp.sumo.toolkit.gui.table;

import java.awt.Component;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import netapp.sumo.toolkit.gui.IconFactory;

/**
 * A table of a {@link RowTableModel} that sorts its rows by a click on the header of a
 * {@link SortedTableColumn}, which compares the row objects. The first click sorts in the
 * column's default order, the next one reverses it.
 */
public class SortedTable extends JTable
{
    public SortedTable()
    {
        // The column header renderers ask the header for its default renderer, so wrapping it
        // puts the sort icon on every header.
        final TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component comp = headerRenderer.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);
                // Only a JLabel can show an icon. Other renderer components are returned without a
                // sort icon.
                if (comp instanceof JLabel)
                    ((JLabel)comp).setIcon(getSortIcon(column));
                return comp;
            }
        });
    }

    public void setModel(TableModel model)
    {
        super.setModel(model);
        // Only a RowTableModel gets a RowObjectSorter, because the sorter reads whole rows through
        // getRow.
        if (model instanceof RowTableModel)
            setRowSorter(new RowObjectSorter((RowTableModel)model));
    }

    /**
     * Returns the model index of the row shown at the given view row.
     */
    public int getOriginalRowIndex(int viewRow)
    {
        // With no row sorter the view index is returned unchanged.
        return convertRowIndexToModel(viewRow);
    }

    private Icon getSortIcon(int viewColumn)
    {
        RowSorter sorter = getRowSorter();
        // Only the primary sort key gets an icon. A negative column has no key.
        if (sorter == null || viewColumn < 0 || sorter.getSortKeys().isEmpty())
            return null;
        RowSorter.SortKey key = (RowSorter.SortKey)sorter.getSortKeys().get(0);
        // Sort keys hold model indexes, so the view column is converted first. After the user
        // moves columns, the two indexes differ.
        if (key.getColumn() != convertColumnIndexToModel(viewColumn))
            return null;
        if (key.getSortOrder() == SortOrder.ASCENDING)
            return IconFactory.getIcon(IconFactory.SORT_ASCENDING);
        // Any order other than ascending, UNSORTED included, shows the descending icon.
        return IconFactory.getIcon(IconFactory.SORT_DESCENDING);
    }

    /**
     * Returns the column with the given model index, or null.
     */
    private TableColumn getModelColumn(int modelColumn)
    {
        // Searches by model index because the sorter works in model columns. A column that is not
        // in the column model gives null.
        for (int ii = 0; ii < getColumnModel().getColumnCount(); ii++)
        {
            TableColumn column = getColumnModel().getColumn(ii);
            if (column.getModelIndex() == modelColumn)
                return column;
        }
        return null;
    }

    /**
     * Sorts the row objects of the model with the comparator of the clicked column.
     */
    private class RowObjectSorter extends DefaultRowSorter
    {
        /**
         * Every column's value is the row object itself, so each column comparator compares whole
         * rows.
         */
        public RowObjectSorter(final RowTableModel model)
        {
            setModelWrapper(new ModelWrapper()
            {
                public Object getModel()
                {
                    return model;
                }

                public int getColumnCount()
                {
                    return model.getColumnCount();
                }

                public int getRowCount()
                {
                    return model.getRowCount();
                }

                public Object getValueAt(int row, int column)
                {
                    // The column is ignored, so every SortedTableColumn comparator receives row
                    // objects.
                    return model.getRow(row);
                }

                public Object getIdentifier(int row)
                {
                    // A row is identified by its model index.
                    return new Integer(row);
                }
            });
        }

        public boolean isSortable(int column)
        {
            // Receives a model index. Columns that are missing from the view, or are not
            // SortedTableColumns, are not sortable.
            return getModelColumn(column) instanceof SortedTableColumn;
        }

        public Comparator getComparator(int column)
        {
            // The cast fails for a column that is not a SortedTableColumn, and a missing column
            // gives null. The sort keys must therefore name sortable columns.
            return (SortedTableColumn)getModelColumn(column);
        }

        protected boolean useToString(int column)
        {
            // Values are row objects, so the comparator is used instead of toString.
            return false;
        }

        public void toggleSortOrder(int column)
        {
            List keys = getSortKeys();
            // Only the primary key counts. A repeated click on that column leaves the reversal to
            // the superclass.
            boolean isSortedColumn = !keys.isEmpty() &&
                ((SortKey)keys.get(0)).getColumn() == column;
            // A first click on a column whose default is descending sorts descending at once,
            // where the superclass would start ascending. Keys on other columns are dropped.
            if (!isSortedColumn && isSortable(column) &&
                ((SortedTableColumn)getModelColumn(column)).getDefaultSortMethod() ==
                    SortedTableColumn.SORT_DESCENDING)
                setSortKeys(Collections.singletonList(new SortKey(column, SortOrder.DESCENDING)));
            else
                super.toggleSortOrder(column);
        }
    }
}
