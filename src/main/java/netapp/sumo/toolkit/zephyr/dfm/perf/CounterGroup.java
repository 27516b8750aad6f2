/*
 * Models a performance counter group held on a DFM server and wraps the server calls that list,
 * create, modify, start, stop and destroy it and fetch its counter data. A group is built either
 * from a name or from a "perf-counter-group" NaElement returned by the list call, and toNaElement
 * writes those fields back in the same shape, which copy and create rely on. Data fetches go
 * through the static getData, which serializes a DataGroup's sources into a get-data request and
 * wraps the returned "counter-data" string in a DataSet. Each server call turns a failed result
 * status into an NaException carrying the server's reason.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Acts as its own comparator: the package-private no-argument instance orders the TreeSet built by
 * getCounterGroups, with the ordering delegated to NameSorter.
 */
public class CounterGroup implements NameComparator, ZephyrProducer
{
  public static final int DEFAULT_SAMPLE_RATE = 60;
  /**
   * Equals 432000, which is five days when counted in seconds like the 60-second sample rate.
   */
  public static final int DEFAULT_SAMPLE_BUFFER = 5 * 24 * 60 * 60;

  String _name;
  long _sampleBuffer = DEFAULT_SAMPLE_BUFFER;
  long _sampleRate = DEFAULT_SAMPLE_RATE;
  /**
   * Ordered by a DataSource used as comparator, so a source that compares equal to one already
   * present is not added again.
   */
  TreeSet _dataSources = new TreeSet(new DataSource());
  /**
   * End time, start time and space consumed have no setters; they only arrive from the server
   * element and are written back unchanged by toNaElement.
   */
  long _endTime;
  boolean _isDefault;
  long _startTime;
  long _spaceConsumed;
  boolean _isStopped;
  boolean _isRealTime = false;
  /**
   * Optional scope for requests; when null, addGroupOrAppliance leaves the field out of the
   * request.
   */
  String _groupNameOrId;
  String _applianceNameOrId;

  /**
   * Leaves the name null; used only as a comparator instance.
   */
  CounterGroup() {}

  public CounterGroup(String name)
  {
    setName(name);
  }

  /**
   * Expects the inner "perf-counter-group" element; Long.parseLong throws NumberFormatException
   * when a numeric field is missing or not a number.
   */
  public CounterGroup(NaElement nae)
  {
    this(nae.childGetString("counter-group-name"));
    _groupNameOrId = nae.childGetString("group-name-or-id");
    _applianceNameOrId = nae.childGetString("appliance-name-or-id");
    _sampleRate = Long.parseLong(nae.childGetString("sample-rate"));
    _sampleBuffer = Long.parseLong(nae.childGetString("sample-buffer"));
    String defaultValue = nae.childGetString("is-default");
    // is-default is optional and stays false when absent.
    if (defaultValue != null)
      _isDefault = Boolean.valueOf(defaultValue).booleanValue();
    _spaceConsumed = Long.parseLong(nae.childGetString("space-consumed"));
    _startTime = Long.parseLong(nae.childGetString("start-time"));
    _endTime = Long.parseLong(nae.childGetString("end-time"));
    // Boolean.valueOf yields true only for "true" in any case, so an absent or other value reads
    // as stopped = false.
    Boolean isStopped = Boolean.valueOf(nae.childGetString("is-stopped"));
    _isStopped = isStopped.booleanValue();
    try
    {	// TODO, see if this is the right way to deal with this
      Boolean isRealTime = Boolean.valueOf(nae.childGetString("real-time"));
	_isRealTime = isRealTime.booleanValue();
    }
    catch (NullPointerException npe)
    {}

    NaElement dataSources = nae.childGet("data-sources");
    Vector dataV = dataSources.childrenGet();
    for (Enumeration dE = dataV.elements(); dE.hasMoreElements(); )
    {
      NaElement dataSource = (NaElement)dE.nextElement();
      DataSource source = new DataSource(dataSource);
      // Goes through the sorted set, so sources comparing equal collapse into one.
      addDataSource(source);
    }
  }

  public void setName(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Round-trips through toNaElement and the parsing constructor, so the copy gets its own set
   * built from new DataSource objects.
   */
  public CounterGroup copy()
  {
    return new CounterGroup(toNaElement().childGet("perf-counter-group"));
  }

  public void setGroupNameOrId(String nameOrId)
  {
    _groupNameOrId = nameOrId;
  }

  public String getGroupNameOrId()
  {
    return _groupNameOrId;
  }

  public void setApplianceNameOrId(String nameOrId)
  {
    _applianceNameOrId = nameOrId;
  }

  public String getApplianceNameOrId()
  {
    return _applianceNameOrId;
  }

  public void setSampleBuffer(long sampleBuffer)
  {
    _sampleBuffer = sampleBuffer;
  }

  public long getSampleBuffer()
  {
    return _sampleBuffer;
  }

  public void setSampleRate(long sampleRate)
  {
    _sampleRate = sampleRate;
  }

  public long getSampleRate()
  {
    return _sampleRate;
  }

  public void setDefault(boolean isDefault)
  {
    _isDefault = isDefault;
  }

  public boolean isDefault()
  {
    return _isDefault;
  }

  public boolean isStopped()
  {
    return _isStopped;
  }

  public void setIsRealTime(boolean isRealTime)
  {
    _isRealTime = isRealTime;
  }

  public boolean isRealTime()
  {
    return _isRealTime;
  }

  public long getSpaceConsumed()
  {
    return _spaceConsumed;
  }

  public long getStartTime()
  {
    return _startTime;
  }

  public long getEndTime()
  {
    return _endTime;
  }

  public void addDataSource(DataSource dataSource)
  {
    _dataSources.add(dataSource);
  }

  public void deleteDataSource(DataSource dataSource)
  {
    _dataSources.remove(dataSource);
  }

  /**
   * Returns the live set; changes made through it change this group.
   */
  public TreeSet getDataSources()
  {
    return _dataSources;
  }

  /**
   * Builds a "perf-counter-group-get-data" request for a time window, scoped by group or appliance
   * only when those are non-null.
   */
  static DataSet getData(DFM dfm, String counterGroupName,
    String groupNameOrId, String applianceNameOrId, DataGroup dataGroup,
    long startTime, long endTime) throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-get-data");
    input.childAddString("counter-group-name", counterGroupName);
    input.childAddString("start-time", Long.toString(startTime));
    input.childAddString("end-time", Long.toString(endTime));
    if (groupNameOrId != null)
      input.childAddString("group-name-or-id", groupNameOrId);
    if (applianceNameOrId != null)
      input.childAddString("appliance-name-or-id", applianceNameOrId);
    // if a Data Group contains an aggregate Data Source, we
    // need to:
    // 1. explicitly specify a sample rate (60s), and
    // 2. request an average roll-up
    if (dataGroup.containsAggregateDataSource())
    {
      // Sent as a fixed value, independent of this group's own _sampleRate.
      input.childAddString("sample-rate", "60");
      input.childAddString("time-consolidation-method", "average");
    }
    // Nests data-group, perf-data-group and data-sources like DataGroup.toNaElement, but without
    // the data-group-method child.
    NaElement naDataGroup = new NaElement("data-group");
    input.childAdd(naDataGroup);
    NaElement perfDataGroup = new NaElement("perf-data-group");
    naDataGroup.childAdd(perfDataGroup);
    NaElement sources = new NaElement("data-sources");
    perfDataGroup.childAdd(sources);
    Vector dataSources = dataGroup.getDataSources();
    for (Enumeration dE = dataSources.elements(); dE.hasMoreElements(); )
    {
      DataSource dataSource = (DataSource)dE.nextElement();
      sources.childAdd(dataSource.toNaElement());
    }
    // Data fetches use the low-priority call, while the list and lifecycle calls below use
    // getResult.
    NaElement results = dfm.getResultLowPriority(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
    // Parsing of the raw counter-data string is left to DataSet, which also receives the group to
    // map values to sources.
    return new DataSet(dataGroup, results.childGetString("counter-data"));
  }

  /**
   * The View supplies the counter group name and scope; the Line supplies the data group.
   */
  static DataSet getData(DFM dfm, View view, Line line,
    long startTime, long endTime) throws NaException
  {
    return getData(dfm, view.getCounterGroupName(),
      view.getGroupNameOrId(), view.getApplianceNameOrId(),
      line.getDataGroup(), startTime, endTime);
  }

  /**
   * Wraps one source in a temporary DataGroup and scopes the request with this group's name, group
   * and appliance.
   */
  DataSet getData(DFM dfm, DataSource dataSource, long startTime, long endTime)
    throws NaException
  {
    DataGroup dataGroup = new DataGroup();
    dataGroup.addDataSource(dataSource);
    return getData(dfm, getName(), getGroupNameOrId(),
      getApplianceNameOrId(), dataGroup, startTime, endTime);
  }

  public static TreeSet getCounterGroups(DFM dfm)
    throws AuthenticationException, NaException
  {
    // Lists all counter groups, with their data sources.
    return getCounterGroups(dfm, null, null, null, true);
  }

  public static TreeSet getCounterGroups(DFM dfm, String counterGroupName)
    throws AuthenticationException, NaException
  {
    return getCounterGroups(dfm, counterGroupName, null, null, true);
  }

  /**
   * Filters by the view's counter group and scope; includeDataSources false sends meta-data-only
   * to skip source details.
   */
  public static TreeSet getCounterGroups(DFM dfm, View view,
    boolean includeDataSources) throws AuthenticationException, NaException
  {
    return getCounterGroups(dfm, view.getCounterGroupName(),
      view.getGroupNameOrId(), view.getApplianceNameOrId(), includeDataSources);
  }

  public static TreeSet getCounterGroups(DFM dfm, String counterGroupName,
    String groupNameOrId, String applianceNameOrId, boolean includeDataSources)
    throws AuthenticationException, NaException
  {
    SumoLog.logDebug("netapp.sumo.dfm.perf.CounterGroup:getCounterGroups()"
      + " [" + counterGroupName + "]");
    // Groups that NameSorter ranks as equal collapse to one entry in the result.
    TreeSet groupTree = new TreeSet(new CounterGroup());
    NaElement input = new NaElement("perf-counter-group-list-info");
    if (!includeDataSources)
      input.childAddString("meta-data-only", "TRUE");
    // Group and appliance filters are only sent together with a counter group name; without a name
    // they are ignored.
    if (counterGroupName != null)
    {
      input.childAddString("counter-group-name", counterGroupName);
      if (groupNameOrId != null)
        input.childAddString("group-name-or-id", groupNameOrId);
      if (applianceNameOrId != null)
        input.childAddString("appliance-name-or-id", applianceNameOrId);
    }
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
    NaElement counterGroups = results.childGet("counter-groups");
    Vector groupV = counterGroups.childrenGet();
    for (Enumeration gE = groupV.elements(); gE.hasMoreElements(); )
    {
      NaElement counterGroup = (NaElement)gE.nextElement();
      CounterGroup group = new CounterGroup(counterGroup);
      groupTree.add(group);
    }
    return groupTree;
  }

  /**
   * Wraps the group in an outer "counter-group" element; create sends it whole, while copy unwraps
   * it with childGet("perf-counter-group").
   */
  public NaElement toNaElement()
  {
    NaElement nae = new NaElement("counter-group");
    NaElement naCounterGroup = new NaElement("perf-counter-group");
    nae.childAdd(naCounterGroup);
    naCounterGroup.childAddString("counter-group-name", getName());
    addGroupOrAppliance(naCounterGroup);
    naCounterGroup.childAddString("sample-rate",
      Long.toString(_sampleRate));
    naCounterGroup.childAddString("sample-buffer",
      Long.toString(_sampleBuffer));
    naCounterGroup.childAddString("is-default",
      Boolean.toString(_isDefault));
    naCounterGroup.childAddString("space-consumed",
      Long.toString(_spaceConsumed));
    naCounterGroup.childAddString("start-time",
      Long.toString(_startTime));
    naCounterGroup.childAddString("end-time",
      Long.toString(_endTime));
    // real-time is written only when true, matching the constructor's false default when the field
    // is absent.
    if (_isRealTime)
      naCounterGroup.childAddString("real-time", "true");
    NaElement naDataSources = new NaElement("data-sources");
    naCounterGroup.childAdd(naDataSources);
    for (Iterator dI = _dataSources.iterator(); dI.hasNext(); )
    {
      DataSource dataSource = (DataSource)dI.next();
      naDataSources.childAdd(dataSource.toNaElement());
    }
    return nae;
  }

  public void create(DFM dfm) throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-create");
    input.childAdd(toNaElement());
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
  }

  /**
   * Addresses the existing group by its old name, so a rename travels inside the element from
   * toNaElement; scope fields appear both at top level and inside that element.
   */
  public void modify(DFM dfm, String oldCounterGroupName)
    throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-modify");
    input.childAddString("counter-group-name", oldCounterGroupName);
    addGroupOrAppliance(input);
    input.childAdd(toNaElement());
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
  }

  /**
   * Identifies the group by its current name plus any group or appliance scope.
   */
  public void start(DFM dfm) throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-start");
    input.childAddString("counter-group-name", getName());
    addGroupOrAppliance(input);
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
  }

  public void stop(DFM dfm) throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-stop");
    input.childAddString("counter-group-name", getName());
    addGroupOrAppliance(input);
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
  }

  public void destroy(DFM dfm) throws NaException
  {
    NaElement input = new NaElement("perf-counter-group-destroy");
    input.childAddString("counter-group-name", getName());
    addGroupOrAppliance(input);
    NaElement results = dfm.getResult(input);
    if (!results.resultsStatus())
      throw new NaException(results.resultsReason());
  }

  /**
   * Collects appliance names from appliance-type sources only; the HashSet removes repeats, so two
   * sources on one appliance give one entry.
   */
  HashSet getAppliancesInGroup()
  {
    HashSet hashSet = new HashSet();
    for (Iterator dI = _dataSources.iterator(); dI.hasNext(); )
    {
      DataSource dataSource = (DataSource)dI.next();
      if (dataSource.isTypeAppliance())
        hashSet.add(dataSource.getApplianceName());
    }
    return hashSet;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[ ");
    sb.append("Counter Group Name = " + getName());
    sb.append(",");
    sb.append("IsStopped  = " + isStopped());
    sb.append(",");
    sb.append("IsRealTime = " + isRealTime());
    sb.append(",");
    sb.append("Sample Rate = " + getSampleRate());
    sb.append(",");
    sb.append("Sample Buffer = " + getSampleBuffer());
    sb.append(",");
    sb.append("Is Default = " + isDefault());
    sb.append(",");
    sb.append("Space Consumed = " + getSpaceConsumed());
    sb.append(",");
    sb.append("Start Time = " + getStartTime());
    sb.append(",");
    sb.append("End Time = " + getEndTime());
    // Each data source follows a comma, after End Time.
    for (Iterator dsI = _dataSources.iterator(); dsI.hasNext(); )
    {
      DataSource source = (DataSource)dsI.next();
      sb.append(",");
      sb.append(source);
    }
    sb.append(" ]");
    return sb.toString();
  }

  private void addGroupOrAppliance(NaElement input)
  {
    if (_groupNameOrId != null)
      input.childAddString("group-name-or-id", _groupNameOrId);
    if (_applianceNameOrId != null)
      input.childAddString("appliance-name-or-id", _applianceNameOrId);
  }

  // interface methods start here

  public int compare(Object o1, Object o2)
  {
    // Delegates ordering to NameSorter.
    return NameSorter.compare(o1, o2);
  }

  public static void main(String[] argv)
  {
    // "-v" is recognised at any position in the arguments.
    boolean verbose = false;
    for (int i = 0; i < argv.length; i++)
    {
      if (argv[i].equals("-v"))
        verbose = true;
    }
    try
    {
      // The first three arguments are server, user and password; with fewer, argv indexing throws
      // and the usage text below is printed.
      DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
      dfm.setTransportHTTP();
      TreeSet groups;
      // A fourth argument narrows the listing to that counter group name.
      if (argv.length > 3)
      {
        String name = argv[3];
        groups = CounterGroup.getCounterGroups(dfm, name);
      }
      else
        groups = CounterGroup.getCounterGroups(dfm);
      for (Iterator gI = groups.iterator(); gI.hasNext(); )
      {
        CounterGroup cg = (CounterGroup)gI.next();
        if (verbose)
          System.out.println(cg.toString());
        else
          System.out.println(cg.getName());
      }
    } catch (ArrayIndexOutOfBoundsException oobe) {
      System.out.println("usage: CounterGroup "
        + "{dfm-server} {user) {password} [{counter-group-name}] [-v]");
      System.out.println("(use dots in place of spaces for CG names)");
    } catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
    }
  }
}
