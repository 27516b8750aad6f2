/*
 * Models a DFM performance view: a name, a counter group, an optional group or appliance scope and
 * a sorted set of charts, and moves it to and from the perf-view XML used by the DFM server. Views
 * come from the server through getViews, which runs the list-iter start, next and end calls and
 * turns each perf-view element into a View with its Chart children; create, modify and destroy
 * send one view back. Privilege and default-view checks gate what the caller may do, and
 * expandGroups rewrites each line's data sources against the appliances shared by a group and a
 * counter group. The main method lists views from the command line.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.Privileges;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;

/**
* DFM views.
*/
public class View implements NameComparator, ZephyrProducer {

    /**
     * Operation codes passed to hasPrivilege and isAllowed; any other value is refused by both.
     */
    public static final int OP_CREATE = 0;
    public static final int OP_DELETE = 1;
    public static final int OP_MODIFY = 2;
    public static final int OP_CUT = 3;
    public static final int OP_COPY = 4;
    public static final int OP_PASTE = 5;
    public static final int OP_APPLY = 6;
    public static final int OP_REALTIME = 7;

    /**
     * Maps an operation to the global privileges it needs: create, modify, copy, paste and apply
     * need global write, delete needs global delete, and cut and realtime need both. For example,
     * OP_CUT for a user with write but not delete gives false. Unknown codes fall out of the
     * switch and return false.
     */
    public static boolean hasPrivilege(int operation) {
        boolean hasGlobalWrite = Privileges.hasPrivilege(Privileges.PRIV_GLOBAL_WRITE);
        boolean hasGlobalDelete = Privileges.hasPrivilege(Privileges.PRIV_GLOBAL_DELETE);

        switch(operation) {
        case OP_CREATE:
        case OP_MODIFY:
        case OP_COPY:
        case OP_PASTE:
        case OP_APPLY:
            return hasGlobalWrite;
        case OP_DELETE:
            return hasGlobalDelete;
        case OP_CUT:
            return (hasGlobalWrite && hasGlobalDelete);
        case OP_REALTIME:
            return (hasGlobalWrite && hasGlobalDelete);
        }

        return false;
    }

    String _name;
    String _counterGroupName;
    /**
     * A Chart instance serves as the comparator, so iteration follows that comparator's order, and
     * a chart it ranks equal to one already present is not added.
     */
    TreeSet _charts = new TreeSet(new Chart());
    boolean _isDefault = false;
    boolean _isDynamic = false;
    String _groupNameOrId;
    String _applianceNameOrId;

    /**
     * Used by getViews to get a View that serves only as the TreeSet comparator.
     */
    View() { }

    public View(String name) {
        setName(name);
    }

    /**
    * Converts a perf-view XML element into a View.
    */
    public View(NaElement perfView) {
        this(perfView.childGetString("view-name"));
        _groupNameOrId = perfView.childGetString("group-name-or-id");
        _applianceNameOrId = perfView.childGetString("appliance-name-or-id");
        _counterGroupName = perfView.childGetString("counter-group-name");
        // An absent string child leaves its field null; is-default becomes true only for the text
        // true in any letter case, and an absent value keeps false.
        String defaultValue = perfView.childGetString("is-default");
        if (defaultValue != null) {
            _isDefault = Boolean.valueOf(defaultValue).booleanValue();
        }

        // charts
        NaElement charts = perfView.childGet("charts");
        // Each child of the charts element becomes a Chart that is given this view as its parent,
        // so the charts element is expected to be present.
        Vector chartV = charts.childrenGet();
        for (Enumeration cE=chartV.elements(); cE.hasMoreElements();) {
            NaElement perfChart = (NaElement)cE.nextElement();
            Chart chart = new Chart(perfChart, this);
            addChart(chart);
        }

    }

    public View(String viewName, String counterGroupName) {
        setName(viewName);
        _counterGroupName = counterGroupName;
    }

    /**
    * Sets the name of this view.
    */
    public void setName(String viewName) {
        _name = viewName;
    }

    public String getName() { return _name; }

    /**
    * Returns a copy of this view.
    */
    public View copy() {
        // Round-trips through toNaElement and the XML constructor, so the copy gets newly built
        // View and Chart objects rather than sharing this view's chart set.
        return new View(toNaElement().childGet("perf-view"));
    }

    /**
     * After the privilege check, a default view may not be deleted, modified, cut or copied, and a
     * default view may be opened in realtime only if it is named Basic. Every other case falls out
     * of the switch to true.
     */
    public boolean isAllowed(int operation) {
        if (!hasPrivilege(operation)) return false;

        switch (operation) {
        case OP_DELETE:
        case OP_MODIFY:
        case OP_CUT:
        case OP_COPY:
            return !isDefault();
        case OP_REALTIME:
            if (isDefault() && getName().compareTo("Basic")!=0) {
                return false;
            }
        }

        return true;
    }

    /**
    * Returns the total number of lines for all child charts.
    */
    public int getNumLines() {

        // Sums the size of each chart's line vector; an empty view gives 0.
        int numLines = 0;
        Iterator iterator = _charts.iterator();
        while (iterator.hasNext()) {
            Chart chart = (Chart)iterator.next();
            numLines += chart.getLines().size();
        }

        return numLines;

    }

    public int getNumCharts() { return _charts.size(); }

    /**
    * Sets the group name or ID for this view.
    */
    public void setGroupNameOrId(String nameOrId) { _groupNameOrId = nameOrId; }
    public String getGroupNameOrId() { return _groupNameOrId; }

    /**
    * Sets the appliance name or ID for this view.
    */
    public void setApplianceNameOrId(String nameOrId) { _applianceNameOrId = nameOrId; }
    public String getApplianceNameOrId() { return _applianceNameOrId; }

    public void setCounterGroupName(String name) { _counterGroupName = name; }
    public String getCounterGroupName() { return _counterGroupName; }

    public void addChart(Chart chart) {
        _charts.add(chart);
    }

    public void deleteChart(Chart chart) {
        _charts.remove(chart);
    }

    public void deleteChart(String chartName) {
        // Only the first chart with a matching name is removed. The break matters: deleteChart
        // changes the set, and advancing this iterator afterwards would throw
        // ConcurrentModificationException.
        for (Iterator chartI=_charts.iterator(); chartI.hasNext();) {
            Chart chart = (Chart)chartI.next();
            if (chartName.equals(chart.getName())) {
                deleteChart(chart);
                break;
            }
        }
    }

    public TreeSet getCharts() {
        // Returns the live set, so a caller that adds or removes charts through it changes this
        // view.
        return _charts;
    }

    /**
     * Walks the sorted set with a zero-based index, so n=0 returns the first chart and n=2 the
     * third. An index past the last chart ends in NoSuchElementException, either from the check or
     * from the iterator.
     */
    public Chart getChart(int n) {
        if (n>_charts.size()) {
            throw new NoSuchElementException("view "+getName()+" has only "+
                _charts.size()+" charts");
        }
        Iterator iterator = _charts.iterator();
        Chart chart = (Chart)iterator.next();
        for (int i=0; i<n; i++) {
            chart = (Chart)iterator.next();
        }
        return chart;
    }

    public boolean isDefault() { return _isDefault; }

    public boolean hasDynamicDataSources() {
        // recurse through charts
        for (Iterator iterator = _charts.iterator(); iterator.hasNext();) {
            Chart chart = (Chart)iterator.next();
            if (chart.hasDynamicDataSources()) {
                return true;
            }
        }
        return false;
    }

    /**
    * Adds all the data sources for this view.
    */
    public void addDataSources(DFM dfm) throws NaException {
        // Delegates to each chart in set order; a failure in one chart stops the loop and
        // propagates.
        for (Iterator iterator = _charts.iterator(); iterator.hasNext();) {
            Chart chart = (Chart)iterator.next();
            chart.addDataSources(dfm);
        }
    }

    /**
     * After checking that the chart counts match, compares charts pairwise in each set's iteration
     * order, so the views match only when the i-th chart of each passes Chart.hasSameLines for
     * every i.
     */
    public boolean hasSameLines(View view) {
        // get the charts for both views
        TreeSet charts1 = getCharts();
        TreeSet charts2 = view.getCharts();
        if (charts1.size()!=charts2.size()) { return false; }
        Iterator iterator1 = charts1.iterator();
        Iterator iterator2 = charts2.iterator();
        while (iterator1.hasNext()) {
            Chart chart1 = (Chart)iterator1.next();
            Chart chart2 = (Chart)iterator2.next();
            if (!chart1.hasSameLines(chart2)) {
                return false;
            }
        }
        return true;
    }

    /**
    * Returns the object instance reference that describes all charts in this view.
    * This is determined by asking the DataGroups for their object references,
    * then comparing the object references: so two references must be exactly the
    * same content to coalesce.
    * @return String null if reference not defined or if there is no common reference
    */
    public String getObjectInstanceReference() {
        // Example: lines with references x, x, x give x; x then y gives null at the mismatch; a
        // single null reference gives null at once; and a view with no lines at all also returns
        // null.
        String objInst = null;
        for (Iterator cI=_charts.iterator(); cI.hasNext();) {
            Chart chart = (Chart)cI.next();
            Vector lines = chart.getLines();
            for (int jj=0; jj<lines.size(); jj++) {
                Line line = (Line)lines.elementAt(jj);
                String ref = line.getDataGroup().getObjectInstanceReference();
                if (ref==null) return null;
                if (objInst==null) { // take first so far
                    objInst = ref;
                } else {
                    if (objInst.compareTo(ref) != 0) {
                        return null;
                    }
                }
            }
        }
        return objInst;
    }

    /////////////////////////////////////////////////////////////////////
    // DFM API calls
    /////////////////////////////////////////////////////////////////////

    /**
    * Returns the view(s) in the appliance.
    * @return TreeSet of View
    * @exception NaException if error occurs
    */
    public static TreeSet getViews(DFM dfm) throws NaException {
        return getViews(dfm, new ViewQuery());
    }

    /**
    * Returns the view(s) in the appliance that match the query.
    * @return TreeSet; 0 or more View
    * @exception NaException if error occurs
    */
    public static TreeSet getViews(DFM dfm, ViewQuery viewQuery) throws NaException {

        // A bare View is the comparator, so the result is ordered by NameSorter.compare.
        TreeSet tree = new TreeSet(new View());
        NaElement input = new NaElement("perf-view-list-iter-start");
        viewQuery.addParameters(input);
        // Starts the iteration with the query's filters; the reply carries a tag and a record
        // count.
        NaElement results = dfm.getResult(input);
        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }
        String tag = results.childGetString("tag");
        String maximum = results.childGetString("records");
        // All records are fetched in one iter-next call that asks for the full count as its
        // maximum. With zero records that call is skipped, but iter-end still runs.
        int maxI = Integer.parseInt(maximum);
        if (maxI > 0) {
            input = new NaElement("perf-view-list-iter-next");
            input.childAddString("maximum", maximum);
            input.childAddString("tag", tag);
            results = dfm.getResult(input);
            if (!results.resultsStatus()) {
                throw new NaException(results.resultsReason());
            }
            NaElement views = results.childGet("views");
            Vector viewV = views.childrenGet();
            for (Enumeration vE=viewV.elements(); vE.hasMoreElements();) {
                NaElement perfView = (NaElement)vE.nextElement();
                View view = new View(perfView);
                // _getUserDefined is never sent to the server; instead, default views are dropped
                // here after the reply.
                if (viewQuery._getUserDefined) {
                    if (!view.isDefault()) {
                        tree.add(view);
                    }
                } else {
                    tree.add(view);
                }
            }
        }
        // end iter
        input = new NaElement("perf-view-list-iter-end");
        input.childAddString("tag", tag);
        results = dfm.getResult(input);
        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }

        return tree;

    }

    public NaElement toNaElement() {
        // Wraps one perf-view in a view element, the shape that create and modify send and that
        // copy reads back. Null group and appliance fields are left out, and charts are written in
        // set order.
        NaElement nae = new NaElement("view");

        NaElement perfView = new NaElement("perf-view");
        nae.childAdd(perfView);
        perfView.childAddString("view-name", getName());
        addGroupOrAppliance(perfView);
        perfView.childAddString("counter-group-name", getCounterGroupName());
        perfView.childAddString("is-default", String.valueOf(isDefault()));
        NaElement charts = new NaElement("charts");
        perfView.childAdd(charts);
        for (Iterator cI=getCharts().iterator(); cI.hasNext();) {
            Chart chart = (Chart)cI.next();
            charts.childAdd(chart.toNaElement());
        }

        return nae;
    }

    /**
    * Returns the group of the first data source of the first line of the first chart.
    * @throws NaException if that data source is missing or is not a group
    */
    private String getGroupID() throws NaException {
        // Only the very first data source is examined. An empty chart set, line vector or source
        // vector, or a first source that is not a group, ends in the NaException that expandGroups
        // catches.
        Iterator cI = _charts.iterator();
        if (cI.hasNext()) {
            Chart chart = (Chart)cI.next();
            Vector lines = chart.getLines();
            Enumeration lineE=lines.elements();
            if (lineE.hasMoreElements()) {
                Line line = (Line)lineE.nextElement();
                DataGroup dataGroup = line.getDataGroup();
                Vector dataSources = dataGroup.getDataSources();
                Enumeration dataE=dataSources.elements();
                if (dataE.hasMoreElements()) {
                    DataSource dataSource = (DataSource)dataE.nextElement();
                    if (dataSource.isTypeGroup()) {
                        return dataSource.getGroupName();
                    }
                }
            }
        }

        throw new NaException("expected performance data source to contain a DFM group, but it did not");

    }

    /**
    * Determines if the data sources in this view should be expanded.
    * @return true if the first data source naming a group or an appliance is a group,
    * or if there is no such data source; false if it names an appliance.
    */
    private boolean shouldExpand() {

        // Scans data sources in chart, line and source order and stops at the first one that
        // decides: a group source returns true, a source with an appliance name returns false, and
        // sources with neither are skipped. Example: sources [neither, appliance A, group G] give
        // false.
        Iterator cI = _charts.iterator();
        while (cI.hasNext()) {
            Chart chart = (Chart)cI.next();
            Vector lines = chart.getLines();
            for (Enumeration lineE=lines.elements(); lineE.hasMoreElements();) {
                Line line = (Line)lineE.nextElement();
                DataGroup dataGroup = line.getDataGroup();
                Vector dataSources = dataGroup.getDataSources();
                for (Enumeration dataE=dataSources.elements(); dataE.hasMoreElements();) {
                    DataSource dataSource = (DataSource)dataE.nextElement();
                    if (dataSource.isTypeGroup()) {
                        return true;
                    }
                    if (dataSource.getApplianceName() != null) {
                        return false;
                    }
                }
            }
        }

        return true;

    }

    /**
    * Adds all group IDs to the view, intersecting with all group IDs contained in the CounterGroup.
    * <p>
    * Algorithm:<br>
    * 1) find a real group ID; <br>
    * 2) get from the DFM, the group that corresponds to the ID; <br>
    * 3) from the group get the appliance IDs; <br>
    * 4) get from the CounterGroup, all the appliance IDs it refers to; <br>
    * 5) intersect the sets; <br>
    * 6) expand the view for each appliance ID<br>
    * @throws NaException if the group members cannot be fetched
    */
    public void expandGroups(DFM dfm, CounterGroup counterGroup) throws NaException {

        // use the global group if no group is found
        Group group;
        // When shouldExpand is false the view is left untouched. Otherwise the group is rebuilt
        // from the first data source's group ID; any NaException in this block, such as getGroupID
        // finding no group, switches to the global group.
        try {
            if (! shouldExpand()) {
                return;
            }
            String groupID = getGroupID();
            String groupName = Group.getNameFromID(groupID);
            group = new Group(groupName);
            group.setType("Hosts");
            group.setFullName(groupName);
        } catch (NaException nae) {
            group = Group.getGlobal();
        }
        // Fetching members is outside the try, so a failure here propagates to the caller.
        group.fetchMembers(dfm, false);
        HashSet appliances = group.getMemberIDs();

        // retain appliance IDs that are referenced by both the group and the counter group
        HashSet counterGroupAppliances = counterGroup.getAppliancesInGroup();
        // Example: group member IDs {1,2,3} and counter-group appliance IDs {2,3,4} leave {2,3} to
        // expand with.
        appliances.retainAll(counterGroupAppliances);

        // drop the nc_urls chart
        deleteChart("nc_urls");

        // The nc_urls chart, if present, was removed before this loop, so it is never expanded.
        // Each line's DataGroup expands against the same intersected appliance set.
        for (Iterator cI=_charts.iterator(); cI.hasNext();) {
            Chart chart = (Chart)cI.next();
            Vector lines = chart.getLines();
            for (Enumeration lineE=lines.elements(); lineE.hasMoreElements();) {
                Line line = (Line)lineE.nextElement();
                DataGroup dataGroup = line.getDataGroup();
                dataGroup.expandGroups(appliances);
            }
        }

    }

    /**
     * Sends the full view element; a false result status becomes an NaException carrying the
     * server's reason.
     */
    public void create(DFM dfm) throws NaException {
        NaElement input = new NaElement("perf-view-create");
        input.childAdd(toNaElement());
        NaElement results = dfm.getResult(input);
        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }
    }

    /**
     * The old name at top level selects the view to change, and the new name travels inside the
     * embedded perf-view, so this call also renames. Group and appliance are added at top level as
     * well as inside perf-view.
     */
    public void modify(DFM dfm, String oldViewName) throws NaException {
        NaElement input = new NaElement("perf-view-modify");
        input.childAddString("view-name", oldViewName);
        addGroupOrAppliance(input);
        input.childAdd(toNaElement());
        NaElement results = dfm.getResult(input);
        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }
    }

    public void destroy(DFM dfm) throws NaException {
        // Identifies the view by its current name plus any group or appliance scope.
        NaElement input = new NaElement("perf-view-destroy");
        input.childAddString("view-name", getName());
        addGroupOrAppliance(input);
        NaElement results = dfm.getResult(input);
        if (!results.resultsStatus()) {
            throw new NaException(results.resultsReason());
        }
    }

    /////////////////////////////////////////////////////////////////////
    // end DFM API calls
    /////////////////////////////////////////////////////////////////////

    public String toString() { return toString(false); }

    /**
     * Chart details are included only when showCharts is true; otherwise a [...] placeholder is
     * printed.
     */
    public String toString(boolean showCharts) {
        StringBuffer sb = new StringBuffer();

        sb.append("[ ");
        sb.append("View Name="+getName());
        sb.append(",");
        sb.append("Counter Group="+_counterGroupName);
        sb.append(",");
        sb.append("Default="+_isDefault);
        sb.append(",");
        sb.append("Dynamic="+_isDynamic);
        sb.append(",");
        sb.append("Charts=");
        if (showCharts) {
            TreeSet charts = getCharts();
            for (Iterator iterator = charts.iterator(); iterator.hasNext();) {
                Chart chart = (Chart)iterator.next();
                sb.append(chart.toString());
            }
        } else {
            sb.append("[...]");
        }
        sb.append(" ]");

        return sb.toString();
    }

    /**
     * Adds only the scope fields that are not null, so a view may carry a group, an appliance,
     * both or neither.
     */
    private void addGroupOrAppliance(NaElement input) {
        if (_groupNameOrId!=null) {
            input.childAddString("group-name-or-id", _groupNameOrId);
        }
        if (_applianceNameOrId!=null) {
            input.childAddString("appliance-name-or-id", _applianceNameOrId);
        }
    }

    /**
     * Prints the query and then each matching view; an NaException is printed rather than thrown.
     */
    private static void doView(DFM dfm, ViewQuery viewQuery, boolean verbose) {
        try {
            System.out.println(viewQuery);
            TreeSet views = getViews(dfm, viewQuery);
            for (Iterator it=views.iterator(); it.hasNext();) {
                View view = (View)it.next();
                System.out.println(view.toString(verbose));
            }
        } catch (NaException nae) {
            System.out.println(nae);
        }
    }

    /**
     * Used by the TreeSet in getViews: views that NameSorter ranks equal collapse into one entry.
     */
    public int compare(Object o1, Object o2) {
        return NameSorter.compare(o1,o2);
    }

    public static void main(String[] argv) {

        boolean verbose = false;
        String view = null;
        String group = null;
        String appliance = null;
        String perfObject = null;
        String instance = null;
        boolean user = false;

        try {
            // The first three arguments are the server, login and password; if any is missing, the
            // program prints the usage message.
            DFM dfm = new DFM(argv[0], new Credentials(argv[1],argv[2]));
            dfm.setTransportHTTP();

            // parse args
            for (int i=0; i<argv.length; i++) {
                if ("-V".equals(argv[i])) verbose = true;
                if ("-g".equals(argv[i])) { group = argv[++i]; }
                if ("-a".equals(argv[i])) { appliance = argv[++i]; }
                if ("-v".equals(argv[i])) { view = argv[++i]; }
                if ("-o".equals(argv[i])) { perfObject = argv[++i]; }
                if ("-i".equals(argv[i])) { instance = argv[++i]; }
                if ("-user".equals(argv[i])) user = true;
            }

            ViewQuery viewQuery = null;

            // Only one query shape is built, chosen in this order: -user, then -v, -g and -a. The
            // -o flag counts only alongside -a, and -i only alongside both -a and -o. With no
            // flags, every view is listed.
            if (user) {
                // only user-defined views qualified by a group and/or appliance
                viewQuery = new ViewQuery(true, new Group(group), new Host(appliance));
            } else if (view!=null) {
                // a view
                viewQuery = new ViewQuery(new View(view));
            } else if (group!=null) {
                // just a group
                viewQuery = new ViewQuery(new Group(group));
            } else if (appliance!=null) {
                // an appliance
                if (perfObject!=null) {
                    if (instance!=null) {
                        // an appliance, object, and instance
                        viewQuery = new ViewQuery(new Host(appliance),
                                new PerfObject(perfObject), new Instance(instance));
                    } else {
                        // an appliance and object
                        viewQuery = new ViewQuery(new Host(appliance), new PerfObject(perfObject));
                    }
                } else {
                    // an appliance
                    viewQuery = new ViewQuery(new Host(appliance));
                }
            } else {
                viewQuery = new ViewQuery();
            }

            doView(dfm, viewQuery, verbose);

        } catch (ArrayIndexOutOfBoundsException oobe) {
            System.out.println("usage: View {dfm} {login} {password} [-V] [-v {view}] [-g {group}] [-a {appliance}] [-o {perfObj}] [-i {instance}] [-user]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
