package netapp.sumo.toolkit.gui.table;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The table UI that LookAndFeel installs for every JTable. A press on a row that is already
 * part of a multiple selection keeps the whole selection, so that all of it can be dragged;
 * BasicTableUI does this for a table whose drag is enabled.
 */
public class MultiDragTableUI extends BasicTableUI
{
    /**
     * Returns a new instance for each table. The component argument is not used.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new MultiDragTableUI();
    }
}
