/*
 * Shows a node hierarchy in a plain tree that shares the owning component's selection model, so
 * selecting here changes that component's selection. Each call to setRootNode replaces the whole
 * tree model with one built over the given root.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A Tree that displays a {@link netapp.sumo.toolkit.gui.node.PresentationNode}
 */
public class TreeModelTreeView extends JTree implements TreeModelView{
	 
 	private STreeComponent _stree;

	public TreeModelTreeView(STreeComponent stree) {
	     _stree = stree;
		 
         // configure the tree to use the tree selection model
		 setSelectionModel(_stree.getTreeSelectionModel());
		 
		 // set as transparent
		 setOpaque(false);

		 setCellRenderer(new SumoTreeCellRenderer());
		 // A row height of zero makes JTree ask the cell renderer for each row's height.
		 setRowHeight(0);
		 setSelectionModel(_stree.getTreeSelectionModel());
	}
	
	//////////////////////////////////////////////////////////////////////
    // Structure interface 
    //////////////////////////////////////////////////////////////////////
	public PresentationNode getNodeAt(Point point) {
		   // A point that lies on no row yields null, so the path read below is only taken where a
		   // row exists.
		   if(getRowForLocation(point.x,point.y)==-1)
			  return null;
		   
		   TreePath path = getPathForLocation(point.x,point.y);
           return (PresentationNode)path.getLastPathComponent();
	}
	    
	public void setRootNode(PresentationNode rootNode) {
	    setModel(new DefaultTreeModel(rootNode));
	}

}
