/*
 * Shows a root node's children as equal-sized cells in a header-less JTable, filled row by row
 * from left to right. The inner table model maps each cell to a list index, computed as row times
 * column count plus column. It sizes every cell from the renderer's output for the first child. It
 * recomputes the column and row counts to fit the table width whenever nodes are set or the width
 * changes. Selection lives in the owning tree component: changeSelection turns clicks into calls
 * on it, and isCellSelected reads it back.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Shows the children of a root node as cells laid out left to right in a
 * table.
 */

public class TreeModelListView extends JTable implements TreeModelView
{
    /**
     * Holds the selection state; every selection change and check in this view goes through it.
     */
    private STreeComponent _stree;
    private LeftToRightModel _tableModel;

    public TreeModelListView( STreeComponent stree )
    {
        _stree = stree;

        setOpaque( false );
        setTableHeader( null );
        setShowGrid( false );
        // With both enabled, JTable works in cell selection mode, matching one node per cell.
        setColumnSelectionAllowed( true );
        setRowSelectionAllowed( true );

        _tableModel = new LeftToRightModel();

        setModel( _tableModel );

        addComponentListener(
            new ComponentListener()
            {
                public void componentHidden( ComponentEvent e ){}

                public void componentMoved( ComponentEvent e ){}

                public void componentShown( ComponentEvent e ){}

                public void componentResized( ComponentEvent e )
                {
                    // Not forced, so the layout is only recomputed when the width has changed,
                    // since only the width decides the column count.
                    _tableModel.resize( false );
                }
            } );
    }

    @Override
    public void changeSelection(
        int rowIndex,
        int columnIndex,
        boolean toggle,
        boolean extend )
    {
        // The table's own selection model is bypassed; the model maps the cell to a node and
        // updates the tree component instead.
        _tableModel.changeSelection( rowIndex, columnIndex, toggle, extend );

        if( getAutoscrolls() )
            scrollToCell( rowIndex, columnIndex );

        // The whole table is repainted because highlighting is read from the tree component, not
        // tracked per cell by JTable.
        repaint();
    }

    /**
     * A cell is selected when its node is selected in the tree component.
     */

    @Override
    public boolean isCellSelected( int row, int column )
    {
        Object obj = _tableModel.getValueAt( row, column );
        // Empty cells after the last node have no node, so they are never drawn as selected.
        if( obj == null )
            return false;
        return _stree.isNodeSelected( (PresentationNode)obj );
    }

    protected void scrollToCell( int rowIndex, int columnIndex )
    {
        Rectangle cellRect = getCellRect( rowIndex, columnIndex, false );
        if( cellRect != null )
            scrollRectToVisible( cellRect );
    }

    public TableCellRenderer getCellRenderer()
    {
        // AbstractTableModel reports Object.class for every column, so this default renderer draws
        // every cell.
        return getDefaultRenderer( Object.class );
    }

    public void setCellRenderer( TableCellRenderer renderer )
    {
        setDefaultRenderer( Object.class, renderer );
        // Re-measures a cell with the new renderer and applies that size; with no nodes yet the
        // size falls back to 1 by 1.
        _tableModel.updateDefaultCellSize();
        _tableModel.updateTableCellSizes();
    }

    private class LeftToRightModel extends AbstractTableModel
    {
        /**
         * Table size at the last layout, used to skip resizes that keep the same width.
         */
        private Dimension _componentSize;
        /**
         * Width holds the column count and height the row count; zero by zero until nodes are laid
         * out.
         */
        private Dimension _colsAndRows = new Dimension( 0, 0 );
        /**
         * Preferred size of one rendered cell, applied to every row and column.
         */
        private Dimension _cellSize;
        private List _nodeList;
        private DefaultMutableTreeNode _prototypeCellValue;
        /**
         * List index of the last plain click; shift ranges start here.
         */
        private int _selectionAnchor;

        public LeftToRightModel()
        {
            super();
        }

        /**
         * Updates selection: using ShiftSelect and MultiSelect (Ctrl.)
         */

        public void changeSelection(
            int rowIndex,
            int columnIndex,
            boolean toggle,
            boolean extend )
        {
            // For example, with 4 columns, row 2 column 1 is index 9.
            int index = getColumnCount() * rowIndex + columnIndex;

            // Clicks on the empty cells after the last node change nothing.
            if( _nodeList.size() <= index )
                return;

            PresentationNode node =
                (PresentationNode)getValueAt( rowIndex, columnIndex );

            // Plain click: select only this node and move the anchor to it.
            if( !toggle && !extend )
            {
                _stree.setSelectionNode( node );
                _selectionAnchor = index;
            }
            else if( toggle && !extend )
            {
                // Ctrl-click: move this node into or out of the selection, leaving the anchor in
                // place.
                if( _stree.isNodeSelected( node ) )
                    _stree.removeSelectionNode( node );
                else
                    _stree.addSelectionNode( node );
            }
            else if( extend )
            {
                // Shift-click replaces the selection with every node from the anchor to here in
                // list order; for example, anchor 2 and index 5 select nodes 2 to 5.
                int min = Math.min( _selectionAnchor, index );
                int max = Math.max( _selectionAnchor, index );
                PresentationNode[] nodes = new PresentationNode[max - min + 1];

                for( int ii = min; ii <= max; ++ii )
                {
                    nodes[ii - min] = (PresentationNode)_nodeList.get( ii );
                }
                _stree.setSelectionNodes( nodes );
                // With Ctrl also held, the clicked cell becomes the new anchor.
                if( toggle )
                    _selectionAnchor = index;
            }
        }

        public Object getValueAt( int row, int column )
        {
            // Nodes are laid out row by row, left to right
            int index = (row * _colsAndRows.width) + column;
            // Cells past the end of the list in the last row return null.
            if( index >= _nodeList.size() )
                return null;

            return _nodeList.get( index );
        }

        public int getRowCount()
        {
            return _colsAndRows.height;
        }

        public int getColumnCount()
        {
            return _colsAndRows.width;
        }

        private void updateDefaultCellSize()
        {
            if( _nodeList == null || _nodeList.size() == 0 )
            {
                _cellSize = new Dimension( 1, 1 );
                return;
            }

            // Only the first child is rendered, unselected and unfocused, and its preferred size
            // is used for all cells.
            PresentationNode node = (PresentationNode)_nodeList.get( 0 );
            TableCellRenderer renderer = getCellRenderer();

            // NOTE: don't use DefaultTableCellRenderer since not all renderers
            // derive from this class
            JComponent c = (JComponent)renderer.getTableCellRendererComponent(
                TreeModelListView.this, node, false, false, 0, 0 );
            _cellSize = c.getPreferredSize();
        }

        private void updateTableCellSizes()
        {
            setRowHeight( _cellSize.height );
            for( Enumeration enumX = TreeModelListView.this.getColumnModel().getColumns();
                enumX.hasMoreElements(); )
            {
                TableColumn col = (TableColumn)enumX.nextElement();
                // Capping each column at the cell width keeps cells from stretching to fill the
                // table.
                col.setMaxWidth( _cellSize.width );
            }
        }

        public void setNodeList( List nodeList )
        {
            _nodeList = nodeList;
            // An index from the old list means nothing in the new one, so the anchor goes back to
            // the first node.
            _selectionAnchor = 0;
            updateDefaultCellSize();
            // Forced so the layout is rebuilt even when the width has not changed.
            _tableModel.resize( true );
        }

        public void resize( boolean forceResize )
        {
            // Size of the enclosing table, not of the model.
            Dimension componentSize = getSize();

            // The width is 0 before the table is laid out, so the layout waits for the first
            // resize event.
            if( _nodeList == null || componentSize.width == 0 )
                return;

            if( !forceResize && (_componentSize != null) &&
                (_componentSize.width == componentSize.width) )
                return;

            _componentSize = componentSize;

            int numColumns = 0;
            int numRows = 0;

            int childCount = _nodeList.size();
            if( childCount > 0 )
            {
                // Fits as many cells as the width allows, no more than there are children and at
                // least one. For example, width 500, cell width 120 and 10 children give 4 columns
                // and 3 rows, while width 50 gives 1 column and 10 rows.
                numColumns = _componentSize.width / _cellSize.width;
                if( numColumns > childCount )
                    numColumns = childCount;
                if( numColumns <= 0 )
                    numColumns = 1;
                // Rounds up so a partly filled last row still appears.
                numRows = childCount / numColumns;
                if( (childCount % numColumns) > 0 )
                    ++numRows;
            }

            _colsAndRows = new Dimension( numColumns, numRows );

            // A structure change makes JTable rebuild its columns, so cell sizes are applied
            // afterwards to reach the new columns.
            _tableModel.fireTableStructureChanged();

            updateTableCellSizes();
        }
    }

    /**
     * Returns the node representing the object under the specified screen
     * coordinate, or null if there is none.
     */

    public PresentationNode getNodeAt( Point point )
    {
        int column = columnAtPoint( point );
        int row = rowAtPoint( point );
        // columnAtPoint and rowAtPoint return -1 outside the cells; empty trailing cells give null
        // as well.
        if( column >= 0 && row >= 0 )
            return (PresentationNode)getValueAt( row, column );
        return null;
    }

    /**
     * Shows the children of the given root node.
     */

    public void setRootNode( PresentationNode rootNode )
    {
        // Only the direct children are shown, in child order; a null root yields an empty table.
        List nodeList = new ArrayList();
        if( rootNode != null )
            for( Enumeration enumX = rootNode.children(); enumX.hasMoreElements(); )
            {
                PresentationNode node = (PresentationNode)enumX.nextElement();
                nodeList.add( node );
            }
        _tableModel.setNodeList( nodeList );
    }
}
