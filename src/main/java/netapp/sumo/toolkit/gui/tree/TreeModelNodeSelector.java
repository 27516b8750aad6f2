/*
 * Makes a node view react to expansion and left clicks by loading lazy content and publishing a
 * show event for the selection. Expanding a LazyNode starts a SumoWorker whose execute step calls
 * onExpand and whose updateComponent step reloads that node in the tree model. A left click on an
 * enabled node trims the selection when a modifier is held, remembers a lone selected node as the
 * first one, and then either fires the show event right away or, when unfetched lazy nodes are
 * selected, defers it to a worker that fetches them first. Subclasses decide what the event holds
 * through createShowEvent.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.controller.MouseController;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoWorker;

/**
 * This class represents the foundation of the constructs that allow users
 * to select and interact with selected nodes. There is special handling for
 * nodes that represent {@link netapp.sumo.toolkit.gui.node.LazyNode}.
 */
public abstract class TreeModelNodeSelector extends TreeModelTree {

	/**
	 * Node that was the only selection at some earlier click; kept so a later multi-node selection
	 * can still name the node the user started from.
	 */
	private PresentationNode      _firstNodeSelected;
	/**
	 * When true, a click on a selection that holds unfetched lazy nodes fetches them before the
	 * show event is fired; it is true unless changed.
	 */
	private boolean _isAlwaysFetchChildren = true;
	
	public TreeModelNodeSelector() {
		  addTreeWillExpandListener(new ExpandListener());
          // The controller attaches itself to this component's view component in its constructor,
          // so no reference to it needs to be kept.
          new LocalMouseController(this);
	}
	
	public void setAlwaysFetchChildren(boolean isAlwaysFetchChildren) {
		_isAlwaysFetchChildren  = isAlwaysFetchChildren;
	}
	
	public void fireShowEvent() {
	   PresentationNode selection[] = getSelectionNodes();
	   // An empty selection fires nothing; a null event from createShowEvent is also dropped.
	   if(selection.length == 0)
		   return;
	   
	   ShowEvent event = createShowEvent(selection);
	   if(event!=null)
	      fireSumoComponentEvent(event);
	}
	
	protected PresentationNode getFirstNodeSelected() {
		
		if(_firstNodeSelected != null) {
		   PresentationNode[] selection = getSelectionNodes();
		   for(int ii=0;ii<selection.length;ii++) {
			  if(selection[ii] == _firstNodeSelected)
				 return _firstNodeSelected;  
		   }
		}
		
		// Falls back to the first selected node when the remembered node was never set or is no
		// longer selected; this needs a non-empty selection, since an empty array makes index 0
		// fail.
		return getSelectionNodes()[0];
	}
	
	protected abstract ShowEvent createShowEvent(PresentationNode nodes[]);
	
	//////////////////////////////////////////////////////////////////////
    // Expand Listener on the Tree
    //////////////////////////////////////////////////////////////////////
	private class ExpandListener implements TreeWillExpandListener {
	      public void treeWillExpand(TreeExpansionEvent e) {
	         Object selObj = e.getPath().getLastPathComponent();
	         if(!(selObj instanceof LazyNode))
	        	return;
	            
	         final LazyNode node = (LazyNode)selObj;
	         
	         SumoWorker sw = new SumoWorker() {
	            public void execute() {
	            	node.onExpand();
	            }

	            public void updateComponent() {
	               TreeModelNodeSelector.this.getTreeModel().reload((TreeNode)selObj);
	            }
	         };
	         sw.start();
	      }
	      public void treeWillCollapse(TreeExpansionEvent e) {};
	}
    
	//////////////////////////////////////////////////////////////////////
    // Mouse Controller Support
    //////////////////////////////////////////////////////////////////////
	private class LocalMouseController extends MouseController{
		public LocalMouseController(TreeModelComponent stree) {
			setComponent(stree.getViewComponent()); 
		}
	    public void onLeftButtonClicked(MouseEvent e) {
	    	
	       // check if clicked on enabled node
	       PresentationNode node = getNodeAt(e.getPoint());
	       // Clicks on empty space or on a disabled node leave the selection and events untouched.
	       if(node==null || node.isEnabled() == false)
	    	   return;
	       
	       // prepare selection 
	       if(e.getModifiersEx() != 0)
	          normalizeSelection(node);
	       PresentationNode[] selection = getSelectionNodes();
	       // Only a single-node selection updates the remembered first node, so building a larger
	       // selection with modifier clicks keeps the node the user began with.
	       if(selection.length==1)
	          _firstNodeSelected = selection[0];
	       
	       // check if must reload children
	       if(_isAlwaysFetchChildren && fetchDescendants(selection))
	    	  return;
	       
	       // Reached only when nothing had to be fetched; on the fetch path the worker's
	       // updateComponent fires this event instead.
	       fireShowEvent();
	       
	       if(getParent() instanceof JPopupMenu)
	    	   setVisible(false);
	    }
	}
	
	
	/**
	 * With Ctrl or Shift held, other selected nodes that are ancestors or descendants of the
	 * clicked node are removed, so for a selection of A and its child B a modifier click on B
	 * drops A. The loop walks a fresh array, so removals during it do not disturb the iteration.
	 */
	private void normalizeSelection(PresentationNode node) {
		PresentationNode[] selection = getSelectionNodes();
		for(int ii=0;ii<selection.length;ii++) {
			PresentationNode tmpNode = selection[ii];
			if(tmpNode!=node) {
			    if(tmpNode.isNodeDescendant(node) || tmpNode.isNodeAncestor(node))
			    	removeSelectionNode(tmpNode);
			}
		}
	}
	
	protected boolean fetchDescendants(PresentationNode[] selection) {
	      // nodes whose children must be fetched
		  ArrayList lazyNodes = new ArrayList();
		  for(int ii=0;ii<selection.length;ii++) {
			  PresentationNode node = selection[ii];
			  if(node instanceof LazyNode) {
				  LazyNode lazyNode = (LazyNode)node;
				  if(lazyNode.isFetchedAllDescendants()==false)
					  lazyNodes.add(lazyNode);
			  }
		  }
      
	      // Returning true tells the click handler to skip its immediate show event; for a
	      // selection of three nodes with one unfetched LazyNode, the worker calls onSelect on
	      // that one node and then fires the event.
	      if(lazyNodes.size() > 0) {
	          SumoWorker sw = new SumoWorker() {
	              public void execute() {
	            	 // call only on the node whose children have not been reloaded
	            	 Iterator iter = lazyNodes.iterator();
	            	 while(iter.hasNext()) {
	            		 LazyNode lazyNode = (LazyNode)iter.next();
	            		 lazyNode.onSelect();
	            	 }
	              }

	              public void updateComponent() {
	            	 fireShowEvent();
	              }
	          };
	          sw.start();
	          return true;
	      }
	      
	      return false;
	}
}
