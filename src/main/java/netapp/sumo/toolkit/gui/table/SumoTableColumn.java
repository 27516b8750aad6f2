package netapp.sumo.toolkit.gui.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Base object for table column definitions
 */
public abstract class SumoTableColumn extends TableColumn implements RowTableColumn {

    /** Align a column to the left.   */
    public final static int ALIGN_LEFT = SwingConstants.LEFT;
    /** Align a column to the center. */
    public final static int ALIGN_CENTER = SwingConstants.CENTER;
    /** Align a column to the right. */
    public final static int ALIGN_RIGHT = SwingConstants.RIGHT;
    
    private final static String EMPTY_VALUE = "-";

    public SumoTableColumn() {
        super();
        // getHorizontalAlignment() is called during construction. Overrides therefore run before
        // subclass fields are set and must return a constant.
        SumoTableCellRenderer cellRenderer = new SumoTableCellRenderer();
        cellRenderer.setHorizontalAlignment(getHorizontalAlignment());
        setCellRenderer(cellRenderer);
        // The header uses the same alignment as the cells so titles line up with the values.
        AlignedHeaderRenderer headerRenderer = new AlignedHeaderRenderer(getHorizontalAlignment());
        setHeaderRenderer(headerRenderer);
    }

    /**
     * Return the default alignment for the cell values in this
     * column.
     */
    public int getHorizontalAlignment() {
        return ALIGN_LEFT;
    }
    
    /**
     * Given the cell value, get the display value for this
     * value.  By default, null or empty values are shown as "-".
     */
    protected Object getDisplayValue(Object cellValue) {
        // Null and empty values both show as "-", so a blank cell is never rendered.
        if (cellValue == null || cellValue.toString().length() == 0) {
            return EMPTY_VALUE;
        }
        return cellValue;
    }

    /**
     * Return the value of the cell from the given row.
     */
    public Object getValue(Object row) {
        // Subclasses override this; the base column has no value for any row.
        return null;
    }
    
    private static class AlignedHeaderRenderer extends DefaultTableCellRenderer {
    
        private int _horizontalAlignment;
    
        public AlignedHeaderRenderer(int horizontalAlignment) {
            _horizontalAlignment = horizontalAlignment;
        }
        
        public Component getTableCellRendererComponent(JTable table, 
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            // This wraps the header's own default renderer so the standard header look is kept and
            // only the alignment changes.
            JTableHeader header = table.getTableHeader();
            TableCellRenderer renderer = header.getDefaultRenderer();
            // This assumes the default header renderer returns a JLabel.
            JLabel label = (JLabel)renderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            label.setHorizontalAlignment(_horizontalAlignment);
            return label;
        }
        
    }

}
