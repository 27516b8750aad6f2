/*
 * Keeps action states in step with a tree component's selection: the listener built here is handed
 * to the base selection controller, and on each selection change it calls
 * ActionModel.updateActions for the attached component.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.gui.action.ActionModel;

public class TreeModelActionController extends TreeModelSelectionController
{
    /**
     * Updates registered actions when the user makes a new selection.
     */

    public TreeModelActionController()
    {
        TreeSelectionListener listener = new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent event)
            {
                TreeModelComponent stree =
                    (TreeModelComponent) getComponent();
                ActionModel.updateActions(getComponent());
            }
        };

        setListener(listener);
    }

    public TreeModelActionController(Component comp)
    {
        // Runs the no-argument constructor first, so the listener exists before the component is
        // attached.
        this();
        setComponent(comp);
    }
}
