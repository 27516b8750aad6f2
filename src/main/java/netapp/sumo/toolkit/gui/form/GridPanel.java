package netapp.sumo.toolkit.gui.form;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * GridPanel is a JPanel wrapper for the JGoodies FormLayout library.
 * It contains methods used to add components in grid form for easy and 
 * rapid GUI development without having to keep track of the GridBagLayout
 * constraints used in a GridBagLayout.
 */
public class GridPanel extends JPanel {
        
    private int _curX;
    private int _curY;
    private int _columnCount;
    
    private ArrayList _components;
    private ArrayList _cellConstraints;
    
    private String _colSpecs;
    private String _rowSpecs;
    private boolean _isLayedOut;

    /**
     * When true, finishLayout maps logical cells onto a grid with a spacer between each pair.
     */
    private boolean _isGridSpacing;
    
    /** 
     * The GridPanel constructor will create a grid with one column (since the 
     * column specs are set to a single 'pref:grow column'.  
     */
    public GridPanel() {
        this("fill:pref:grow");  // NOI18N
    }
    
    public GridPanel(String colSpecs) {
        this(colSpecs, "");  // NOI18N
    }
        
    public GridPanel(String colSpecs, String rowSpecs) {
        _colSpecs = colSpecs;
        _rowSpecs = rowSpecs;
        // Cells are 1-based, matching FormLayout's CellConstraints.
        _curX = 1;
        _curY = 1;
        _isLayedOut = false;
        _isGridSpacing = false;
        
        _components = new ArrayList();
        _cellConstraints = new ArrayList();
        FormLayout layout = new FormLayout(colSpecs, rowSpecs);
        // Column count comes from the spec string, e.g. "pref,pref,pref" gives 3.
        _columnCount = layout.getColumnCount();
    }
        
    /**
     * Allows components to be added with the grid layed out with
     * spacings in between the components and with extra space in 
     * between the grid(s).  For example, instead of two
     * columns, [comp1][comp2], if grid spacing is on, the following 
     * form of components takes place:
     * [ (space) ]x[ (space) ]y[ comp1 (space) ]z[ comp2 ]
     */
    public void setGridSpacing(boolean isGridSpacing) {
        
        _isGridSpacing = isGridSpacing;
        // With spacing, the spec includes spacer columns, so logical columns are half rounded up:
        // 5 spec columns give 3. Calling this twice halves again.
        int rem = _columnCount % 2;
        _columnCount = _columnCount / 2 + rem;
    }
    
    public void moveRight(int numCells) {
        _curX += numCells;
    }
    
    public void add(JComponent comp) {
        add(comp, 1, 1, null);
    }
    
    
    /**
     * Adds to current x, y coords with default width and height (one)
     * and gives option to specify an alignment x 
     */
    public void add(JComponent comp, String alignment) {
        
        add(comp, 1, 1, alignment);
    }
    
    /**
     * adds comp to current (x,y) with widthxheight as the CellConstraints
     * for the component.
     *
     * @param width Number of columns the component will take up
     * @param height Number of rows the component will take up 
     * @param alignment horizontal alignment of the component (see
     * CellConstraints)
     */
    public void add(JComponent comp, int width, int height, String alignment) {

        CellConstraints cc = new CellConstraints();

        if (alignment != null) {
            cc = cc.xywh(_curX, _curY, width, height, alignment);
        } else {
            cc = cc.xywh(_curX, _curY, width, height);
        }

        _components.add(comp);
        _cellConstraints.add(cc);
        updateCursor(width);
    }

    /** 
     * Adds a component to the grid which will inhabit all the remaining
     * columns on the components current row
     *
     * For example, if _columnCount is 3 and the component is added
     * on the second column, the component will have a height of 1
     * and a width of 2 (i.e. the cell to the right of it)
     *
     */
    public void addRow(JComponent comp) {
        
        addRow(comp, null);
    }
    
    public void addRow(JComponent comp, String alignment) {

        if (_curX != 1) {
            _curX = 1;
            _curY++;
        }
        // Spans to the row end: with 3 columns starting at column 2 the width is 2.
        add(comp, _columnCount - _curX + 1, 1, alignment);
    }
    
    /** updates the cursor after x number of cells were added, wrapping
     * to the next row when the end of the row is passed.
     */
    public void updateCursor(int numCells) {
        
        _curX += numCells;
        
        // Wraps only when the cursor passes the last column; a wide add may overrun without error.
        if (_curX > _columnCount) {
            _curY++;
            _curX = 1;
        }
    }
    
    /** Allows the indexing of components to be inserted
     * into the beginning of the _components ArrayList.  This also adjusts
     * the CellConstraints for each component already layed out by 
     * incrementing the y coordinate.
     *
     */
    protected void insertStartingRow(JComponent comp, String alignment) {
        
        CellConstraints cc = new CellConstraints();
        cc = cc.xywh(1, 1, _columnCount, 1, alignment);
        _components.add(0, comp);
        _cellConstraints.add(0, cc);
        for (int ii = 1; ii < _cellConstraints.size(); ii++) {
            cc = (CellConstraints)_cellConstraints.get(ii);
            // Shifts every existing component down one row to make room at row 1.
            cc.gridY++;
        }
        
        _curY++;
    }
    
    /**
     * adds components to the layout and computes the preferred size.  
     */
    public Dimension getPreferredSize() {
        
        // Layout happens once, on the first size query; components added afterwards are recorded
        // but never placed.
        finishLayout();
        return super.getPreferredSize();
    }
    
    private void finishLayout() {
        
        if(_isLayedOut) {
                
            return;
        }
        
        // add rows up to _curY
        
        String rowSpecs = _rowSpecs;

        // An empty row spec is built from the rows used so far; e.g. _curY 2 with spacing gives
        // "pref,6dlu,pref".
        if("".equals(_rowSpecs)) {  // NOI18N
            
            StringBuffer buf = new StringBuffer();
            
            // _curY counts a row even if the cursor just wrapped onto an empty row, which adds a
            // trailing pref row.
            for(int ii = 0; ii < _curY; ii++) {
                
                if ( (ii > 0) && _isGridSpacing) {
                    
                    buf.append(",6dlu");  // NOI18N
                }
                    
                if(buf.length() > 0) {
                    
                    buf.append(",");  // NOI18N
                }
                
                buf.append("pref");  // NOI18N
            }
            rowSpecs = buf.toString();
        }
        
        FormLayout layout = new FormLayout(_colSpecs, rowSpecs);
        setLayout(layout);
        
        for(int ii = 0; ii < _components.size(); ii++) {
            
            JComponent comp = (JComponent)_components.get(ii);
            CellConstraints cc = (CellConstraints)_cellConstraints.get(ii);
            
            if (_isGridSpacing) {
                
                // Applied once because _isLayedOut blocks a second pass, which would double the
                // mapping.
                cc.gridX = getGridSpacingCoord(cc.gridX);
                cc.gridY = getGridSpacingCoord(cc.gridY);
                cc.gridWidth = getGridSpacingCoord(cc.gridWidth);
                cc.gridHeight = getGridSpacingCoord(cc.gridHeight);
            }
            add(comp, cc);
        }
        _isLayedOut = true;
    }
    
    /** 
     * Takes the column coordinate (from 1 to _columns) and
     * accounts for gridspacing if it has been enabled
     */
    private int getGridSpacingCoord(int unit) {
        
        if (unit > 1) {
            
            // Maps logical to spaced coordinates: 2 becomes 3, 3 becomes 5; 1 stays 1.
            unit = unit * 2 - 1;
        }
        return unit;
    }
}
