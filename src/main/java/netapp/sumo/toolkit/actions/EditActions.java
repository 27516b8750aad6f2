/*
 * Builds the Cut, Copy and Paste action nodes of the Edit menu and holds their ids, which are
 * shared constants because ActionId compares by identity. Each factory call makes a new node
 * through ViewActions.createAction, which sets the id and name, and then adds a small icon from
 * IconFactory.
 */
package netapp.sumo.toolkit.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * The ids of the Edit menu actions, and the nodes that components offer for them.
 */
public class EditActions
{
    public static final ActionId EDIT_CUT_ACTION_ID = new ActionId("edit.cut");
    public static final ActionId EDIT_COPY_ACTION_ID = new ActionId("edit.copy");
    public static final ActionId EDIT_PASTE_ACTION_ID = new ActionId("edit.paste");
    public static final ActionId EDIT_SELECT_ALL_ACTION_ID = new ActionId("edit.selectAll");

    /**
     * No instances are made; the class only holds constants and static factories.
     */
    private EditActions() {}

    public static ActionNode createCutAction()
    {
        ActionNode node = ViewActions.createAction(EDIT_CUT_ACTION_ID, "Cut");
        node.setSmallIcon(IconFactory.getIcon(IconFactory.EDIT_CUT));
        return node;
    }

    public static ActionNode createCopyAction()
    {
        ActionNode node = ViewActions.createAction(EDIT_COPY_ACTION_ID, "Copy");
        node.setSmallIcon(IconFactory.getIcon(IconFactory.EDIT_COPY));
        return node;
    }

    public static ActionNode createPasteAction()
    {
        ActionNode node = ViewActions.createAction(EDIT_PASTE_ACTION_ID, "Paste");
        node.setSmallIcon(IconFactory.getIcon(IconFactory.EDIT_PASTE));
        return node;
    }
}
