/*
 * Base for reports shown as a tree table. Like the table base, its constructor removes Ctrl+X,
 * Ctrl+C and Ctrl+V from the shared table input map, stores the report node, and attaches
 * popup-menu and action controllers. It has no status bar or reload on show, and its dynamic
 * actions are only the inherited ones.
 */
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.tree.TreeModelActionController;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;
import netapp.sumo.toolkit.gui.tree.TreeModelTreeTable;

public abstract class TreeTableReport extends TreeModelTreeTable implements Report {

    private ReportNode _reportNode;

    public TreeTableReport(ReportNode reportNode) {
        /* Some heuristics to fix issues with JTable:
         * 1 do not allow cut/copy/paste keys by overriding the look and feel defaults.
         */
        InputMap keyMap = (InputMap) UIManager.get("Table.ancestorInputMap");
        // The removal changes the shared look-and-feel map, so plain tables lose these keys too.
        keyMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        keyMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        keyMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));

        // The lowered border goes on the component, and the scroll pane gets an empty border.
        setBorder(new LoweredBorder());
        getScrollPane().setBorder(BorderFactory.createEmptyBorder());
        _reportNode = reportNode;
        new TreeModelPopupMenuController(this);
        new TreeModelActionController(this);
    }

    public ReportNode getReportNode() {
        return _reportNode;
    }

    @Override
    public void getDynamicActions(List actions) {
        actions.addAll(getDynamicActions());
    }
}
