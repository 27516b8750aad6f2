package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tree component that shows the children of its root node as the rows of a sortable
 * {@link TreeModelTableView}.
 */
public abstract class TreeModelTable extends STreeComponent
{
    private TreeModelTableView _tableView;

    public TreeModelTable()
    {
        _tableView = new TreeModelTableView(this);
        setViewComponent(_tableView);
    }

    public void setColumns(TableColumn[] columns)
    {
        _tableView.setColumns(columns);
    }

    public int getRowCount()
    {
        // Counts the rows of the table view, not the nodes of the whole tree.
        return _tableView.getRowCount();
    }

    public void selectAll()
    {
        _tableView.selectAll();
    }

    /**
     * point is in view coordinates, as TreeModelView requires.
     */
    public PresentationNode getNodeAt(Point point)
    {
        return _tableView.getNodeAt(point);
    }
}
