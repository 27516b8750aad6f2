package netapp.sumo.toolkit.gui.defaultviewer;

import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.TreeModelNodeSelector;

/**
 * A tree of nodes whose root is hidden; clicking a node fires a ShowEvent for it.
 */
public class DefaultNodeSelector extends TreeModelNodeSelector
{
    public DefaultNodeSelector()
    {
        // With the root hidden, its children show as the top level.
        setRootVisible(false);
    }

    /**
     * Shows the node the user selected first.
     */
    protected ShowEvent createShowEvent(PresentationNode[] nodes)
    {
        // With several nodes selected, only the first one is shown.
        return new ShowEvent(getFirstNodeSelected());
    }
}
