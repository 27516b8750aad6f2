package netapp.sumo.toolkit.gui.util;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * An asynchronous operation on the focused selection of an STreeComponent.
 */
public abstract class SumoTreeOperation extends AsyncOperation
{
    protected STreeComponent stree;
    
    /**
     * A reference to the focused node is stored so that even though the
     * focus may change during the operation, this Operation still has an
     * accurate state of what it's supposed to reference. For example, the
     * selection may change during a rename operation and when this
     * Operation attempts to setSelected, the tree looks for components
     * that were previously in focus... but are now in a different focus
     * and the operation fails. 
     */
    private PresentationNode[] _focusedSelection;
    
    public SumoTreeOperation(STreeComponent stree)
    {
        this.stree = stree;
    }
    
    public SumoTreeOperation(STreeComponent stree, String confirmTitle, String confirmQuestion)
    {
        this(stree);
    }
    
    public void updateComponent()
    {
    }
    
    /**
     * Stores a reference to the current focus for later use in this operation.
     */
    public PresentationNode[] getFocusedSelectionNodes()
    {
        // Without a tree there is never a selection, and nothing is cached.
        if (stree == null) {
            return null;
        }
        
        // The first non-null selection is kept for the life of this operation, so later focus
        // changes are not seen. A null result is asked for again on the next call.
        if (_focusedSelection == null) {
            _focusedSelection = stree.getFocusedSelectionNodes();
        }
        
        return _focusedSelection;
    }
    
    /**
     * Convenience method to return only one selected node.
     */
    public PresentationNode getFocusedSelectionNode()
    {
        PresentationNode[] nodes = getFocusedSelectionNodes();
        if (nodes == null || nodes.length == 0) {
            return null;
        }
        else {
            // Returns only the first node of the cached selection, even when several are selected.
            return nodes[0];
        }
    }
    
    /**
     * Returns true if there is only one selected node and it is an
     * instance of <code>objectNodeType</code>.
     */
    public boolean isSingleSelection(Class objectNodeType)
    {
        return Selection.isSingleSelection(getFocusedSelectionNodes(), objectNodeType);
    }
    
    /**
     * Checks to see that the all the nodes selected are of the same object
     * node type.
     */
    public boolean isHomogenousSelection(Class objectNodeType)
    {
        return Selection.isHomogenousSelection(getFocusedSelectionNodes(), objectNodeType);
    }
    
    /**
     * Checks that the all the nodes have the same parent and of the same object
     * node type.
     */
    public boolean isSameOriginHomogenousSelection(Class objectNodeType) {

    	boolean isSucess = false;
    	PresentationNode parent = null;

        PresentationNode[] nodes = getFocusedSelectionNodes();

    	isSucess = Selection.isHomogenousSelection(nodes, objectNodeType);
    	
    	if(isSucess){
    		int ii = 0;        
    		// Every node's parent is compared by identity against the first node's parent.
    		parent = (PresentationNode)nodes[0].getParent();
    		for(ii = 0; ii < nodes.length; ii++){
    			if(((PresentationNode)nodes[ii].getParent()) != parent) break;
    		}
    		// ii falls short of nodes.length only when the loop broke at a node with a different
    		// parent.
    		if(ii != nodes.length){
    			isSucess = false;
    		}

        	return isSucess;    		
    	}
    	
    	return isSucess;
    }
}
