package netapp.sumo.toolkit.gui.tree;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * Provides the equivalent of a TreeComponent without using a JTree.
 * 
 * When looking at this class, keep in mind that the nodes in the data model
 * are not necessarily the nodes presented in the user interface. The
 * {@link NodeFilter} interface may be used to change how the nodes are
 * presented.
 */

public abstract class TreeModelComponent extends SPanel implements
    TreeModelListener
{
    private NodeFilter _nodeFilter;
    private PresentationNode _rootNode;

    private JComponent _topViewComp;
    private JComponent _viewComp;
    private JComponent _bottomViewComp;

    private JScrollPane _scrollPane;

    private boolean _rootNodeHasParent;

    private SumoTreeModel _treeModel;
    private TreeSelectionModel _treeSelectionModel =
        new DefaultTreeSelectionModel();

    /**
     * Creates a TreeModelComponent.
     * 
     * Sets the layout to a TableLayout and uses this component as the initial
     * view component.
     */

    protected TreeModelComponent()
    {
        setTableLayout();
        // Until a subclass supplies its own view, this panel is its own view, and no scroll pane
        // is created.
        setViewComponent(this);
    }

    /**
     * Is the view component the permanent focus owner?
     */

    public boolean isPermanentFocusOwner()
    {
        return Focus.isPermanentFocusOwner(_viewComp);
    }

    /**
     * Adds a component to the top of the viewport.
     * 
     * Only one top component may be associated with a TreeModelComponent.
     */

    public void setTopViewComponent(JComponent component)
    {
        if (_topViewComp != null)
            remove(_topViewComp);

        _topViewComp = component;
        // Row 0 of the table layout holds the top component, row 1 the scroll pane and row 2 the
        // bottom one.
        add(_topViewComp, "0,0"); //$NON-NLS-1$
    }

    /**
     * Adds a component to the bottom of the viewport.
     * 
     * Only one bottom component may be associated with a TreeModelComponent.
     */

    public void setBottomViewComponent(JComponent component)
    {
        if (_bottomViewComp != null)
            remove(_bottomViewComp);

        _bottomViewComp = component;
        add(_bottomViewComp, "0,2"); //$NON-NLS-1$
    }

    /**
     * Sets the view component.
     * 
     * Unless the view component is this component, it is shown in a scroll
     * pane, which is created on first use.
     */

    protected void setViewComponent(JComponent comp)
    {
        _viewComp = comp;
        // When the view is this panel itself, putting it in a scroll pane inside itself would nest
        // the component within itself, so that is skipped.
        if (_viewComp != this)
        {
            if (_scrollPane == null)
            {
                _scrollPane = new JScrollPane();
                _scrollPane.setOpaque(false);
                _scrollPane.getViewport().setOpaque(false);
                add(_scrollPane, "0,1"); //$NON-NLS-1$
            }
            _scrollPane.setViewportView(_viewComp);
        }
    }

    /**
     * Returns the view component (usually the JComponent the JScrollPane shows
     * in the viewport.)
     */

    public JComponent getViewComponent()
    {
        return _viewComp;
    }

    /**
     * Returns the scroller which holds the view component or null if none is
     * present.
     */

    protected JScrollPane getScrollPane()
    {
        return _scrollPane;
    }

    /**
     * Set the table layout's rows and columns.
     * 
     * One column and three rows: the top component, the view component and
     * the bottom component.
     */

    private void setTableLayout()
    {
        double[][] contraints = { { TableLayout.FILL }, // columns
            { TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } }; // rows
        setLayout(new TableLayout(contraints));
    }

    /**
     * Sets a filter to modify the presentation of the node tree.
     */

    public void setNodeFilter(NodeFilter filter)
    {
        _nodeFilter = filter;
        reload();
    }

    /**
     * Returns the current presentation node filter.
     */

    public NodeFilter getNodeFilter()
    {
        return _nodeFilter;
    }

    /**
     * Filters the root nodes and returns them.
     * <p>
     * Note: result is not cached.
     */

    public PresentationNode getFilteredNodes()
    {
        PresentationNode rootNode = getRootNode();

        // With no filter the data-model root is returned unchanged, including null.
        if (_nodeFilter == null)
            return rootNode;

        if (rootNode == null)
            return null;

        return _nodeFilter.getFilteredNodes(rootNode);
    }

    /**
     * Returns the root node of the data model.
     */

    public PresentationNode getRootNode()
    {
        return _rootNode;
    }

    /**
     * Sets the root node of the data model.
     */

    public void setRootNode(PresentationNode rootNode)
    {
        setRootNode(rootNode, true);
    }

    /**
     * Sets the root node of the data model.
     */

    public void setRootNode(PresentationNode rootNode, boolean doReload)
    {
        _rootNode = rootNode;
        // Remembering whether the root had a parent lets isRootNodeDeleted detect a later detach
        // from its tree.
        if (_rootNode != null)
            _rootNodeHasParent = _rootNode.getParent() != null;
        else
            _rootNodeHasParent = false;

        if (doReload)
            reload();
    }

    /**
     * Returns the tree model.
     */

    public SumoTreeModel getTreeModel()
    {
        return _treeModel;
    }

    /**
     * Sets the tree model, registering this component as a tree model
     * listener.
     */

    public void setTreeModel(SumoTreeModel treeModel)
    {
        if (_treeModel != null)
            _treeModel.removeTreeModelListener(this);
        _treeModel = treeModel;
        if (_treeModel != null)
            _treeModel.addTreeModelListener(this);
    }

    /**
     * Reloads the view for this tree component.
     * <p>
     * The implementation clears the current selection and sets the root node to
     * the view component.
     */

    public void reload()
    {
        // The selection is cleared first because the selected paths may refer to nodes the reload
        // no longer shows.
        clearSelection();

        if (isRootNodeDeleted())
        {
            // A detached root is dropped; setRootNode(null) reloads again, and that pass clears
            // the view.
            setRootNode(null);
            return;
        }

        Component comp = getViewComponent();
        // View components that are not TreeModelView, including this panel itself, are left
        // untouched.
        if (comp instanceof TreeModelView)
        {
            TreeModelView viewComp = (TreeModelView) comp;
            viewComp.setRootNode(getFilteredNodes());
        }
    }

    /**
     * Returns true if the root node owned by this TreeComponent has been
     * deleted.
     * <p>
     * A node is deleted when it had a parent when it was set as root and its
     * parent is now null.
     */

    protected boolean isRootNodeDeleted()
    {
        PresentationNode rootNode = getRootNode();
        // A root that never had a parent is never treated as deleted.
        if (rootNode != null && rootNode.getParent() == null
            && _rootNodeHasParent)
            return true;

        return false;
    }

    /**
     * Returns the node representing the object under the specified screen
     * coordinate.
     */

    public abstract PresentationNode getNodeAt(Point point);

    /**
     * Event called when the tree model nodes have changed.
     * <p>
     * If the event path contains the root node then the tree is reloaded.
     */

    public void treeNodesChanged(TreeModelEvent e)
    {
        if (isRootInEventPath(e))
            reload();
    }

    /**
     * Event called when the tree model nodes have been inserted.
     * <p>
     * If the event path contains the root node then the tree is reloaded.
     */

    public void treeNodesInserted(TreeModelEvent e)
    {
        if (isRootInEventPath(e))
            reload();
    }

    /**
     * Event called when the tree model nodes have been removed.
     * <p>
     * If the event path contains the root node then the tree is reloaded.
     */

    public void treeNodesRemoved(TreeModelEvent e)
    {
        if (isRootInEventPath(e))
            reload();
    }

    /**
     * Event called when the tree model structure has changed.
     * <p>
     * If the event path contains the root node then the tree is reloaded.
     */

    public void treeStructureChanged(TreeModelEvent e)
    {
        if (isRootInEventPath(e))
            reload();
    }

    /**
     * Is the root node in the event's path?
     */

    private boolean isRootInEventPath(TreeModelEvent event)
    {
        Object[] path = event.getPath();
        for (int i = 0; i < path.length; i++)
        {
            Object node = path[i];
            // The event path has to reach the root node, so changes above the root or in other
            // branches cause no reload.
            if (node.equals(_rootNode))
                return true;
        }
        return false;
    }

    /**
     * Sets the TreeSelectionModel for this tree component.
     * <p>
     * This method changes the selection model this component watches.
     */

    public void setTreeSelectionModel(TreeSelectionModel treeSelectionModel)
    {
        // Listeners already added to the old selection model stay on it and are not moved to the
        // new one.
        _treeSelectionModel = treeSelectionModel;
    }

    /**
     * Returns the TreeSelectionModel for this tree component.
     * <p>
     * Applications that want to listen for selection changes must call
     * getTreeSelectionModel().addTreeSelectionListener(x)
     */

    public TreeSelectionModel getTreeSelectionModel()
    {
        return _treeSelectionModel;
    }

    /**
     * Return the selected node or null if there's no selection.
     * 
     * This method retrieves the first selected node. Use getSelectionNodes to
     * retrieve all the selected nodes at once.
     */

    public PresentationNode getSelectionNode()
    {
        PresentationNode[] nodes = getSelectionNodes();
        if (nodes.length == 0)
            return null;
        return nodes[0];
    }

    /**
     * Return the selected nodes or an empty array if there aren't any.
     */

    public PresentationNode[] getSelectionNodes()
    {
        TreePath[] paths = _treeSelectionModel.getSelectionPaths();
        // The selection model returns null rather than an empty array when nothing is selected.
        if (paths == null)
            return new PresentationNode[0];
        PresentationNode[] nodes = new PresentationNode[paths.length];
        for (int ii = 0; ii < paths.length; ++ii)
        {
            nodes[ii] = (PresentationNode) paths[ii].getLastPathComponent();
        }
        return nodes;
    }

    /**
     * Return the selected nodes or an empty array if there aren't any.
     * <p>
     * This method works just like getSelectionNodes() except that if the view
     * component is not the permanent focus owner, then we return an empty
     * array.
     */

    public PresentationNode[] getFocusedSelectionNodes()
    {
        // Lets actions ignore a selection that is left over in a view that no longer has focus.
        if (isPermanentFocusOwner())
            return getSelectionNodes();
        else
            return new PresentationNode[0];
    }

    /**
     * Changes the selection to the given array of nodes.
     */

    public void setSelectionNodes(PresentationNode[] nodes)
    {
        if (nodes == null)
        {
            _treeSelectionModel.setSelectionPaths(null);
            return;
        }

        TreePath[] paths = new TreePath[nodes.length];
        for (int ii = 0; ii < nodes.length; ++ii)
        {
            DefaultMutableTreeNode node = nodes[ii];
            // The path runs from the tree root down to the node, so each node must be attached to
            // the tree it is shown in for the paths to match.
            paths[ii] = new TreePath(node.getPath());
        }
        _treeSelectionModel.setSelectionPaths(paths);
    }

    /**
     * Changes the selection to the given node, removing any previous selection.
     */

    public void setSelectionNode(PresentationNode node)
    {
        // A null node throws an exception here; to clear the selection, pass null to
        // setSelectionNodes instead.
        TreePath path = new TreePath(node.getPath());
        _treeSelectionModel.setSelectionPath(path);
    }

    /**
     * Removes the node from the current selection.
     */

    public void removeSelectionNode(PresentationNode node)
    {
        TreePath path = new TreePath(node.getPath());
        _treeSelectionModel.removeSelectionPath(path);
    }

    /**
     * Adds the node to the current selection.
     */

    public void addSelectionNode(PresentationNode node)
    {
        TreePath path = new TreePath(node.getPath());
        _treeSelectionModel.addSelectionPath(path);
    }

    /**
     * Returns true if the given node is selected.
     */

    public boolean isNodeSelected(PresentationNode node)
    {
        TreePath path = new TreePath(node.getPath());
        return _treeSelectionModel.isPathSelected(path);
    }

    /**
     * Unselects all of the selected objects.
     */

    public void clearSelection()
    {
        _treeSelectionModel.clearSelection();
    }
}
