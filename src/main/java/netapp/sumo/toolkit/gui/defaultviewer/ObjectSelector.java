package netapp.sumo.toolkit.gui.defaultviewer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;
import netapp.sumo.toolkit.gui.tree.TreeModelActionController;
import netapp.sumo.toolkit.gui.tree.TreeModelPopupMenuController;

/** This class shows objects in a tree. The contract with
 *  DefaultViewer is that createShowEvent will have three
 *  properties set if it is to be used by DefaultViewer.
 *  Object -> the report to be displayed.
 *  <br>REPORT_DATA_PROPERTY -> the data that will be set on the report which
 *         is displaying the object.
 *  <br>REPORT_NODE_PROPERTY -> the node that goes into the report selector
 *         to show that a row has been selected.
 *  <br>REPORT_LIST_PROPERTY -> the complete set of reports that the
 *         object may display.
 */
public abstract class ObjectSelector extends DefaultNodeSelector {

    public static final String REPORT_DATA_PROPERTY = "ObjectSelector.REPORT_DATA_PROPERTY";

    public static final String REPORT_NODE_PROPERTY = "ObjectSelector.REPORT_NODE_PROPERTY";

    public static final String REPORT_LIST_PROPERTY = "ObjectSelector.REPORT_LIST_PROPERTY";

    private HashMap _classToReportNodeMap = new HashMap();

    private HashMap _classToReportListMap = new HashMap();

    private PresentationNode _dataNode;

    /**
     * When true, tree model changes cause a new show event (see setTreeModel).
     */
    private boolean _isReportReload;

    public ObjectSelector() {
        // Must be set before any tree model is installed, because setTreeModel checks it when it
        // adds its listener.
        setReportReload(true);
        setRootVisible(true);
        setSameTreeModel();
        new TreeModelPopupMenuController(this);
        new TreeModelActionController(this);
    }

    @Override
    protected ShowEvent createShowEvent(PresentationNode[] selection) {
        PresentationNode dataNode;

        // With several nodes selected, they go under a new synthetic parent node. With one, the
        // node itself is used.
        if (selection.length > 1) {
            dataNode = new PresentationNode();
            for (int ii = 0; ii < selection.length; ii++) {
                dataNode.addWithParent(selection[ii]);
            }
        } else {
            // Not a new node, prevents miscomparing equals
            // when setReportData is called.
            dataNode = selection[0];
        }

        // The report is chosen by the class of the first selected node, even when the selection
        // mixes classes.
        PresentationNode firstNodeSelected = getFirstNodeSelected();
        ReportNode reportNode = getLastReport(firstNodeSelected.getClass());
        // Fails if this class has no reports, because getLastReport then returns null.
        JComponent report = reportNode.getReport();
        setReportData(report, dataNode);
        ShowEvent event = new ShowEvent(report);
        event.setProperty(REPORT_DATA_PROPERTY, dataNode);
        event.setProperty(REPORT_NODE_PROPERTY, reportNode);
        event.setProperty(REPORT_LIST_PROPERTY,
                getReportList(firstNodeSelected.getClass()));
        // Kept so displayReport can record the chosen report against this data's class.
        _dataNode = dataNode;
        return event;
    }

    /** Get the last report that was shown for the given node class.
     *  If no report has been shown, get the default report for
     *  the given node class.
     */
    protected ReportNode getLastReport(Class nodeClass) {
        // The default is stored on first lookup and is then remembered per class until
        // displayReport replaces it.
        if (!_classToReportNodeMap.containsKey(nodeClass)) {
            List reportList = getReportList(nodeClass);
            _classToReportNodeMap.put(nodeClass, getDefaultReport(reportList, nodeClass));
        }
        return (ReportNode) _classToReportNodeMap.get(nodeClass);
    }

    protected ReportNode getDefaultReport(List reportList, Class nodeClass) {
        // The first report in the list is the default; an empty list gives null.
        if (reportList.size() > 0) {
            return (ReportNode) reportList.get(0);
        } else {
            return null;
        }
    }

    /** Get the report list from the map or create a new
     *  report list.
     */
    private List getReportList(Class nodeClass) {
        // The list is built once per class and cached, so createReportList runs at most once for
        // each class.
        if (!_classToReportListMap.containsKey(nodeClass)) {
            _classToReportListMap.put(nodeClass, createReportList(nodeClass));
        }
        return (List) _classToReportListMap.get(nodeClass);
    }

    /** Create the report list for the given viewer node class.
     *  @param viewerNodeClass the class whose reports you want.
     *  @return a <code>List</code> containing all reports the
     *          class can display
     */
    protected abstract List createReportList(Class viewerNodeClass);
    /** Set the object showing in the report. If the report is an STreeComponent,
     *  this will modify the data.
     *
     *  @param report a <code>JComponent</code> that has a <code>Report</code>
     *         interface.
     *  @param dataNode the data object to be displayed.
     */
    protected void setReportData(JComponent report, PresentationNode dataNode) {
        if (report instanceof STreeComponent) {
            ((STreeComponent) report).setRootNode(dataNode);
        }
    }
    /** Display the given report with the current selection.
     */
    public void displayReport(ReportNode reportNode) {
        // The key is the class of the first selected node, as in createShowEvent.
        _classToReportNodeMap.put(getFirstNodeSelected().getClass(), reportNode);
        fireShowEvent();
    }

    /**
     * Returns the first report whose component class matches exactly (subclasses do not match), or
     * null.
     */
    protected ReportNode getReportByClass(List reportList, Class reportClass) {
        Iterator iter = reportList.iterator();
        while (iter.hasNext()) {
            ReportNode reportNode = (ReportNode) iter.next();
            if (reportClass.equals(reportNode.getReport().getClass())) {
                return reportNode;
            }
        }
        return null;
    }

    /** set the tree model. If the ObjectSelector reloads for reports
     *  then listen for events that may update it and fire a showEvent.
     */
    @Override
    public void setTreeModel(SumoTreeModel treeModel) {
        super.setTreeModel(treeModel);
        // The listener is added once per call, so setting the model repeatedly adds more
        // listeners.
        if (_isReportReload) {
            treeModel.addTreeModelListener(new TreeModelListener() {

                public void treeNodesChanged(TreeModelEvent e) {
                    fireShowEvent();
                }

                public void treeNodesInserted(TreeModelEvent e) {
                    fireShowEvent();
                }

                public void treeNodesRemoved(TreeModelEvent e) {
                    // Stale paths are pruned before the show event, so the event is not built from
                    // removed nodes.
                    cleanUpSelection();
                    fireShowEvent();
                }

                public void treeStructureChanged(TreeModelEvent e) {
                    cleanUpSelection();
                    fireShowEvent();
                }

            });
        }
    }

    public void setReportReload(boolean isReportReload) {
        _isReportReload = isReportReload;
    }

    /** Get rid of nodes that are no longer in the tree model
     *  on a structure change.
     */
    private void cleanUpSelection() {
        PresentationNode rootNode = getRootNode();
        TreeSelectionModel selModel = getTreeSelectionModel();
        TreePath[] selection = selModel.getSelectionPaths();
        // The selection is cleared, then only paths whose node is still attached under the current
        // root are added back.
        selModel.clearSelection();

        if (selection != null) {
            for (int ii = 0; ii < selection.length; ii++) {
                PresentationNode node = (PresentationNode) selection[ii]
                        .getLastPathComponent();
                // A node with no parent has been detached, and a different root means a different
                // tree. Both are dropped. The root node itself is dropped too, since it has no
                // parent.
                if (node.getParent() != null && node.getRoot() == rootNode) {
                    selModel.addSelectionPath(selection[ii]);
                }
            }
        }
    }
}
