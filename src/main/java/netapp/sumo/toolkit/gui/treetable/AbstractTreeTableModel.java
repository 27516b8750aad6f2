package netapp.sumo.toolkit.gui.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The root, listeners and defaults of a {@link TreeTableModel}; subclasses supply the children
 * and the column values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
    protected Object root;
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root)
    {
        this.root = root;
    }

    public Object getRoot()
    {
        return root;
    }

    public boolean isLeaf(Object node)
    {
        // A node with no children counts as a leaf, so an empty folder gets no expand handle.
        return getChildCount(node) == 0;
    }

    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    public int getIndexOfChild(Object parent, Object child)
    {
        // Linear search that returns -1 when child is absent. equals is called on each child, so
        // getChild must not return null.
        for (int ii = 0; ii < getChildCount(parent); ii++)
        {
            if (getChild(parent, ii).equals(child))
                return ii;
        }
        return -1;
    }

    public void addTreeModelListener(TreeModelListener listener)
    {
        listenerList.add(TreeModelListener.class, listener);
    }

    public void removeTreeModelListener(TreeModelListener listener)
    {
        listenerList.remove(TreeModelListener.class, listener);
    }

    public Class getColumnClass(int column)
    {
        // A subclass must return TreeTableModel.class for its tree column, or no column is drawn
        // as the tree.
        return Object.class;
    }

    /**
     * Only the tree column is editable, so that it receives the clicks that expand and collapse
     * its nodes.
     */
    public boolean isCellEditable(Object node, int column)
    {
        return getColumnClass(column) == TreeTableModel.class;
    }

    public void setValueAt(Object value, Object node, int column)
    {
    }
}
