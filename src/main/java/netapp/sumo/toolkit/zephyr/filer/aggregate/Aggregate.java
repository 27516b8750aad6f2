package netapp.sumo.toolkit.zephyr.filer.aggregate;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ParallelThreadRunner;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
	The Aggregate class represents a NetApp aggregate.
*/

public class Aggregate implements NameComparator, ZephyrProducer, ZephyrChild {
    /** Empty string */
    public static final String EMPTY_STRING = "";

    /** Name of aggregate */
    String _name;

    /** Parent filer instance */
    Filer _parentFiler;

    /** Aggregate status */
    String _state;

    /** Aggregate type */
    String _type;

    /** Checksum style */
    String _checksum;

    /** Number of disks */
    String _numberOfDisks;

    /** Number of files */
    String _numberOfFiles;

    /** Maximum number of files */
    String _maxFiles;

    /** Raid group size */
    String _raidSize;

    /** Is this the root aggregate */
    boolean _isRoot;

    /** Total capacity for the aggregate */
    String _totalCapacity;

    /** Total capacity as long */
    private long _totalCapacityL;

    /** Used percentage as string */
    String _usedPercent;

    /** Used percentage as int */
    private int _usedPercentI;

    /** Used capacity for aggregate */
    String _usedCapacity;

    /** Used capacity as long */
    private long _usedCapacityL;

    /** Available capacity for aggregate */
    String _availableCapacity;

    /** Available capacity as long */
    private long _availableCapacityL;

    /**
        Constructor.
    */
    public Aggregate() {}

    /**
        Create a aggregate object but without details since we 
        might need to call loadInfo.
        
        @param  name Aggregate name
    */
    public Aggregate(String name) {
        _name = name;
    }

    /**
        Constructor with data from NaElement.
        
        @param  nae NaElement containing aggregate data
    */
    public Aggregate(NaElement nae) {
        createAggregate(nae);
    }

    /**
        Create aggregate from NaElement.
        
        @param  nae NaElement containing aggregate information
    */
    private void createAggregate(NaElement nae) {
        // Every field is overwritten from the element. Missing numeric children end up as empty
        // strings and 0, through the setters.
        _name = nae.childGetString("name");
        _state = nae.childGetString("state");
        _type = nae.childGetString("type");
        _checksum = nae.childGetString("checksum-style");
        _numberOfDisks = nae.childGetString("disk-count");
        _numberOfFiles = nae.childGetString("files-used");
        _maxFiles = nae.childGetString("files-total");
        _raidSize = nae.childGetString("raid-size");
        setTotalCapacity(nae.childGetString("size-total"));
        setUsedPercent(nae.childGetString("size-percentage-used"));
        setUsedCapacity(nae.childGetString("size-used"));
        setAvailableCapacity(nae.childGetString("size-available"));
    }

    /**
        Get the aggregate options.
    */
    public void loadOptions() {
        NaElement elm = new NaElement("aggr-options-list-info");
        elm.childAddString("aggregate", getName());

        try {
            // If this call fails, the error is only logged and the options are left as they were.
            elm = _parentFiler.getResult(elm);
        } catch (NaException naex) {
            naex.printStackTrace();
            SumoLog.logError(naex.getMessage());
            return;
        }
        Vector options = elm.childGet("options").childrenGet();
        Enumeration optEnum = options.elements();

        while (optEnum.hasMoreElements()) {
            NaElement option = (NaElement) optEnum.nextElement();
            String optName = option.childGetString("name");
            // Only the "root" option is read. The value becomes true only for the string "true",
            // ignoring case.
            if (optName.equals("root"))
                _isRoot = Boolean.valueOf(option.childGetString("value"));
        }
    }

    /**
        Load the aggregate information from the server.
    */
    public void loadInfo() {
        NaElement input = new NaElement("aggr-list-info");
        input.childAddString("aggregate", _name);
        NaElement result = null;
        try {
            // A failure here is only logged, and the fields are left as they were.
            result = getParentServer().getResult(input);
        } catch (Exception naex) {
            naex.printStackTrace();
            SumoLog.logError(naex.getMessage());
            return;
        }

        NaElement aggrs = result.childGet("aggregates");
        // Only the first aggr-info child is used. The name filter in the request is expected to
        // return a single aggregate.
        NaElement aggrInfo = aggrs.childGet("aggr-info");
        createAggregate(aggrInfo);
    }

    /**
        Set the name.
        
        @param  name Name of the aggregate
    */
    public void setName(String name) {
        _name = name;
    }

    /**
        Get the name.
        
        @return Name of the aggregate
    */
    public String getName() {
        return _name;
    }

    /**
        Get the aggregate type.
        
        @return Aggregate type
    */
    public String getType() {
        return _type;
    }

    /**
        Get the full name of the aggregate.
        
        @return Full name of aggregate (Filer:/Aggregate)
    */
    public String getFullName() {
        // This requires a parent filer to have been set; the result looks like "filer1:/aggr0".
        return _parentFiler.getName() + ":/" + getName();
    }

    /**
        Get the parent filer.
        
        @return ZephyrServer object for parent filer
    */
    public ZephyrServer getParentServer() {
        return _parentFiler;
    }

    /**
        Set the parent of this aggregate.
        
        @param  parentFiler Instance for parent filer
    */
    public void setParentServer(ZephyrServer parentFiler) {
        // The cast means the parent must be a Filer. Any other ZephyrServer fails with
        // ClassCastException.
        _parentFiler = (Filer) parentFiler;
    }

    /**
        Get the state of the aggregate.
        
        @return Aggregate state
    */
    public String getState() {
        return _state;
    }

    /**
        Get the total capacity.
        
        @return Total aggregate size
    */
    public String getTotal() {
        // A zero or unparsable size shows as an empty string rather than "0 B". The total is shown
        // without a fraction, unlike getUsed.
        if (_totalCapacityL == 0L) return Aggregate.EMPTY_STRING;
        Unit unit = new Unit(_totalCapacityL, "B");
        unit.setShowFraction(false);
        return unit.toString();
    }

    /**
        Get the total capacity.
        
        @return Total capacity for the aggregate
    */
    public String getTotalCapacity() {
        return _totalCapacity;
    }

    /**
        Get the total capacity as long.
        
        @return Total capacity aggregate size
    */
    public long getTotalCapacityL() {
        return _totalCapacityL;
    }

    /**
        Set the total capacity.
        
        @param  totalCapacity Total capacity for this aggregate
    */
    private void setTotalCapacity(String totalCapacity) {
        try {
            // The raw string is stored before parsing, so both catch branches must reset it. A
            // null or non-numeric input leaves "" and 0.
            _totalCapacity = totalCapacity;
            _totalCapacityL = Long.parseLong(totalCapacity);
        } catch (NullPointerException npe) {
            _totalCapacity = EMPTY_STRING;
            _totalCapacityL = 0L;
        } catch (NumberFormatException nfe) {
            _totalCapacity = EMPTY_STRING;
            _totalCapacityL = 0L;
        }
    }

    /**
        Get the used percentage.
        
        @return Used percentage
    */
    public String getUsedPercent() {
        return _usedPercent;
    }

    /**
        Get the used percentage.
        
        @return Used percentage as an int
    */
    public int getUsedPercentI() {
        return _usedPercentI;
    }

    /**
        Set the used percent.
        
        @param  usedPercent Used percentage
    */
    private void setUsedPercent(String usedPercent) {
        try {
            _usedPercent = usedPercent;
            // A null or non-numeric percentage leaves "" and 0. A value such as "85" gives 85.
            _usedPercentI = Integer.parseInt(_usedPercent);
        } catch (NullPointerException npe) {
            _usedPercent = EMPTY_STRING;
            _usedPercentI = 0;
        } catch (NumberFormatException nfe) {
            _usedPercent = EMPTY_STRING;
            _usedPercentI = 0;
        }
    }

    /**
        Get the used capacity.
        
        @return Used capacity (in filer-specific units, i.e. '450GB')
    */
    public String getUsed() {
        if (_usedCapacityL == 0L) return Aggregate.EMPTY_STRING;
        Unit unit = new Unit(_usedCapacityL, "B");
        // Used capacity shows fractional units, unlike getTotal. Zero or unparsed values show as
        // an empty string.
        unit.setShowFraction(true);
        return unit.toString();
    }

    /**
        Get the used capacity.
        
        @return Used capacity for the aggregate
    */
    public String getUsedCapacity() {
        return _usedCapacity;
    }

    /**
        Get the used capacity.
        
        @return Used capacity for the aggregate as a long
    */
    public long getUsedCapacityL() {
        return _usedCapacityL;
    }

    /**
        Set the used capacity.
        
        @param  usedCapacity Used capacity for the aggregate
    */
    private void setUsedCapacity(String usedCapacity) {
        try {
            _usedCapacity = usedCapacity;
            _usedCapacityL = Long.parseLong(_usedCapacity);
        } catch (NullPointerException npe) {
            _usedCapacity = EMPTY_STRING;
            _usedCapacityL = 0L;
        } catch (NumberFormatException nfe) {
            _usedCapacity = EMPTY_STRING;
            _usedCapacityL = 0L;
        }
    }

    /**
        Get the available capacity.
        
        @return Available capacity for the aggregate
    */
    public String getAvailableCapacity() {
        return _availableCapacity;
    }

    /**
        Get the available capacity.
        
        @return Available capacity for the aggregate as a long
    */
    public long getAvailableCapacityL() {
        return _availableCapacityL;
    }

    /**
        Set the available capacity for the aggregate.
        
        @param  availableCapacity
    */
    private void setAvailableCapacity(String availableCapacity) {
        try {
            _availableCapacity = availableCapacity;
            _availableCapacityL = Long.parseLong(availableCapacity);
        } catch (NullPointerException npe) {
            _availableCapacity = EMPTY_STRING;
            _availableCapacityL = 0L;
        } catch (NumberFormatException nfe) {
            _availableCapacity = EMPTY_STRING;
            _availableCapacityL = 0L;
        }
    }

    /**
        Get the checksum style.
        
        @return Checksum style 
    */
    public String getChecksum() {
        return _checksum;
    }

    /**
        Get the number of disks.
        
        @return Number of disks
    */
    public String getNumberOfDisks() {
        return _numberOfDisks;
    }

    /**
        Get the number of files.
        
        @return Number of files
    */
    public String getNumberOfFiles() {
        return _numberOfFiles;
    }

    /**
        Get the maximum number of files.
        
        @return Maximum number of files
    */
    public String getMaxFiles() {
        return _maxFiles;
    }

    /**
        Get the raidsize of the aggregate.
        
        @return Raid size for this aggregate / raid group
    */
    public String getRaidSize() {
        return _raidSize;
    }

    /**
        Set the RAID group size for this aggregate.
        
        @param  raidSize Raid size for this aggregate / raid group
    */
    public void setRaidSize(String raidSize) throws NaException {
        // The local value changes before the server call, so it stays changed even if setOption
        // throws.
        _raidSize = raidSize;
        setOption("raidsize", raidSize);
    }

    /**
        True for the root aggregate, otherwise false.
        
        @return Returns true if this aggregate contains the root volume.
    */
    public boolean isRoot() {
        return _isRoot;
    }

    /**
        Set an aggregate option.
        
        @param  optName Option to set
        @param  optValue Value to set it to
    */
    public void setOption(String optName, String optValue) throws NaException {
        NaElement input = new NaElement("aggr-set-option");
        input.childAddString("aggregate", _name);
        input.childAddString("option-name", optName);
        input.childAddString("option-value", optValue);
        // The response is not checked here; only an NaException from getResult reports failure.
        getParentServer().getResult(input);
    }

    /**
        Online a set of aggregates.
        
        @param  aggregates Set of aggregates to online
        @return Result of the operation
    */
    public static ResultSet online(Set aggregates) {
        // One API thread per aggregate, run in parallel. Each targets that aggregate's own parent
        // filer, so every aggregate must have a parent set.
        ParallelThreadRunner runner = new ParallelThreadRunner();

        Iterator aggregateI = aggregates.iterator();
        while (aggregateI.hasNext()) {
            Aggregate aggregate = (Aggregate) aggregateI.next();
            AggregateOnlineThread apiThread = new AggregateOnlineThread(aggregate);
            runner.add(apiThread);
        }
        runner.run();
        return runner.getResults();
    }

    /**
        Offline a set of aggregates.
        
        @param  aggregates Set of aggregates to offline
        @return Result of operation
    */
    public static ResultSet offline(Set aggregates) {
        ParallelThreadRunner runner = new ParallelThreadRunner();

        Iterator aggregateI = aggregates.iterator();
        while (aggregateI.hasNext()) {
            Aggregate aggregate = (Aggregate) aggregateI.next();
            AggregateOfflineThread apiThread = new AggregateOfflineThread(aggregate);
            runner.add(apiThread);
        }
        runner.run();
        return runner.getResults();
    }

    /**
        Restrict a set of aggregates.
        
        @param  aggregates Set of aggregates
        @return Result of operation
    */
    public static ResultSet restrict(Set aggregates) {
        // Same pattern as online and offline. Per-aggregate results are collected by the runner,
        // not thrown.
        ParallelThreadRunner runner = new ParallelThreadRunner();

        Iterator aggregateI = aggregates.iterator();
        while (aggregateI.hasNext()) {
            Aggregate aggregate = (Aggregate) aggregateI.next();
            AggregateRestrictThread apiThread = new AggregateRestrictThread(aggregate);
            runner.add(apiThread);
        }
        runner.run();
        return runner.getResults();
    }

    /**
        Destroy an aggregate.
        
        @param  filer Filer on which to destroy the aggregates
        @param  aggregateName aggregate to destroy
        @return Result of operation
    */
    public static ResultSet destroy(Filer filer, String aggregateName) {
        Result result = new Result();

        try {
            NaElement input = new NaElement("aggr-destroy");
            input.childAddString("aggregate", aggregateName);
            filer.getResult(input);
            result.setOk();
        } catch (NaException naex) {
            SumoLog.logError(naex.getMessage());
            // Errors are returned inside the ResultSet and not thrown; the exception is tagged
            // with the filer name.
            result.addException(new ApiException(filer.getName(), naex));
        }
        return new ResultSet(result);
    }

    /**
        Retrieve a set of aggregates from a set of filers.
        
        @param  filers Filers to get the aggregates from
        @return Result of operation
    */
    public static ResultSet getAggregates(Set filers) {
        // Call the aggregate list api on all of the filers
        TreeSet aggrs = new TreeSet(new Aggregate());
        ParallelThreadRunner runner = new ParallelThreadRunner();
        Iterator filerI = filers.iterator();
        while (filerI.hasNext()) {
            Filer filer = (Filer) filerI.next();
            AggregateListThread apiThread = new AggregateListThread(filer, aggrs);
            runner.add(apiThread);
        }
        runner.run();

        // The sorted set is attached to the runner's results after all threads finish, so callers
        // read it through getData().
        runner.getResults().setData(aggrs);
        return runner.getResults();
    }

    /**
        Retrieve a set of aggregates from a single filer.

        @param  filer Filer to get the aggregates from
        @return Result of operation
    */
    public static ResultSet getAggregates(Filer filer) {
        // A TreeSet built with a Filer as comparator sorts the single filer the same way the Set
        // overload expects.
        TreeSet filers = new TreeSet(new Filer());
        filers.add(filer);
        return getAggregates(filers);
    }

    /* (non-Javadoc)
     * @see netapp.sumo.toolkit.zephyr.ZephyrProducer#toNaElement()
     */
    public NaElement toNaElement() {
        SumoLog.logError("not yet implemented");
        return new NaElement("aggregate-not-implemented-yet");
    }

    /**
        Generates a formatted string containing all the details of
        the Aggregate object. Used for displaying information about 
        the Aggregate.
        
        @return Aggregate object represented as a String.
    */
    public String toString() {
        return toString(false);
    }

    /**
        Generates a formatted string containing all the details of
        the Aggregate object. Used for displaying information about 
        the Aggregate.
        
        @param  verbose If set to true all aggregate attributes are returned
        @return Aggregate object represented as a String.
    */
    public String toString(boolean verbose) {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("Aggregate ");
        // This needs a parent filer; an aggregate with no parent throws here.
        sb.append("parent=" + _parentFiler.getName());
        sb.append(",");
        sb.append("name=" + getName());
        sb.append(",");
        sb.append("state=" + getState());
        sb.append(",");
        sb.append("used%=" + getUsedPercent() + "%");
        sb.append(",");
        sb.append("total=" + Unit.format(getTotalCapacity(), "B"));
        if (verbose) {
            sb.append(",");
            sb.append("used=" + Unit.format(getUsedCapacity(), "B"));
            sb.append(",");
            sb.append("avail=" + Unit.format(getAvailableCapacity(), "B"));
            sb.append(",");
            sb.append("checksum=" + getChecksum());
            sb.append(",");
            sb.append("disks=" + getNumberOfDisks());
            sb.append(",");
            sb.append("files=" + getNumberOfFiles());
            sb.append(",");
            sb.append("max files=" + Unit.format(getMaxFiles()));
            sb.append(",");
            sb.append("raid size=" + getRaidSize());
        }
        sb.append(" ]");
        return sb.toString();
    }

    /** Case insensitive */
    public int compareName(Aggregate a1, Aggregate a2) {
        // A case-insensitive order comes first. The case-sensitive compare breaks ties, so "aggr0"
        // and "AGGR0" stay distinct in a TreeSet.
        int diff = a1.getName().compareToIgnoreCase(a2.getName());
        if (diff != 0) return diff;
        return a1.getName().compareTo(a2.getName());
    }

    /** Implements Comparator, familiar order */
    public int compare(Object o1, Object o2) {
        Aggregate a1 = (Aggregate) o1;
        Aggregate a2 = (Aggregate) o2;

        // Compares filer folder then aggregate
        // Case insensitive
        ZephyrServer f1 = a1.getParentServer();
        ZephyrServer f2 = a2.getParentServer();
        // Filer names are compared only when both parents are set; otherwise the order falls back
        // to the aggregate name alone.
        if (f1 != null && f2 != null) {
            int diff = f1.getName().compareToIgnoreCase(f2.getName());
            if (diff != 0) return diff;
        }

        return compareName(a1, a2);
    }

    /**
        Unit Test.
        
        @param  argv[0] user
        @param  argv[1] pass
        @param  argv[...] filers
    */
    public static void main(String[] argv) {
        // Create a set to hold all the aggregates from
        // all the filers.
        TreeSet allAggregates = new TreeSet(new Aggregate());

        try {
            // Iterate through all the filers passed in to the app
            if (argv.length < 2) throw new ArrayIndexOutOfBoundsException();
            for (int i = 2; i < argv.length; ++i) {
                // Create a filer from hostname (argv[i]) and credentials
                // using login (argv[0]) and passwd (argv[1])
                String filerName = argv[i];
                Filer filer = new Filer(filerName, new Credentials(argv[0], argv[1]));

                filer.setTransportHTTP();

                // Headers
                System.out.println(filerName + " aggregates:");

                // Get aggregates
                ResultSet rs = Aggregate.getAggregates(filer);
                TreeSet aggregates = (TreeSet) rs.getData();

                // Add to the main pool
                allAggregates.addAll(aggregates);

                // Print out the aggregates
                Iterator aI = aggregates.iterator();
                while (aI.hasNext()) {
                    Aggregate aggregate = (Aggregate) aI.next();
                    System.out.println("    " + aggregate.toString(false));
                }
            }
        } catch (ArrayIndexOutOfBoundsException oobe) {
            System.out.println("usage: Aggregate {user} {password} {filer1} [{filer2} ...]");
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }

        // Now print out all the aggregates we found with full
        // filer and aggregate name
        System.out.println("All the aggregates:");
        Iterator vI = allAggregates.iterator();
        while (vI.hasNext()) {
            Aggregate aggregate = (Aggregate) vI.next();
            System.out.println(aggregate.getFullName());
        }
    }
}
