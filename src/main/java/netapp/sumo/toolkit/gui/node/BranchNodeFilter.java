package netapp.sumo.toolkit.gui.node;

import java.util.Enumeration;

public class BranchNodeFilter implements NodeFilter
{
    private boolean  _includeRoot;


    public BranchNodeFilter()
    {
        _includeRoot = false;
    }


    public BranchNodeFilter( boolean includeRoot )
    {
        _includeRoot = includeRoot;
    }




    /**
     * Returns a tree structure of only the branch nodes.
     *
     * @param root - The root of a tree.
     *
     * @return a tree structure of only the branch nodes.
     */
    public PresentationNode getFilteredNodes( PresentationNode root )
    {
        PresentationNode newRoot = new PresentationNode();

        Enumeration enumX = root.breadthFirstEnumeration();
        while( enumX.hasMoreElements() )
        {
            PresentationNode node = (PresentationNode)enumX.nextElement();
            // The root is left out unless includeRoot was set; the breadth-first order adds
            // parents before their children.
            if ( !_includeRoot && node == root )
            {
                continue;
            }

            if ( node.isLeaf() )
            {
                continue;
            }

            newRoot.addWithParent( node );
        }

        return(newRoot);
    }
}
