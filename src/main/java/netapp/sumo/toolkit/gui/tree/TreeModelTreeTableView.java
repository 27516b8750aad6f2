/*
 * Shows a node hierarchy as a tree table whose columns are read from the table columns handed in.
 * The constructor gives the owning component this view's tree selection model, so selection made
 * here is the component's selection. Setting a root builds a new inner model over that root, which
 * walks children through the node methods and reads each cell from the matching column.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.RowTableColumn;
import netapp.sumo.toolkit.gui.treetable.AbstractTreeTableModel;
import netapp.sumo.toolkit.gui.treetable.JTreeTable;
import netapp.sumo.toolkit.gui.treetable.TreeTableModel;

public class TreeModelTreeTableView extends JTreeTable implements TreeModelView {

	private STreeComponent _stree;
	private TableColumn[]  _columns;
	
	 public TreeModelTreeTableView(STreeComponent stree) {
        _stree = stree;
        
        // configure the table to use the tree selection model
        _stree.setTreeSelectionModel(getTreeSelectionModel());
	}
	 
	public void setColumns(TableColumn[] columns) {
		// Only the array is kept; the inner model reads it when asked for columns, so columns must
		// be set before the model is used, and each one must be a RowTableColumn for getValueAt to
		// work.
		_columns = columns;
	}
	
	public PresentationNode getNodeAt(Point point) {
		   int column   = columnAtPoint(point);
		   int row      = rowAtPoint(point);
		   
		   if(column<0 || row<0)
			  return null;
		   	
		   return (PresentationNode)getNodeAtRow(row);
	}
	
	public void setRootNode(PresentationNode rootNode) {
		// A null root keeps the model that was set before.
		if(rootNode==null)
			return;
	    setTreeTableModel(new LocalTreeTableModel(rootNode));
	}
	
	//////////////////////////////////////////////////////////////////////
	// Model
	//////////////////////////////////////////////////////////////////////
	private class LocalTreeTableModel extends  AbstractTreeTableModel {

		public Class getColumnClass(int column) {
	    	if (column == 0) 
	    		return TreeTableModel.class;
	    	else
	    		return Object.class;
	    }  
		
		public LocalTreeTableModel(PresentationNode root) {
			super(root);
		}
		
		public Object getChild(Object parent, int index) {
			PresentationNode node = (PresentationNode)parent;
			return node.getChildAt(index);
		}
		
		public int getChildCount(Object parent) {
			PresentationNode node = (PresentationNode)parent;
			return node.getChildCount();
		}

		public int getColumnCount() {
			return _columns.length;
		}
		
		public String getColumnName(int column) {
			// The header value of each column is used as its name through toString, so every
			// column needs a non-null header value.
			return _columns[column].getHeaderValue().toString();
		}
		
		public Object getValueAt(Object node,int column) {
	        RowTableColumn rowColumn = (RowTableColumn)_columns[column];
	        // The column itself turns the node into the cell value.
	        return rowColumn.getValue(node);
		}

	}
}
