package netapp.sumo.toolkit.gui.node;

/**
 * Chooses which nodes of a tree a view shows.
 */
public interface NodeFilter
{
    /**
     * Returns a new root whose children are the chosen nodes of the tree under root.
     */
    PresentationNode getFilteredNodes( PresentationNode root );
}
