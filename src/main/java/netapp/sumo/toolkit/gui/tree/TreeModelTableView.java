/*
 * Presents the direct children of a root node as rows of a sortable table and keeps the table's
 * selection in step with the owning tree component. Selection changes made in the table are turned
 * into nodes and pushed to the component, and whether a cell is drawn as selected is asked back
 * from the component, so the component's node selection is what the table shows. Rows are reached
 * through the sort mapping, so a row index seen on screen is turned into a model index before the
 * node is read.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.RowTableModel;
import netapp.sumo.toolkit.gui.table.SortedTable;

/**
 * A Table that displays a {@link netapp.sumo.toolkit.gui.node.PresentationNode}
 */
public class TreeModelTableView extends SortedTable implements TreeModelView {

	private STreeComponent _stree;
	private RowTableModel  _tableModel;

	public TreeModelTableView(STreeComponent stree) {
	    _stree = stree;
		
		// set model
		_tableModel = new RowTableModel(this);
		// The row model is created with this table, so the sorted table and the model are set up
		// together before any rows exist.
		setModel(_tableModel);
	}
	
	public void setColumns(TableColumn[] columns) {
		for(int ii=0;ii<columns.length;ii++) {
			TableColumn column = columns[ii];
			// Each column reads the model column at its position in the array, so the first column
			// shows model column 0, the next model column 1, and so on.
			column.setModelIndex(ii);
			addColumn(column);
		}
	}
	
	public void removeColumns(TableColumn[] columns) {
		for(int ii=0;ii<columns.length;ii++) {
			TableColumn column = columns[ii];
			removeColumn(column);
		}
	} 
	
	//////////////////////////////////////////////////////////////////////
    // Selection support
    //////////////////////////////////////////////////////////////////////
	public void changeSelection(int rowIndex,
			              		int columnIndex,
			              		boolean toggle,
			              		boolean extend) {
		super.changeSelection(rowIndex,columnIndex,toggle,extend);
		
		// update the selection in the display model
	    int rows[] = getSelectedRows();
	    PresentationNode nodes[] = new PresentationNode[rows.length];
		for(int ii=0;ii<rows.length;ii++) {
			 nodes[ii] = getNodeAtRow(rows[ii]);
		}
	    
		// select now
		_stree.setSelectionNodes(nodes);
	}
	
	public void selectAll() {
		// clear selection
	    _stree.clearSelection();
		// select all
		int count = getRowCount();
	    PresentationNode nodes[] = new PresentationNode[count];
		for(int ii=0;ii<count;ii++) {
			 nodes[ii] = getNodeAtRow(ii);
		}
	    // The base table's own select-all is not called; selection is set on the component, and
	    // the table draws it through isCellSelected.
	    _stree.setSelectionNodes(nodes);
	}
	
	public boolean isCellSelected(int row,int column) {
		 // Row indexes beyond the model's row count report selected without looking up a node.
		 if(row>=_tableModel.getRowCount())
			 return true;
		 
		 PresentationNode node = getNodeAtRow(row);
		 return _stree.isNodeSelected(node);
	}
	
	//////////////////////////////////////////////////////////////////////
    // Table Interface
    //////////////////////////////////////////////////////////////////////
	public PresentationNode getNodeAtRow(int sortedRowIndex) {
		// A sorted view index is turned into the index of the row in the unsorted model before the
		// node is read.
		int initialIndex = getOriginalRowIndex(sortedRowIndex);
		return (PresentationNode)_tableModel.getRow(initialIndex);
	}
	
	public PresentationNode getNodeAt(Point point) {
		   int column   = columnAtPoint(point);
		   int row      = rowAtPoint(point);
		   
		   if(column<0 || row<0)
			  return null;
		   	
		   return getNodeAtRow(row);
	}
	
	//////////////////////////////////////////////////////////////////////
    // Support for Model
    //////////////////////////////////////////////////////////////////////
	public void setRootNode(PresentationNode rootNode) {
		// collect nodes at root level
		ArrayList rows = new ArrayList();
		// A null root leaves the table with no rows; otherwise only the root's immediate children
		// become rows, not deeper descendants.
		if(rootNode!=null) {
		    Enumeration enumX = rootNode.children();
		    while(enumX.hasMoreElements()) {
			   PresentationNode node = (PresentationNode)enumX.nextElement();
			   rows.add(node); 
		    }
		}
		
		_tableModel.setRows(rows);
	}
}
