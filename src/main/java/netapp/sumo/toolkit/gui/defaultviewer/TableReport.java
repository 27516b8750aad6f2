/*
 * Base for table reports built on a tree-model table that shows leaf nodes only. The constructor
 * removes Ctrl+X, Ctrl+C and Ctrl+V from the shared table input map, styles the table, and
 * attaches popup-menu, action and status-bar controllers. It also reloads the table each time it
 * is shown. A reload runs only while the table is showing and rewrites the status bar with item
 * and selection counts. Dynamic actions add Select All to the inherited ones.
 */
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.controller.ComponentHierarchyController;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.LeafNodeFilter;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.report.ComboBoxFilterPanel;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.tree.TreeModelActionController;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;
import netapp.sumo.toolkit.gui.tree.TreeModelSelectionController;
import netapp.sumo.toolkit.gui.tree.TreeModelTable;

public abstract class TableReport extends TreeModelTable implements Report {

    private ReportNode _reportNode;

    public TableReport(ReportNode node) {
        /* Some heuristics to fix issues with JTable:
         * 1 do not allow cut/copy/paste keys by overriding the look and feel defaults.
         */
        InputMap map = (InputMap) UIManager.get("Table.ancestorInputMap");
        // This UIManager map is the look-and-feel default, so removing keys affects every table
        // using it, not just this one; removing an absent key on later constructions changes
        // nothing.
        map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
        map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));

        JTable viewComponent = (JTable) getViewComponent();
        viewComponent.setShowGrid(false);
        viewComponent.setIntercellSpacing(new Dimension(0, 0));
        getScrollPane().setBorder(new LoweredBorder());
        _reportNode = node;
        // The leaf filter keeps interior tree nodes out of the rows.
        setNodeFilter(new LeafNodeFilter());
        new TreeModelPopupMenuController(this);
        new TreeModelActionController(this);
        new TreeModelStatusBarController(this);
        new ComponentHierarchyController() {

            @Override
            public void onShown(HierarchyEvent event) {
                // Reloads on show, because reload skips its work while the table is hidden.
                TableReport.this.reload();
            }

        }.setComponent(this);
    }

    /** Update the status bar with the number of rows and selected items.
     */
    private void updateStatusBar() {
        int rows = getRowCount();
        // For example, 1 row and 0 selected gives "1 Item"; 5 rows and 2 selected gives "5 Items,
        // 2 Selected"; 0 rows gives "0 Items".
        String text = "" + rows;
        if (rows == 1) {
            text += " Item";
        } else {
            text += " Items";
        }
        int selectCount = getSelectionNodes().length;
        if (selectCount > 0) {
            text += ", " + selectCount + " Selected";
        }
        SBrowser.setStatusBarText(this, text);
    }

    public void setComboBoxFilter(String label, ItemListener listener, DefaultComboBoxModel model) {
        setTopViewComponent(new ComboBoxFilterPanel(label, model, listener));
    }

    @Override
    public void reload() {
        // While hidden the reload is skipped entirely, and the show listener reloads later.
        if (isShowing()) {
            super.reload();
            updateStatusBar();
        }
    }

    public ReportNode getReportNode() {
        return _reportNode;
    }

    @Override
    public void getDynamicActions(List list) {
        list.addAll(getDynamicActions());
        // Select All is enabled only if the table held permanent focus when the action was
        // created.
        list.add(new SelectAllAction());
    }

    private class TreeModelStatusBarController extends TreeModelSelectionController {

        public TreeModelStatusBarController(Component component) {
            // Each selection change refreshes the selected count in the status bar.
            setListener(new TreeSelectionListener() {

                public void valueChanged(TreeSelectionEvent event) {
                    updateStatusBar();
                }

            });
            setComponent(component);
        }

    }

    private class SelectAllAction extends ActionNode {

        public SelectAllAction() {
            setId(EditActions.EDIT_SELECT_ALL_ACTION_ID);
            setEnabled(TableReport.this.isPermanentFocusOwner());
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            TableReport.this.selectAll();
        }

    }
}
