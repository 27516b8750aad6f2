/*
 * Shows filers as a tree of aggregates and volumes in a DefaultViewer, with reports that depend on
 * the kind of node selected. The constructor puts one FilerNode per filer under a plain root and
 * hands the tree to an Objects selector. A FilerNode reads its aggregates and volumes in onExpand
 * or onSelect the first time, and refresh reads them again on a SumoWorker. VolumeTable offers
 * offline and online tasks for the selected volumes; these run on a SumoWorker and then refresh
 * the nodes that were selected when the task started.
 */
package netapp.sumo.toolkit.example;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.defaultviewer.DefaultViewer;
import netapp.sumo.toolkit.gui.defaultviewer.ObjectSelector;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.defaultviewer.TreeTableReport;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;
import netapp.sumo.toolkit.gui.table.DefaultRowTableColumn;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;
import netapp.sumo.toolkit.gui.tree.TreeModelExplorer;
import netapp.sumo.toolkit.gui.util.SumoWorker;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 * The viewer window of the example: a DefaultViewer whose objects are filers with their
 * aggregates and volumes, read through the library when a filer is first expanded or selected.
 * Its reports are a volume table, a tree table and an explorer of the object's contents.
 */
public class FilerViewer extends SBrowser
{
    /**
     * These are task ids. Only Refresh is a fixed action; the Offline and Online nodes that act
     * are made per selection by createVolumeTask.
     */
    public static final ActionId REFRESH_ACTION_ID = new ActionId("task.refresh");
    public static final ActionId OFFLINE_ACTION_ID = new ActionId("task.offline");
    public static final ActionId ONLINE_ACTION_ID = new ActionId("task.online");

    /**
     * Column indexes into HEADERS and into each ValueNode's value array, and all three must keep
     * the same order. For example, USED is 3 and heads the column Used %.
     */
    private static final int NAME = 0, AGGREGATE = 1, STATE = 2, USED = 3, TOTAL = 4;
    private static final String[] HEADERS = { "Name", "Aggregate", "State", "Used %", "Total" };

    private DefaultViewer _viewer;
    /**
     * Shared by the Refresh listener, refresh and the volume tasks, which read its selection and
     * its tree model.
     */
    Objects _objects;

    public FilerViewer(List filers)
    {
        PresentationNode root = new PresentationNode();
        root.setName("Filers");
        setIcons(root, IconFactory.FOLDER_ICON_SMALL, IconFactory.FOLDER_ICON_LARGE);
        // The filers list must hold Filer objects; anything else fails the cast.
        for (Iterator iter = filers.iterator(); iter.hasNext();)
            root.add(new FilerNode((Filer)iter.next()));

        // The root starts as the selection. createReportList gives the root, a plain
        // PresentationNode, the reports Contents and Volumes.
        _objects = new Objects();
        _objects.setName("Objects");
        _objects.setTreeModel(new SumoTreeModel(root));
        _objects.setRootNode(root);
        _objects.setSelectionNode(root);
        _viewer = new DefaultViewer();
        _viewer.setObjectSelector(_objects);

        ActionNode view = new ActionNode("View");
        // The View items only get an id, a name and a Swing component here. None of them is
        // enabled or given a listener in this constructor.
        view.add(createItem(ViewActions.VIEW_OBJECTS_ACTION_ID, "Objects", new JCheckBoxMenuItem()));
        view.add(createItem(ViewActions.VIEW_REPORTS_ACTION_ID, "Reports", new JCheckBoxMenuItem()));
        view.add(createItem(ViewActions.VIEW_TASKS_ACTION_ID, "Tasks", new JCheckBoxMenuItem()));
        view.add(ActionNode.createSeparator());
        view.add(createItem(ViewActions.VIEW_ICONS_ACTION_ID, "Icons", new JRadioButtonMenuItem()));
        view.add(createItem(ViewActions.VIEW_TILES_ACTION_ID, "Tiles", new JRadioButtonMenuItem()));
        view.add(createItem(ViewActions.VIEW_DETAILS_ACTION_ID, "Details", new JRadioButtonMenuItem()));
        view.add(ActionNode.createSeparator());
        view.add(createItem(ViewActions.VIEW_BACK_ACTION_ID, "Back", null));
        view.add(createItem(ViewActions.VIEW_FORWARD_ACTION_ID, "Forward", null));
        ActionNode tasks = new ActionNode("Tasks");
        // Refresh is the one action enabled and wired here; it rereads the filer of each selected
        // node.
        ActionNode refresh = createItem(REFRESH_ACTION_ID, "Refresh", null);
        refresh.setEnabled(true);
        refresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PresentationNode[] nodes = _objects.getSelectionNodes();
                for (int ii = 0; ii < nodes.length; ii++)
                    refresh(nodes[ii]);
            }
        });
        tasks.add(refresh);
        tasks.add(createItem(OFFLINE_ACTION_ID, "Take Offline", null));
        tasks.add(createItem(ONLINE_ACTION_ID, "Bring Online", null));

        ActionModel actionModel = new ActionModel();
        actionModel.setActions(Arrays.asList(new ActionNode[] { view, tasks }));
        actionModel.setDefaultTaskActions(Arrays.asList(new ActionNode[] { refresh }));
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(ActionNode.createMenuItem(view, actionModel));
        menuBar.add(ActionNode.createMenuItem(tasks, actionModel));
        setMenuBar(menuBar);
        setActionModel(actionModel);
        setComponent(_viewer);
        setSize(800, 500);
    }

    protected String getFrameTitle()
    {
        return "Filer Viewer";
    }

    public DefaultViewer getViewer()
    {
        return _viewer;
    }

    /** Opens a viewer of the named filers, which all take the given login. */
    public static FilerViewer openWindow(String login, String password, List filerNames)
    {
        // Every filer gets its own Credentials, made from the same login and password.
        List filers = new ArrayList();
        for (Iterator iter = filerNames.iterator(); iter.hasNext();)
            filers.add(new Filer((String)iter.next(), new Credentials(login, password)));
        FilerViewer viewer = new FilerViewer(filers);
        viewer.setVisible(true);
        return viewer;
    }

    private static ActionNode createItem(ActionId id, String name, javax.swing.JMenuItem item)
    {
        ActionNode node = new ActionNode(id);
        node.setName(name);
        node.setComponent(item);
        return node;
    }

    private static void setIcons(PresentationNode node, int small, int large)
    {
        node.setSmallIcon(IconFactory.getIcon(small));
        node.setLargeIcon(IconFactory.getIcon(large));
    }

    private static TableColumn[] createColumns()
    {
        // Makes one new Column per header, so each report gets its own column objects; Column(3),
        // for example, shows Used % values.
        TableColumn[] columns = new TableColumn[HEADERS.length];
        for (int ii = 0; ii < columns.length; ii++)
            columns[ii] = new Column(ii);
        return columns;
    }

    /** Reads the node's filer again, then shows the new state. */
    void refresh(PresentationNode node)
    {
        // Walks up to the nearest FilerNode, because only a filer can be read again. An aggregate
        // or volume node therefore refreshes its whole filer.
        PresentationNode start = node;
        while (node != null && !(node instanceof FilerNode))
            node = (PresentationNode)node.getParent();
        if (node == null)
        {
            // With no filer above, as for the root, this refreshes each child filer that has
            // already been read and skips the rest. A root with filer1 read and filer2 never
            // expanded rereads only filer1. A null node does nothing.
            for (int ii = 0; start != null && ii < start.getChildCount(); ii++)
            {
                Object child = start.getChildAt(ii);
                if (child instanceof FilerNode && ((FilerNode)child).isFetchedAllDescendants())
                    refresh((FilerNode)child);
            }
            return;
        }
        final FilerNode filerNode = (FilerNode)node;
        new SumoWorker() {
            // These fields carry the read results from execute to updateComponent. The filer is
            // read in execute, and the tree is changed only in updateComponent.
            private ResultSet _aggregates, _volumes;
            public void execute() {
                _aggregates = Aggregate.getAggregates(filerNode._filer);
                _volumes = Volume.getVolumes(filerNode._filer);
            }
            public void updateComponent() {
                filerNode.fill(_aggregates, _volumes);
                _objects.getTreeModel().reload(filerNode);
            }
        }.start();
    }

    /** Takes the volumes offline or brings them online, then reads their filers again. */
    private ActionNode createVolumeTask(ActionId id, final Set volumes, final boolean isOnline)
    {
        ActionNode node = new ActionNode(id);
        // The node is disabled when the selection holds no volumes, for example only aggregates.
        node.setEnabled(!volumes.isEmpty());
        node.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selection is taken at click time, so the refresh afterwards covers the nodes
                // selected when the task began, even if other nodes are selected meanwhile.
                final PresentationNode[] selection = _objects.getSelectionNodes();
                new SumoWorker() {
                    public void execute() {
                        ResultSet rs = isOnline ? Volume.online(volumes) : Volume.offline(volumes);
                        // A result that is not completely successful is logged with its text;
                        // execute does not throw for it.
                        if (!rs.isCompletelySuccessful())
                            SumoLog.logError(rs.toString());
                    }
                    public void updateComponent() {
                        for (int ii = 0; ii < selection.length; ii++)
                            refresh(selection[ii]);
                    }
                }.start();
            }
        });
        return node;
    }

    /** A node whose columns have values. */
    abstract static class ValueNode extends PresentationNode
    {
        /**
         * Returns the text for a column index into HEADERS; subclasses build their values in
         * HEADERS order.
         */
        abstract String getValue(int field);
    }

    static class AggregateNode extends ValueNode
    {
        private Aggregate _aggregate;

        AggregateNode(Aggregate aggregate)
        {
            _aggregate = aggregate;
            setName(aggregate.getName());
            setIcons(this, IconFactory.FOLDER_ICON_SMALL, IconFactory.FOLDER_ICON_LARGE);
        }

        public String getHtmlDescription()
        {
            return _aggregate.getState() + ", " + getChildCount() + " volume(s)";
        }

        String getValue(int field)
        {
            // An aggregate has no aggregate of its own, so that column is empty. field must be 0
            // to 4 or the array index fails.
            String[] values = { getName(), "", _aggregate.getState(), _aggregate.getUsedPercent(),
                _aggregate.getTotalCapacity() };
            return values[field];
        }
    }

    static class VolumeNode extends ValueNode
    {
        private Volume _volume;

        VolumeNode(Volume volume)
        {
            _volume = volume;
            setName(volume.getName());
            setIcons(this, IconFactory.DOCUMENT_ICON_SMALL, IconFactory.DOCUMENT_ICON_LARGE);
        }

        public String getHtmlDescription()
        {
            return _volume.getState() + ", " + _volume.getUsedPercent() + "% used";
        }

        String getValue(int field)
        {
            // Follows HEADERS order. The Aggregate column shows the name the volume reports, which
            // fill also uses to place the volume.
            String[] values = { getName(), _volume.getAggregate(), _volume.getState(),
                _volume.getUsedPercent(), _volume.getTotalCapacity() };
            return values[field];
        }
    }

    /** A filer; its aggregates, holding their volumes, are read when it is first needed. */
    static class FilerNode extends LazyNode
    {
        /**
         * Also read directly by refresh for its background reread.
         */
        private Filer _filer;

        FilerNode(Filer filer)
        {
            _filer = filer;
            setName(filer.getName());
            setIcons(this, IconFactory.FOLDER_ICON_SMALL, IconFactory.FOLDER_ICON_LARGE);
        }

        public void onExpand()
        {
            // Reads only the first time; after that, only refresh reads the filer again.
            if (!isFetchedAllDescendants())
                fetch();
        }

        public void onSelect()
        {
            onExpand();
        }

        /**
         * Reads on the calling thread, whereas refresh reads on a SumoWorker and calls fill
         * afterwards.
         */
        synchronized void fetch()
        {
            fill(Aggregate.getAggregates(_filer), Volume.getVolumes(_filer));
        }

        private void fill(ResultSet aggregates, ResultSet volumes)
        {
            // Old children are removed first, so a reread replaces the subtree instead of adding
            // to it.
            removeAllChildren();
            HashMap aggregateNodes = new HashMap();
            for (Iterator iter = ((Set)aggregates.getData()).iterator(); iter.hasNext();)
            {
                AggregateNode node = new AggregateNode((Aggregate)iter.next());
                // Keyed by aggregate name. If two aggregates share a name, both are added, but the
                // volumes go under the later one.
                aggregateNodes.put(node.getName(), node);
                add(node);
            }
            for (Iterator iter = ((Set)volumes.getData()).iterator(); iter.hasNext();)
            {
                Volume volume = (Volume)iter.next();
                // A volume whose aggregate name matches no aggregate node, for example when the
                // aggregate read failed, is put straight under the filer.
                PresentationNode parent = (PresentationNode)aggregateNodes.get(volume.getAggregate());
                (parent != null ? parent : this).add(new VolumeNode(volume));
            }
            if (!aggregates.isCompletelySuccessful() || !volumes.isCompletelySuccessful())
                SumoLog.logError("Could not read " + getName());
            // The node is marked as read even after a failure, so onExpand will not retry; only
            // refresh reads again.
            setFetchedAllDescendants(true);
        }
    }

    /** A sortable column of the node values. */
    static class Column extends DefaultRowTableColumn
    {
        private int _field;

        Column(int field)
        {
            _field = field;
            setHeaderValue(HEADERS[field]);
        }

        public Object getValue(Object row)
        {
            if (row instanceof ValueNode)
                return ((ValueNode)row).getValue(_field);
            // Nodes without values, a filer or the root, show only their name: field NAME gives
            // the name, and every other column is empty.
            return (_field == NAME) ? ((PresentationNode)row).getName() : "";
        }
    }

    /** The volumes under the object, in a table; they can be taken offline or brought online. */
    class VolumeTable extends TableReport
    {
        VolumeTable(ReportNode node)
        {
            super(node);
            setColumns(createColumns());
        }

        public List getTaskActions()
        {
            // These nodes carry only the ids; getDynamicActions builds the nodes that act on the
            // selection.
            return Arrays.asList(new ActionNode[] { new ActionNode(OFFLINE_ACTION_ID),
                new ActionNode(ONLINE_ACTION_ID) });
        }

        public List getDynamicActions()
        {
            // A TreeSet ordered by the comparator that a new Volume provides, so volumes it counts
            // as equal are kept once.
            Set volumes = new TreeSet(new Volume());
            PresentationNode[] nodes = getSelectionNodes();
            for (int ii = 0; ii < nodes.length; ii++)
            {
                // Only selected volumes count; aggregates and filers in the selection are ignored.
                if (nodes[ii] instanceof VolumeNode)
                    volumes.add(((VolumeNode)nodes[ii])._volume);
            }
            return Arrays.asList(new ActionNode[] { createVolumeTask(OFFLINE_ACTION_ID, volumes, false),
                createVolumeTask(ONLINE_ACTION_ID, volumes, true) });
        }
    }

    /** The object and everything under it, as a tree table. */
    static class ObjectTree extends TreeTableReport
    {
        ObjectTree(ReportNode node)
        {
            super(node);
            setColumns(createColumns());
        }

        public List getTaskActions()
        {
            // Returns a fresh empty list on each call, so the tree table offers no tasks.
            return new ArrayList();
        }

        public List getDynamicActions()
        {
            return new ArrayList();
        }
    }

    /** The filers, aggregates and volumes, each with its reports. */
    class Objects extends ObjectSelector
    {
        /**
         * Each report node is made once and reused for every node class that lists it.
         */
        ReportNode _volumes = new ReportNode("Volumes");
        ReportNode _tree = new ReportNode("Tree");
        ReportNode _contents = new ReportNode("Contents");

        Objects()
        {
            _volumes.setReport(new VolumeTable(_volumes));
            _tree.setReport(new ObjectTree(_tree));
            TreeModelExplorer explorer = new TreeModelExplorer();
            // The explorer's details view uses the same columns as the tables.
            explorer.setDetails(createColumns());
            _contents.setReport(explorer);
        }

        /**
         * Chooses reports by exact class. A volume gets only Tree, the plain root gets Contents
         * then Volumes, and a filer or an aggregate gets all three.
         */
        protected List createReportList(Class nodeClass)
        {
            if (nodeClass == VolumeNode.class)
                return Arrays.asList(new ReportNode[] { _tree });
            if (nodeClass == PresentationNode.class)
                return Arrays.asList(new ReportNode[] { _contents, _volumes });
            return Arrays.asList(new ReportNode[] { _volumes, _tree, _contents });
        }
    }
}
