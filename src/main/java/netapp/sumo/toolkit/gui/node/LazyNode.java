package netapp.sumo.toolkit.gui.node;

/**
 * A node whose children are fetched when needed. Both hooks run on a worker thread: onExpand
 * when the node is expanded in a tree, onSelect when it is selected while
 * isFetchedAllDescendants() is false.
 */
public abstract class LazyNode extends PresentationNode
{
    /**
     * False until set; while false, selecting the node runs onSelect again.
     */
    private boolean _isFetchedAllDescendants;


    /**
     * Fetches the children of this node.
     */
    public abstract void onExpand();


    /**
     * Fetches what a report on this node needs, usually all its descendants, and then calls
     * setFetchedAllDescendants(true).
     */
    public abstract void onSelect();


    public boolean isFetchedAllDescendants()
    {
        return (_isFetchedAllDescendants);
    }


    /**
     * Set true only once every descendant is in the tree; false makes the next selection fetch
     * again.
     */
    public void setFetchedAllDescendants( boolean b )
    {
        _isFetchedAllDescendants = b;
    }
}
