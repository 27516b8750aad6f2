/*
 * Holds the ids of the View menu actions and builds fresh ActionNodes for the view modes and for
 * back and forward navigation. Every factory here goes through createAction, which EditActions
 * also calls from this package, so each node starts with an id and a display name and nothing
 * else. Only the Back and Forward nodes get a small icon on top.
 */
package netapp.sumo.toolkit.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * The ids of the View menu actions, and the nodes that components offer for them. A
 * browser registers ActionNodes under these ids; the components then enable and
 * drive them as dynamic actions.
 */
public class ViewActions
{
    public static final ActionId VIEW_OBJECTS_ACTION_ID = new ActionId("view.objects");
    public static final ActionId VIEW_REPORTS_ACTION_ID = new ActionId("view.reports");
    public static final ActionId VIEW_TASKS_ACTION_ID = new ActionId("view.tasks");
    public static final ActionId VIEW_ICONS_ACTION_ID = new ActionId("view.icons");
    public static final ActionId VIEW_TILES_ACTION_ID = new ActionId("view.tiles");
    public static final ActionId VIEW_DETAILS_ACTION_ID = new ActionId("view.details");
    public static final ActionId VIEW_BACK_ACTION_ID = new ActionId("view.back");
    public static final ActionId VIEW_FORWARD_ACTION_ID = new ActionId("view.forward");

    private ViewActions() {}

    public static ActionNode createIconsAction()
    {
        return createAction(VIEW_ICONS_ACTION_ID, "Icons");
    }

    public static ActionNode createTilesAction()
    {
        return createAction(VIEW_TILES_ACTION_ID, "Tiles");
    }

    public static ActionNode createDetailsAction()
    {
        return createAction(VIEW_DETAILS_ACTION_ID, "Details");
    }

    public static ActionNode createBackAction()
    {
        ActionNode node = createAction(VIEW_BACK_ACTION_ID, "Back");
        node.setSmallIcon(IconFactory.getIcon(IconFactory.NAV_BACK_SMALL));
        return node;
    }

    public static ActionNode createForwardAction()
    {
        ActionNode node = createAction(VIEW_FORWARD_ACTION_ID, "Forward");
        node.setSmallIcon(IconFactory.getIcon(IconFactory.NAV_FORWARD_SMALL));
        return node;
    }

    /**
     * Package-private shared builder that makes a new node on each call, so no two callers share a
     * node. It sets nothing beyond the id and name, so the enabled state and listeners are not set
     * here.
     */
    static ActionNode createAction(ActionId id, String name)
    {
        ActionNode node = new ActionNode(id);
        node.setName(name);
        return node;
    }
}
