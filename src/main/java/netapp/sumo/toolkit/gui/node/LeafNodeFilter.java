package netapp.sumo.toolkit.gui.node;

import java.util.Enumeration;

public class LeafNodeFilter implements NodeFilter
{

    /**
     * Returns a tree structure of only the leaf nodes.
     *
     * @param root - The root of a tree.
     *
     * @return a tree structure of only the leaf nodes.
     */
    public PresentationNode getFilteredNodes( PresentationNode root )
    {
        PresentationNode newRoot = new PresentationNode();

        Enumeration enumX = root.breadthFirstEnumeration();
        while( enumX.hasMoreElements() )
        {
            PresentationNode node = (PresentationNode)enumX.nextElement();
            if ( !node.isLeaf() )
            {
                continue;
            }
            // The root is skipped even when it is a leaf, so a tree holding only a root gives back
            // an empty new root.
            if ( node == root )
            {
                continue;
            }
            newRoot.addWithParent( node );
        }

        return(newRoot);
    }
}
