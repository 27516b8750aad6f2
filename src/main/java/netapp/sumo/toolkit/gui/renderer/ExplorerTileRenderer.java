package netapp.sumo.toolkit.gui.renderer;

import java.awt.Dimension;

import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A list cell renderer that displays the large Icon, name and description
 * for the PresentationNode and can also handle rendering other objects as strings.
 */
public class ExplorerTileRenderer extends SumoListCellRenderer {

    public ExplorerTileRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.LEFT);
        setVerticalAlignment(SwingConstants.TOP);
        setVerticalTextPosition(SwingConstants.TOP);
        setHorizontalTextPosition(SwingConstants.RIGHT);
        // Every tile has the same fixed 180x70 size, so the list lays them out in an even grid.
        Dimension size = new Dimension(180,70);
        setPreferredSize(size);
    }

    /**
     * Set the text (the label) that the tile view should display for this 
     * cell. The object should implement netapp.sumo.toolkit.gui.node.PresentationNode.
     * The PresentationNode.getHtmlDescription() method is used to display the
     * description below the name.
     */
    protected void setValue(Object value) {
    	String desc;
        // Renderers are reused across cells, so a null value must clear both the text and the icon
        // left over from the last cell.
        if (value == null) {
            setText("");
            setIcon(null);
        } else if (value instanceof PresentationNode) {
            PresentationNode pNode = (PresentationNode)value;
            desc = pNode.getHtmlDescription();

            String nameColor = "#000000";
            String descColor = "#707070";

            // See if we need to gray out the text color.
            if (!pNode.isEnabled()) {
                nameColor = "#909090";
                // The description stays lighter than the name when the node is disabled too.
                descColor = "#C0C0C0";
            }

            StringBuffer html = new StringBuffer();
            html.append("<html>");            
            html.append("<font color=" + nameColor +  ">");
            html.append(pNode.getName());
            html.append("</font>");

            // If the description is null, it will not be appended to the text string.
            if (desc != null) {
            	// The description goes on its own line under the name.
            	html.append("<br><font color=" + descColor  +  ">");
            	html.append(pNode.getHtmlDescription());
                html.append("</font>");
            }
            html.append("</html>"); 
            setText(html.toString());            
            setIcon(pNode.getLargeIcon());
            // Find out if the item should be enabled and disabled.
            setEnabled(pNode.isEnabled());
        } else {
            // Any other object is shown by its toString() with no icon.
            setText(value.toString());
            setIcon(null);
        }
    }
    
}
