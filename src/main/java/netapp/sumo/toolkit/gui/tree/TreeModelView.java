package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A view component of a {@link TreeModelComponent}: it shows the nodes under a root node.
 */
public interface TreeModelView
{
    /**
     * Returns the node under the point (in view coordinates) or null if there is none.
     */
    PresentationNode getNodeAt(Point point);

    /**
     * Shows the given root node; null shows nothing.
     */
    void setRootNode(PresentationNode rootNode);
}
