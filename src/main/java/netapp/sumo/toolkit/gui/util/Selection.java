package netapp.sumo.toolkit.gui.util;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Queries on a selection of nodes. A null or empty selection is neither single nor
 * homogenous.
 */
public class Selection
{
    private Selection() {}

    /**
     * Returns true if exactly one node is selected and it is an instance of nodeClass.
     */
    public static boolean isSingleSelection(PresentationNode[] nodes, Class nodeClass)
    {
        // Class.isInstance is false for null, so a single null entry gives false.
        return nodes != null && nodes.length == 1 && nodeClass.isInstance(nodes[0]);
    }

    /**
     * Returns true if at least one node is selected and every one is an instance of nodeClass.
     */
    public static boolean isHomogenousSelection(PresentationNode[] nodes, Class nodeClass)
    {
        // An empty array means no selection, so it does not count as all of one class.
        if (nodes == null || nodes.length == 0)
            return false;

        for (int ii = 0; ii < nodes.length; ii++)
        {
            if (!nodeClass.isInstance(nodes[ii]))
                return false;
        }
        return true;
    }
}
