package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.controller.MouseController;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Shows the popup actions of a {@link TreeModelComponent} as a context menu on its view
 * component. A node that is not selected is selected first.
 */
public class TreeModelPopupMenuController extends MouseController
{
    /**
     * The view the mouse listener was added to; the component may switch views later.
     */
    private Component _view;

    public TreeModelPopupMenuController(Component stree)
    {
        setComponent(stree);
    }

    protected void onAttach(Component comp)
    {
        // The view is remembered so that detaching removes the listener from the same view, even
        // if the component's view has changed since.
        _view = ((TreeModelComponent)comp).getViewComponent();
        super.onAttach(_view);
    }

    protected void onDetach(Component comp)
    {
        super.onDetach(_view);
    }

    public void onPopupTrigger(MouseEvent e)
    {
        TreeModelComponent stree = (TreeModelComponent)getComponent();
        PresentationNode node = stree.getNodeAt(e.getPoint());
        // A popup on an already selected node keeps a multiple selection, so the actions apply to
        // all of it. A click on empty space leaves the selection as it is.
        if (node != null && !stree.isNodeSelected(node))
            stree.setSelectionNode(node);

        List actions = stree.getPopupActions();
        // With no actions no menu opens, but the selection change above still stands.
        if (actions.isEmpty())
            return;
        ActionModel actionModel = ActionModel.getActionModel(stree);
        JPopupMenu menu = new JPopupMenu();
        for (Iterator iter = actions.iterator(); iter.hasNext();)
        {
            ActionNode actionNode = (ActionNode)iter.next();
            if (actionNode.getId() == ActionId.SEPARATOR)
                menu.addSeparator();
            else
                menu.add(ActionNode.createMenuItem(actionNode, actionModel));
        }
        // e.getComponent is the view the listener is on, so the event coordinates fit it.
        menu.show(e.getComponent(), e.getX(), e.getY());
    }
}
