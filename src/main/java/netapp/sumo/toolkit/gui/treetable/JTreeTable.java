/*
 * Joins a JTable with a JTree that draws the tree column. The tree does two jobs: it renders each
 * cell, painted so that only one of its rows shows, and through an editor that never edits it
 * receives forwarded clicks that expand and collapse its nodes. A model adapter maps each table
 * row to the tree's visible row at that index and refires the table data on every expansion or
 * collapse. The table uses the list selection model kept inside the tree's selection model, and
 * the row heights of table and tree are held equal. Until setTreeTableModel is called, the tree
 * holds an empty model.
 */
package netapp.sumo.toolkit.gui.treetable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A table whose tree column is drawn by a JTree, one tree row per table row. The table and the
 * tree share one selection, kept in the tree selection model.
 */
public class JTreeTable extends JTable
{
    protected TreeTableCellRenderer tree;

    public JTreeTable()
    {
        tree = new TreeTableCellRenderer();
        // A model with a null root gives the tree no rows until setTreeTableModel supplies real
        // data.
        tree.setModel(new DefaultTreeModel(null));
        ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();
        tree.setSelectionModel(selectionWrapper);
        // The table adopts the list model kept inside DefaultTreeSelectionModel. Table clicks
        // therefore reach the wrapper's listener, and tree changes rewrite these same rows.
        setSelectionModel(selectionWrapper.getListSelectionModel());
        // Renderer and editor are keyed by class, so they apply only to the column whose class is
        // TreeTableModel.
        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
        setShowGrid(false);
        // With no grid and no spacing, the cells of the tree column touch, so the row slices form
        // one continuous tree.
        setIntercellSpacing(new Dimension(0, 0));
    }

    public void setTreeTableModel(TreeTableModel treeTableModel)
    {
        // The tree model is set before the adapter, so the adapter's row count, which is the
        // tree's row count, already reflects the new model when the table reads it.
        tree.setModel(treeTableModel);
        setModel(new TreeTableModelAdapter(treeTableModel));
        tree.setRowHeight(getRowHeight());
    }

    public void setRowHeight(int rowHeight)
    {
        super.setRowHeight(rowHeight);
        // JTable's constructor calls setRowHeight before the field is assigned, hence the null
        // check. The inequality check stops the table and the tree from calling each other again
        // and again.
        if (tree != null && tree.getRowHeight() != rowHeight)
            tree.setRowHeight(getRowHeight());
    }

    /**
     * The tree column is never edited, so the editing row is reported as none; that keeps the
     * tree painted in that row.
     */
    public int getEditingRow()
    {
        return (getColumnClass(editingColumn) == TreeTableModel.class) ? -1 : editingRow;
    }

    public TreeSelectionModel getTreeSelectionModel()
    {
        return tree.getSelectionModel();
    }

    /**
     * Returns the tree node shown in the given row, or null.
     */
    public Object getNodeAtRow(int row)
    {
        // getPathForRow gives null for a row outside the tree's visible rows.
        TreePath path = tree.getPathForRow(row);
        return (path == null) ? null : path.getLastPathComponent();
    }

    /**
     * The tree, painted one row at a time as the renderer of the tree column.
     */
    public class TreeTableCellRenderer extends JTree implements TableCellRenderer
    {
        private int _visibleRow;

        public void setRowHeight(int rowHeight)
        {
            // In JTree a height of zero or less means variable row heights; such heights are
            // ignored so that tree rows keep matching table rows.
            if (rowHeight > 0)
            {
                super.setRowHeight(rowHeight);
                if (JTreeTable.this.getRowHeight() != rowHeight)
                    JTreeTable.this.setRowHeight(getRowHeight());
            }
        }

        public void setBounds(int x, int y, int w, int h)
        {
            // The requested y and height are replaced, so the tree is placed at y 0 and is as tall
            // as the whole table; the cell only chooses which slice is painted.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        public void paint(Graphics g)
        {
            // Shifts drawing up by whole rows so that the cell's row lands at the cell's top. For
            // example, row 3 at height 16 paints from y -48, and the cell's clip shows only that
            // row.
            g.translate(0, -_visibleRow * getRowHeight());
            super.paint(g);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
        {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // Remembered for paint, which runs after this call and needs to know which row to
            // show.
            _visibleRow = row;
            return this;
        }
    }

    /**
     * Never edits; it passes the mouse clicks on the tree column on to the tree, so that its
     * nodes expand and collapse.
     */
    private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column)
        {
            return tree;
        }

        public Object getCellEditorValue()
        {
            return null;
        }

        public boolean isCellEditable(EventObject e)
        {
            if (e instanceof MouseEvent)
            {
                // Walks the columns from the right and stops at the first one whose class is
                // TreeTableModel.
                for (int column = getColumnCount() - 1; column >= 0; column--)
                {
                    if (getColumnClass(column) == TreeTableModel.class)
                    {
                        MouseEvent me = (MouseEvent)e;
                        // The event is re-targeted to the tree, with x shifted by the tree
                        // column's left edge (taken from row 0's cell) into tree coordinates. The
                        // y stays as it is, because the tree is placed at y 0 and spans the
                        // table's height.
                        tree.dispatchEvent(new MouseEvent(tree, me.getID(), me.getWhen(),
                            me.getModifiers(), me.getX() - getCellRect(0, column, true).x,
                            me.getY(), me.getClickCount(), me.isPopupTrigger()));
                        break;
                    }
                }
            }
            // Returning false means no edit ever starts, so a click selects its row and reaches
            // the tree only through the dispatch above.
            return false;
        }
    }

    /**
     * Shows the expanded rows of the tree as table rows.
     */
    private class TreeTableModelAdapter extends AbstractTableModel
    {
        private TreeTableModel _treeTableModel;

        public TreeTableModelAdapter(TreeTableModel treeTableModel)
        {
            _treeTableModel = treeTableModel;
            tree.addTreeExpansionListener(new TreeExpansionListener()
            {
                public void treeExpanded(TreeExpansionEvent event)
                {
                    // Expanding or collapsing changes which rows are visible, so the whole table
                    // is refired rather than single rows.
                    fireTableDataChanged();
                }

                public void treeCollapsed(TreeExpansionEvent event)
                {
                    fireTableDataChanged();
                }
            });
        }

        public int getColumnCount()
        {
            return _treeTableModel.getColumnCount();
        }

        public String getColumnName(int column)
        {
            return _treeTableModel.getColumnName(column);
        }

        public Class getColumnClass(int column)
        {
            return _treeTableModel.getColumnClass(column);
        }

        public int getRowCount()
        {
            return tree.getRowCount();
        }

        public Object getValueAt(int row, int column)
        {
            return _treeTableModel.getValueAt(getNodeAtRow(row), column);
        }

        public boolean isCellEditable(int row, int column)
        {
            return _treeTableModel.isCellEditable(getNodeAtRow(row), column);
        }

        public void setValueAt(Object value, int row, int column)
        {
            _treeTableModel.setValueAt(value, getNodeAtRow(row), column);
        }
    }

    /**
     * The tree selection model, which also keeps the table's list selection: a row selected in
     * the table selects its tree path, and a tree change resets the rows.
     */
    private class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
    {
        /**
         * Blocks reentry between the two directions: rebuilding paths from rows changes the tree
         * selection, which rewrites the list rows and would fire the listener again.
         */
        private boolean _isUpdatingListSelectionModel;

        public ListToTreeSelectionModelWrapper()
        {
            listSelectionModel.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    updateSelectedPathsFromSelectedRows();
                }
            });
        }

        public javax.swing.ListSelectionModel getListSelectionModel()
        {
            return listSelectionModel;
        }

        public void resetRowSelection()
        {
            // super.resetRowSelection rewrites the list selection from the selected paths. The
            // flag keeps the list listener from rebuilding the paths from those rows partway
            // through.
            if (!_isUpdatingListSelectionModel)
            {
                _isUpdatingListSelectionModel = true;
                try
                {
                    super.resetRowSelection();
                }
                finally
                {
                    _isUpdatingListSelectionModel = false;
                }
            }
        }

        private void updateSelectedPathsFromSelectedRows()
        {
            if (_isUpdatingListSelectionModel)
                return;
            _isUpdatingListSelectionModel = true;
            try
            {
                // Only rows from min to max are scanned; a min of -1 means nothing is selected,
                // and the tree selection is simply left cleared. For example, with rows 2 and 5
                // selected, rows 2 to 5 are visited, and only the paths for rows 2 and 5 are
                // added.
                int min = listSelectionModel.getMinSelectionIndex();
                int max = listSelectionModel.getMaxSelectionIndex();
                clearSelection();
                for (int row = min; min != -1 && row <= max; row++)
                {
                    TreePath path = tree.getPathForRow(row);
                    // The path is null for a selected row that lies beyond the tree's rows, and
                    // such a row is skipped.
                    if (listSelectionModel.isSelectedIndex(row) && path != null)
                        addSelectionPath(path);
                }
            }
            finally
            {
                _isUpdatingListSelectionModel = false;
            }
        }
    }
}
