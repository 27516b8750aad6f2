package netapp.sumo.toolkit.gui.tree;

import javax.swing.tree.DefaultTreeModel;

import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * The tree model of the presentation nodes. Components listen to it and reload when a change
 * reaches their root node.
 */
public class SumoTreeModel extends DefaultTreeModel
{
    public SumoTreeModel(PresentationNode root)
    {
        super(root);
    }

    /**
     * A lazy node may have children that are not fetched yet, so it is never shown as a leaf;
     * that lets the user expand it.
     */
    public boolean isLeaf(Object node)
    {
        if (node instanceof LazyNode)
            return false;
        // Other nodes are leaves when they report themselves so, because super(root) leaves
        // asksAllowsChildren false.
        return super.isLeaf(node);
    }
}
