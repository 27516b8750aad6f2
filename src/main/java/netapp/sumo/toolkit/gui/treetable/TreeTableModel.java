package netapp.sumo.toolkit.gui.treetable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes also have column values, shown by a {@link JTreeTable}. The column
 * whose class is TreeTableModel is drawn as the tree.
 */
public interface TreeTableModel extends TreeModel
{
    public int getColumnCount();

    public String getColumnName(int column);

    public Class getColumnClass(int column);

    /**
     * For the tree column the returned value is not shown, because the tree draws that cell.
     */
    public Object getValueAt(Object node, int column);

    public boolean isCellEditable(Object node, int column);

    public void setValueAt(Object value, Object node, int column);
}
