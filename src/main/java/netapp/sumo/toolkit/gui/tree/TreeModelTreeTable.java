package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tree component whose view is a {@link TreeModelTreeTableView}. The columns must be set
 * before the root node.
 */
public abstract class TreeModelTreeTable extends STreeComponent
{
    private TreeModelTreeTableView _treeTableView;

    public TreeModelTreeTable()
    {
        _treeTableView = new TreeModelTreeTableView(this);
        setViewComponent(_treeTableView);
    }

    public void setColumns(TableColumn[] columns)
    {
        // Must be called before the root node is set.
        _treeTableView.setColumns(columns);
    }

    public PresentationNode getNodeAt(Point point)
    {
        // point is in view coordinates, as TreeModelView requires.
        return _treeTableView.getNodeAt(point);
    }
}
