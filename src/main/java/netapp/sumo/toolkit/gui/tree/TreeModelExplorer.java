/*
 * Shows a node's children in one of three switchable views: icon cells, tile cells, or a table of
 * detail columns. setView builds a new view component and installs it in the scroll pane. It then
 * re-attaches every registered controller, gives the view the filtered root node and refreshes
 * actions. getDynamicActions offers menu entries whose listeners call setView. The details entry
 * appears only after setDetails has supplied columns.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.controller.Controller;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.renderer.ExplorerIconRenderer;
import netapp.sumo.toolkit.gui.renderer.ExplorerTileRenderer;

/**
 * Explorer view component
 */

public class TreeModelExplorer extends STreeComponent
{
    // What we can present to the GUI...
    public static final String VIEW_ICONS   = "SExplorerPage.viewIcons";
    public static final String VIEW_TILES   = "SExplorerPage.viewTiles";
    public static final String VIEW_DETAILS = "SExplorerPage.viewDetails";

    /**
     * Null until the constructor's setView call; used to decide which view entry is shown as
     * selected.
     */
    private String _currentViewId;
    private JComponent _viewComp;
    /**
     * Null until setDetails is called; while null the details view is not offered.
     */
    private TableColumn[] _detailsColumns;

    /**
     * Controllers that get setComponent(this) again whenever the view component is replaced.
     */
    private ArrayList _controllerList = new ArrayList();

    public TreeModelExplorer()
    {
        // Installing a view component other than this panel creates the scroll pane, so
        // getScrollPane only returns it after this call.
        setView( VIEW_ICONS );
        // Remove the border around the viewport.
        getScrollPane().setBorder( BorderFactory.createEmptyBorder() );
    }

    public void setView( String viewId )
    {
        // Ignore attempts to set the same view
        if( viewId == _currentViewId )
            return;

        // Ids are compared by reference, so callers must pass the VIEW_ constants themselves; an
        // equal string built elsewhere falls through to the exception.
        if( viewId == VIEW_ICONS )
            _viewComp = createIconsViewComponent();
        else if( viewId == VIEW_TILES )
            _viewComp = createTilesViewComponent();
        else if( viewId == VIEW_DETAILS )
            _viewComp = createDetailsViewComponent();
        else
            throw new IllegalArgumentException( "unknown view id: " + viewId );

        // The panel takes the new view's background so both are drawn alike.
        setBackground( _viewComp.getBackground() );
        setViewComponent( _viewComp );

        // Controllers are re-attached only after setViewComponent, so the explorer they receive
        // already reports the new view component.
        Iterator iter = _controllerList.iterator();
        while( iter.hasNext() )
        {
            Controller controller = (Controller)iter.next();
            controller.setComponent( this );
        }

        TreeModelView viewComp = (TreeModelView)_viewComp;
        // A freshly built view is empty, so it is filled here using the current node filter.
        viewComp.setRootNode( getFilteredNodes() );

        _currentViewId = viewId;
        // The view entries' selected state depends on _currentViewId, which is set just before
        // this refresh.
        ActionModel.updateActions( this );
    }

    public void addController( Controller controller )
    {
        synchronized( _controllerList )
        {
            _controllerList.add( controller );
            // While no view exists the controller is only listed, and setView attaches it later.
            if( _viewComp != null )
                controller.setComponent( this );
        }
    }

    public void removeController( Controller controller )
    {
        synchronized( _controllerList )
        {
            _controllerList.remove( controller );
            // A removed controller is also detached, not merely dropped from the list.
            controller.detach();
        }
    }

    /**
     * Sets the column information for the details pane.
     */

    public void setDetails( TableColumn[] columns )
    {
        // Only stored: a details view already showing keeps its old columns, and because setView
        // ignores the current id, the user must switch away and back to see new ones.
        _detailsColumns = columns;
    }


    /**
     * Returns the node representing the object under the specified screen
     * coordinate.
     */

    @Override
    public PresentationNode getNodeAt( Point point )
    {
        // The cast relies on each view component built by setView implementing TreeModelView.
        TreeModelView view = (TreeModelView)_viewComp;
        return view.getNodeAt( point );
    }

    @Override
    public void getDynamicActions( List actions )
    {
        super.getDynamicActions( actions );

        ActionNode actionNode;
        actionNode = ViewActions.createIconsAction();
        actionNode.setEnabled( true );
        // Each call builds new action nodes; the entry matching the current view is marked
        // selected, and its listener switches to that view.
        actionNode.setSelected( _currentViewId == VIEW_ICONS );
        actionNode.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    setView( VIEW_ICONS );
                }
            } );
        actions.add( actionNode );

        actionNode = ViewActions.createTilesAction();
        actionNode.setEnabled( true );
        actionNode.setSelected( _currentViewId == VIEW_TILES );
        actionNode.addActionListener(
            new ActionListener()
            {
                public void actionPerformed( ActionEvent e )
                {
                    setView( VIEW_TILES );
                }
            } );
        actions.add( actionNode );

        // The details entry is offered only after setDetails has supplied columns.
        if( _detailsColumns != null )
        {
            actionNode = ViewActions.createDetailsAction();
            actionNode.setEnabled( true );
            actionNode.setSelected( _currentViewId == VIEW_DETAILS );
            actionNode.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        setView( VIEW_DETAILS );
                    }
                } );
            actions.add( actionNode );
        }
    }

    private JComponent createIconsViewComponent()
    {
        // Icons and tiles use the same list view and differ only in the cell renderer, which also
        // fixes the cell size.
        TreeModelListView viewComp =
            new TreeModelListView( this );
        viewComp.setCellRenderer( new ExplorerIconRenderer() );
        return viewComp;
    }

    private JComponent createTilesViewComponent()
    {
        TreeModelListView viewComp =
            new TreeModelListView( this );
        viewComp.setCellRenderer( new ExplorerTileRenderer() );
        return viewComp;
    }

    /**
     * Returns a new {@link TreeModelTableView} showing the details columns.
     */

    public JComponent createDetailsViewComponent()
    {
        TreeModelTableView viewComp =
            new TreeModelTableView( this );
        viewComp.setRowHeight( 20 );
        // Takes the columns last passed to setDetails.
        viewComp.setColumns( _detailsColumns );
        return viewComp;
    }
}
