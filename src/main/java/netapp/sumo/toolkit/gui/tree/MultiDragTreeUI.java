package netapp.sumo.toolkit.gui.tree;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

/**
 * The tree UI that LookAndFeel installs for every JTree. A press on a node that is already
 * part of a multiple selection keeps the whole selection, so that all of it can be dragged;
 * BasicTreeUI does this for a tree whose drag is enabled.
 */
public class MultiDragTreeUI extends BasicTreeUI
{
    /**
     * Returns a new instance for each tree. The component argument is not used.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new MultiDragTreeUI();
    }
}
