package netapp.sumo.toolkit.gui.tree;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;
import netapp.sumo.toolkit.gui.util.Selection;

/**
 * An asynchronous operation that works with the tree module
 */
public abstract class TreeModelOperation extends AsyncOperation {
	
	 protected TreeModelComponent stree;
	 private PresentationNode[] _focusedSelection;
	 
	 public TreeModelOperation(TreeModelComponent stree) {
        this.stree = stree;
	 }
	 
   /**
    * Does nothing by default
    */
   public void updateComponent() {
   }  
		
	/**
	 * Returns the selected nodes. These are collected on the first call
	 * and reused afterwards
	 * @return PresentationNodes []
	 */
	public PresentationNode[] getFocusedSelectionNodes(){
		// Returns null when there is no component, which callers of the single-node accessor treat
		// as an empty selection.
		if(stree==null)
			return null;
		
		// The selection is captured once and reused, so later selection changes do not alter what
		// this operation acts on.
		if(_focusedSelection==null) {
		   _focusedSelection = stree.getFocusedSelectionNodes();
		}
		return _focusedSelection;
	}
	
	 /**
	  * Returns the first element in the focused selection nodes
	  * @see #getFocusedSelectionNodes()
	  * @return PresentationNode	 
	  * null if there is no element else the first element in the list	
	  */		
	public PresentationNode getFocusedSelectionNode(){
		PresentationNode[] nodes = getFocusedSelectionNodes();
		// Null and empty selections both give null.
		if( nodes == null || nodes.length == 0 )
			return null;
		else
			return nodes[0];			
	}
	
	  /**
	  * Checks the current selection to see if it is a single selection of a particular node
	  */
	 public boolean isSingleSelection(Class nodeClass){
		return Selection.isSingleSelection(getFocusedSelectionNodes(), nodeClass);		 
	 }
	
	
	 /**
	  * Checks the current selection to see if it is a homogenous selection of a particular node class
	  */
	 public boolean isHomogenousSelection(Class nodeClass){
	    return Selection.isHomogenousSelection(getFocusedSelectionNodes(), nodeClass);	
	 }


	/**
	 * This method is to check whether the multiple selection is homogenous selection and if
	 * all the child belongs to same parent.the input is expected out of the focused selected
	 * nodes and do the following:
	 * 
	 * If it's not homogeneous, returns false.
	 * Given a homogenous selection, if all the nodes are immediate childs of the same parent, 
	 * then returns true, else returns false.
	 * @param nodeClass Class - this is the node class for homogenous selection
	 * @return boolean - to identify whether the selection of siblings are homogenous
	 */
	public boolean isSameOriginHomogenousSelection(Class nodeClass){
		boolean isSucess = false ;
		PresentationNode parent = null;
		PresentationNode[] nodes = getFocusedSelectionNodes();
		isSucess = Selection.isHomogenousSelection(nodes, nodeClass);
		
		// For a homogenous selection, every node must share the parent of the first; any mismatch
		// stops the loop early, leaving ii below the length.
		if(isSucess){
			int ii = 0;
			for(ii= 0;ii<nodes.length;ii++) {
				if(ii == 0) {
					// Nodes at the root level have a null parent, and two such nodes still compare
					// as the same parent.
					parent = (PresentationNode)nodes[ii].getParent();

				}
				if(parent != (PresentationNode)nodes[ii].getParent())
					break;;
			}
			if(ii != nodes.length) 
				isSucess = false;
			else
				isSucess = true;
		}
		return isSucess ;
	}
}
