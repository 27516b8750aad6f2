package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Shows a presentation node with its name and small icon, grayed out when it is disabled.
 */
public class SumoTreeCellRenderer extends DefaultTreeCellRenderer
{
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
        boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // The superclass sets colours, border and default icons. The lines below override only the
        // text, the icon and the enabled state.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof PresentationNode)
        {
            PresentationNode node = (PresentationNode)value;
            setText(node.getName());
            // Nodes without their own icon keep the tree's folder and leaf icons.
            if (node.getSmallIcon() != null)
            {
                setIcon(node.getSmallIcon());
                // Clearing the disabled icon set by the superclass lets the label derive a
                // disabled icon from the node icon, so it does not show the default one.
                setDisabledIcon(null);
            }
            // The node shows as disabled if either the tree or the node is disabled.
            setEnabled(tree.isEnabled() && node.isEnabled());
        }
        return this;
    }
}
