package netapp.sumo.toolkit.gui.table;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is used to define the model for a table that
 * displays rows of objects. One or more columns can be 
 * created by using objects that implement the RowTableColumn
 * interface.  The cells of this model are not editable.
 */
public class RowTableModel extends AbstractTableModel {

    private Vector _rows;
    private TableColumnModel _columnModel;

    public RowTableModel(JTable table) {
        super();
        _rows = new Vector();
        _columnModel = table.getColumnModel();
    }
    
    public void addRow(Object row) {
        // Appending is an insert at the current end index.
        insertRow(getRowCount(), row);
    }
    
    public void insertRow(int rowIndex, Object row) {
        _rows.insertElementAt(row, rowIndex);
        // Each insert fires its own event so attached tables repaint the new row.
        fireTableRowsInserted(rowIndex, rowIndex);
    }
    
    public void setRows(List rows) {
        // Clearing fires a change; the rows added afterwards each fire an insert.
        _rows.clear();
        fireTableDataChanged();
        Iterator iter = rows.iterator();
        while (iter.hasNext()) {
            addRow(iter.next());
        }
    }
    
    public Object getRow(int rowIndex) {
        return _rows.elementAt(rowIndex);
    }
    
    public List getRows() {
        // This is the backing Vector itself, so changes made through it fire no table events.
        return _rows;
    }
        
    public int getRowCount() {
        return _rows.size();
    }
    
    public int getColumnCount() {
        return _columnModel.getColumnCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Find the column whose model index matches the requested column.
        int count = _columnModel.getColumnCount();
        TableColumn column = null;
        for (int ii = 0; ii < count; ii++) {
            column = _columnModel.getColumn(ii);
            if (column.getModelIndex() == columnIndex) {
                break;
            }
        }
        // Every column in the column model must implement RowTableColumn, or this cast fails.
        RowTableColumn rowColumn = (RowTableColumn)column;
        return rowColumn.getValue(getRow(rowIndex));
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

}
