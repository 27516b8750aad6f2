package netapp.sumo.toolkit.gui.renderer;

import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A list cell renderer that displays the large Icon and name for the 
 * PresentationNode and can also handle rendering strings.
 */
public class ExplorerIconRenderer extends SumoListCellRenderer {

    /**
     * The text is centered below a large icon, giving an icon-view cell.
     */
    public ExplorerIconRenderer() {
        super();
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setUseLargeIcon(true);
    }

    /**
     * Set the text (the label) that the layout should display for this 
     * cell.  For a PresentationNode the text is the node name, grayed out
     * when the node is disabled.
     */
    protected void setValue(Object value) {
        // The superclass handles the icon and non-node values; node values then have their text
        // replaced below.
        super.setValue(value);
        if (value instanceof PresentationNode) {
            PresentationNode pNode = (PresentationNode)value;
            // See if we need to gray out the text color.
            String nameColor = "#000000";
            // Disabled nodes get a gray name so they look inactive.
            if (!pNode.isEnabled()) {
                nameColor = "#909090";
            }            
            StringBuffer html = new StringBuffer();
            html.append("<html>");            
            html.append("<font color=" + nameColor +  ">");
            html.append(pNode.getName());
            html.append("</font>");
            html.append("</html>"); 
            // The node name goes into the HTML as it is, with no encoding.
            setText(html.toString());
            // Find out if the item should be enabled and disabled.
            setEnabled(pNode.isEnabled());
        }
    }
    
}
