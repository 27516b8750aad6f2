/*
 * Builds a viewer panel whose left-hand divided pane stacks three selectors: an object selector
 * supplied from outside, a report selector and a task selector. Layout waits until the panel is
 * first shown, and then the object selector fires a show event. Each show event from the object
 * selector carries the report component plus data, report-node and report-list properties. setPage
 * uses these to fill the report selector, rebuild the task list and display the page with its
 * title. setObjectSelector must be called before the first show, because onShown uses
 * _objectSelector.
 */
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.controller.ComponentHierarchyController;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;
import netapp.sumo.toolkit.gui.pane.ResizableTitledSection;
import netapp.sumo.toolkit.gui.report.ObjectReportTitle;
import netapp.sumo.toolkit.gui.report.Report;
import netapp.sumo.toolkit.gui.viewer.TitledViewerPanel;

/** This class contains graphical elements for tasks,
 *  reports, and objects.
 */
public class DefaultViewer extends TitledViewerPanel {

    private static final String REPORT_SELECTOR_NAME = "Reports";

    private static final String TASK_SELECTOR_NAME = "Tasks";

    private DividedPane _selectorPane;

    private ObjectSelector _objectSelector;

    private ReportSelector _reportSelector;

    private TaskSelector _taskSelector;

    /**
     * Guards the one-time layout in onShown and stays true afterwards, so later shows never add
     * the three sections a second time.
     */
    private boolean _isShown;

    public DefaultViewer() {
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        setPreferredSize(new Dimension(700, 400));
        _isShown = false;
        _reportSelector = new ReportSelector();
        _reportSelector.setName(REPORT_SELECTOR_NAME);
        _taskSelector = new TaskSelector();
        _taskSelector.setName(TASK_SELECTOR_NAME);
        _selectorPane = new DividedPane();
        _selectorPane.setBorder(new LoweredBorder());
        // The pane is installed as the selector area right away, but its sections are only added
        // on first show.
        setSelector(_selectorPane);

        ComponentHierarchyController hierarchyController = new ComponentHierarchyController() {

            @Override
            public void onShown(HierarchyEvent e) {
                // Without this guard, each hide and show of the panel would append another copy of
                // the three selector sections.
                if (!_isShown) {
                    layoutSelectorPane();
                    // Fires the first show event so a page appears together with the new layout; a
                    // null _objectSelector here would throw a NullPointerException.
                    _objectSelector.fireShowEvent();
                    _isShown = true;
                    // Components were added to a visible hierarchy, so layout and painting must be
                    // refreshed explicitly.
                    DefaultViewer.this.revalidate();
                    DefaultViewer.this.repaint();
                }
            }

        };
        // Attaching the controller to this panel is what makes onShown run when the panel enters a
        // showing hierarchy.
        hierarchyController.setComponent(this);
    }

    public void setObjectSelector(ObjectSelector selector) {
        _objectSelector = selector;
        SumoComponentListener listener = new SumoComponentListener() {

            public void onSumoComponentEvent(SumoComponentEvent e) {
                if (e instanceof ShowEvent) {
                    // Show events are forwarded to the viewer only when the object selector has no
                    // parent or sits in a JPopupMenu; in any other parent this listener ignores
                    // them.
                    if (_objectSelector.getParent() == null
                            || (_objectSelector.getParent() instanceof JPopupMenu)) {
                        receivedSumoComponentEvent(e);
                    }
                }
            }

        };
        _objectSelector.addSumoComponentListener(listener);
    }

    public ObjectSelector getObjectSelector() {
        return _objectSelector;
    }

    /** Set the report currently showing in the viewer.
     *  @param event a <code>ShowEvent</code> indicated the
     *               page to show.
     */
    @Override
    protected void setPage(ShowEvent event) {
        PresentationNode object = (PresentationNode) event
                .getProperty(ObjectSelector.REPORT_DATA_PROPERTY);

        ReportNode reportNode = (ReportNode) event
                .getProperty(ObjectSelector.REPORT_NODE_PROPERTY);

        List reportList = (List) event
                .getProperty(ObjectSelector.REPORT_LIST_PROPERTY);

        // A fresh root is built on every call, so the report selector lists exactly the reports
        // for the current object's class; each list entry must be a PresentationNode or the cast
        // fails.
        PresentationNode root = new PresentationNode();
        Iterator iter = reportList.iterator();
        while (iter.hasNext()) {
            root.add((PresentationNode) iter.next());
        }
        _reportSelector.setRootNode(root);
        // Highlights the report that is currently displayed.
        _reportSelector.setSelectionNode(reportNode);

        JComponent report = (JComponent) event.getObject();
        if (report instanceof Report) {
            netapp.sumo.toolkit.gui.action.ActionModel oldActionModel = netapp.sumo.toolkit.gui.action.ActionModel.getActionModel(this);
            List taskActions = new ArrayList();
            // The task list starts with the default tasks, then appends each report task resolved
            // by id in the action model, and ids with no registered action are dropped. For
            // example, defaults [A, B] and report tasks X and Y, with only X registered, give [A,
            // B, X].
            taskActions.addAll(oldActionModel.getDefaultTaskActions());

            netapp.sumo.toolkit.gui.action.ActionModel newActionModel = netapp.sumo.toolkit.gui.action.ActionModel
                    .getActionModel(this);
            List reportTaskActions = ((Report) report).getTaskActions();
            Iterator reportTaskIter = reportTaskActions.iterator();
            while (reportTaskIter.hasNext()) {
                ActionNode node = (ActionNode) reportTaskIter.next();
                ActionNode actionNode = (ActionNode) newActionModel.getAction(node.getId());
                if (actionNode != null) {
                    taskActions.add(actionNode);
                }
            }
            // The task list is replaced only when the page is a Report; for any other component
            // the previous tasks stay.
            _taskSelector.setTasks(taskActions);
        }
        // The superclass displays the page first, and then the title is rebuilt from the same
        // event.
        super.setPage(event);
        setTitle(getPageTitle(event));
    }

    /**
     * The title combines the shown data node and report node with both selectors.
     */
    private JComponent getPageTitle(ShowEvent event) {
        PresentationNode object = (PresentationNode) event
                .getProperty(ObjectSelector.REPORT_DATA_PROPERTY);
        ReportNode reportNode = (ReportNode) event
                .getProperty(ObjectSelector.REPORT_NODE_PROPERTY);
        return new ObjectReportTitle(object, _objectSelector, reportNode, _reportSelector);
    }

    /** Set the page (usually from the object selector's history).
     *  @param event the <code>ShowEvent</code> indicating the page & object to display.
     */
    @Override
    protected void setPageFromHistory(ShowEvent event) {
        PresentationNode object = (PresentationNode) event
                .getProperty(ObjectSelector.REPORT_DATA_PROPERTY);
        // Selection and report data are synced with the history entry before display, so the
        // object tree matches the page being restored.
        _objectSelector.setSelectionNode(object);
        _objectSelector.setReportData((JComponent) event.getObject(), object);
        setPage(event);
    }

    /** Perform the panel layout for the GUI.
     */
    private void layoutSelectorPane() {
        // The fractions .34 + .33 + .33 sum to 1.0 and split the pane's height; the sections are
        // added in this order.
        addLeftSelector(_objectSelector, .34, ViewActions.VIEW_OBJECTS_ACTION_ID,
                _objectSelector.getName());
        addLeftSelector(_reportSelector, .33, ViewActions.VIEW_REPORTS_ACTION_ID,
                _reportSelector.getName());
        addLeftSelector(_taskSelector, .33, ViewActions.VIEW_TASKS_ACTION_ID,
                _taskSelector.getName());
    }

    /**
     * Wraps the selector in a titled section, registers the view action id that toggles its
     * visibility, and sets its share of the height.
     */
    private void addLeftSelector(JComponent selector, double verticalSpace,
            ActionId actionId, String name) {
        ResizableTitledSection section = new ResizableTitledSection();
        section.setTitle(name);
        section.setContents(selector);
        _selectorPane.addSection(section);
        _selectorPane.setSectionVisibleActionId(section, actionId, name);
        _selectorPane.setSectionSize(section, verticalSpace);
    }

    private class ReportSelector extends DefaultNodeSelector {

        public ReportSelector() {
            getViewComponent().setFocusable(false);
        }
        /** Always create a show event that shows nothing. We handle
         *  reloading ourselves in the object selector.
         */
        @Override
        public ShowEvent createShowEvent(PresentationNode[] selection) {
            // Only the first selected node is used, so the selection must be non-empty and start
            // with a ReportNode. displayReport records the choice and fires from the object
            // selector, so returning null here produces no second event.
            ReportNode reportNode = (ReportNode) selection[0];
            _objectSelector.displayReport(reportNode);
            return null;
        }
    }

}
