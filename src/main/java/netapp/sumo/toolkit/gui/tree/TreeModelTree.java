package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.event.TreeWillExpandListener;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tree component whose view is a {@link TreeModelTreeView}.
 */
public abstract class TreeModelTree extends STreeComponent
{
    private TreeModelTreeView _treeView;
    private boolean _isSameTreeModel;

    public TreeModelTree()
    {
        _treeView = new TreeModelTreeView(this);
        // Root handles let top-level nodes expand even when the root is hidden.
        _treeView.setShowsRootHandles(true);
        setViewComponent(_treeView);
    }

    public void addTreeWillExpandListener(TreeWillExpandListener listener)
    {
        _treeView.addTreeWillExpandListener(listener);
    }

    public void setRootVisible(boolean isRootVisible)
    {
        _treeView.setRootVisible(isRootVisible);
    }

    /**
     * Makes the tree show the tree model itself rather than a copy made on each reload, so
     * that model events (such as the reload after a lazy node fetched its children) update the
     * tree in place and keep its expanded nodes and selection.
     */
    public void setSameTreeModel()
    {
        _isSameTreeModel = true;
        // Takes effect at once by installing the current model in the view.
        reload();
    }

    public void reload()
    {
        // Without a tree model, the copying reload of the superclass runs even in same-model mode.
        if (_isSameTreeModel && getTreeModel() != null)
        {
            // Setting the model clears the selection, so it is only done when the model changes.
            if (_treeView.getModel() != getTreeModel())
                _treeView.setModel(getTreeModel());
            return;
        }
        super.reload();
    }

    public void setTreeModel(SumoTreeModel treeModel)
    {
        super.setTreeModel(treeModel);
        // In same-model mode the view switches to the new model immediately.
        if (_isSameTreeModel)
            reload();
    }

    public PresentationNode getNodeAt(Point point)
    {
        return _treeView.getNodeAt(point);
    }
}
