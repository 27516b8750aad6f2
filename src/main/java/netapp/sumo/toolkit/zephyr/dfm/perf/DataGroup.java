/*
 * Holds an ordered list of performance data sources plus a combining method ("total" by default),
 * the unit that CounterGroup.getData sends to the server. It converts to and from the
 * "data-group"/"perf-data-group" element shape, answers questions about its sources (aggregate
 * ones, one shared object instance, membership and equality with another group) and renders a
 * short label. expandGroups rewrites each source into one copy per appliance. Unlike
 * CounterGroup's sorted set, the Vector keeps insertion order and duplicates, which equals depends
 * on when it compares position by position.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

public class DataGroup implements ZephyrProducer
{
  public static final String DEFAULT_METHOD = "total";

  String _method = DEFAULT_METHOD;
  /**
   * Keeps insertion order and allows the same source twice.
   */
  Vector _dataSources = new Vector();

  DataGroup() {}

  /**
   * Expects the outer "data-group" element with a "perf-data-group" child; the method string is
   * taken as given.
   */
  DataGroup(NaElement nae)
  {
    NaElement perfDataGroup = nae.childGet("perf-data-group");
    _method = perfDataGroup.childGetString("data-group-method");
    NaElement dataSources = perfDataGroup.childGet("data-sources");
    Vector dataSourcesV = dataSources.childrenGet();
    for (Enumeration dE = dataSourcesV.elements(); dE.hasMoreElements(); )
    {
      NaElement perfDataSource = (NaElement)dE.nextElement();
      addDataSource(new DataSource(perfDataSource));
    }
  }

  public String getMethod()
  {
    return _method;
  }

  public Vector getDataSources()
  {
    return _dataSources;
  }

  /**
   * Appends without any duplicate check.
   */
  public void addDataSource(DataSource dataSource)
  {
    _dataSources.addElement(dataSource);
  }

  // An aggregate data source is one without an instance name.
  public boolean containsAggregateDataSource()
  {
    // Returns on the first source with no instance name; an empty group gives false.
    // CounterGroup.getData uses this to ask for a 60-second average roll-up.
    DataSource dataSource;
    for (Enumeration dE = getDataSources().elements(); dE.hasMoreElements(); )
    {
      dataSource = (DataSource)dE.nextElement();
      if (dataSource.getInstanceName() == null)
        return true;
    }
    return false;
  }

  /**
   * Return an instance reference that this DataGroup refers to.
   * Such an instance reference can be used to uniquely
   * identify an Object Instance on an appliance.
   * This routine will return null if this DataGroup
   * does not refer to an object instance. An object instance
   * is defined as:
   * 1. Specified. All of its DataSources must specify an appliance
   * an objetc-name, and instance-name.
   * 2. Unique. All of its DataSources must specify the same
   * appliance, object-name, and instance-name.
   */
  public String getObjectInstanceReference()
  {
    // Example: two sources both on appliance f1, object disk, instance d0 give "f1/disk/d0"; if
    // the second has instance d1 the instance comparison returns null. Any source missing one of
    // the three names also gives null.
    String applianceName = null;
    String objectName = null;
    String instanceName = null;

    Enumeration dE;
    DataSource dataSource;
    dE = getDataSources().elements();
    while (dE.hasMoreElements())
    {
      dataSource = (DataSource)dE.nextElement();
      String aName = dataSource.getApplianceName();
      if (aName == null)
        return null;
      String oName = dataSource.getPerfObjectName();
      if (oName == null)
        return null;
      String iName = dataSource.getInstanceName();
      if (iName == null)
        return null;
      if (applianceName == null)
        applianceName = aName;
      else if (applianceName.compareTo(aName) != 0)
        return null;
      if (objectName == null)
        objectName = oName;
      else if (objectName.compareTo(oName) != 0)
        return null;
      if (instanceName == null)
        instanceName = iName;
      else if (instanceName.compareTo(iName) != 0)
        return null;
    }
    // Reached with all three null only when the group has no sources, so an empty group returns
    // null.
    if ((applianceName == null) || (objectName == null)
      || (instanceName == null))
        return null;
    return applianceName + "/" + objectName + "/" + instanceName;
  }

  public boolean hasDataSource(DataSource dataSource)
  {
    Enumeration enumX = getDataSources().elements();
    while (enumX.hasMoreElements())
    {
      DataSource ds = (DataSource)enumX.nextElement();
      // Relies on DataSource.equals to decide a match.
      if (ds.equals(dataSource))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Ignores order: sizes must match and each of this group's sources must occur in the other, so
   * with duplicates [a, a] and [a, b] count as the same.
   */
  public boolean hasSameDataSources(DataGroup dataGroup)
  {
    Vector sources1 = getDataSources();
    Vector sources2 = dataGroup.getDataSources();
    if (sources1.size() != sources2.size())
      return false;
    Enumeration enumX = sources1.elements();
    while (enumX.hasMoreElements())
    {
      DataSource ds1 = (DataSource)enumX.nextElement();
      if (!dataGroup.hasDataSource(ds1))
      {
	return false;
      }
    }
    return true;
  }

  /**
   * Order-sensitive and ignores the method; it takes a DataGroup, so it overloads rather than
   * overrides equals(Object), and Vector or set lookups do not call it.
   */
  public boolean equals(DataGroup dataGroup)
  {
    if (this == dataGroup)
      return true;
    Vector sources1 = getDataSources();
    Vector sources2 = dataGroup.getDataSources();
    if (sources1.size() != sources2.size())
      return false;
    Enumeration enum1 = sources1.elements();
    Enumeration enum2 = sources2.elements();
    while (enum1.hasMoreElements())
    {
      DataSource ds1 = (DataSource)enum1.nextElement();
      DataSource ds2 = (DataSource)enum2.nextElement();
      if (!ds1.equals(ds2))
      {
        return false;
      }
    }
    return true;
  }

  public void deleteDataSource(DataSource dataSource)
  {
    // Removes only the first matching occurrence.
    _dataSources.removeElement(dataSource);
  }

  // appliances is a set of Strings with appliance names or IDs
  void expandGroups(HashSet appliances)
  {
    // Every source is copied once per appliance with its group cleared, so 2 sources and 3
    // appliances give 6; an empty appliance set leaves the group with no sources. Copies follow
    // HashSet iteration order within each source.
    Vector newDataSources = new Vector();
    Vector dataSources = getDataSources();
    for (Enumeration dataSourceE = dataSources.elements();
      dataSourceE.hasMoreElements(); )
    {
      DataSource dataSourceGroup = (DataSource)dataSourceE.nextElement();
      for (Iterator aI = appliances.iterator(); aI.hasNext(); )
      {
        String id = (String)aI.next();
	DataSource dataSourceAppliance = new DataSource(dataSourceGroup);
	dataSourceAppliance.setGroupName(null);
	dataSourceAppliance.setApplianceName(id);
	newDataSources.addElement(dataSourceAppliance);
      }
    }
    _dataSources = newDataSources;
  }

  /**
   * Unlike the request in CounterGroup.getData, this form includes the data-group-method.
   */
  public NaElement toNaElement()
  {
    NaElement nae = new NaElement("data-group");
    NaElement perfDataGroup = new NaElement("perf-data-group");
    nae.childAdd(perfDataGroup);
    perfDataGroup.childAddString("data-group-method", getMethod());
    NaElement dataSources = new NaElement("data-sources");
    perfDataGroup.childAdd(dataSources);
    for (Enumeration dE = getDataSources().elements();
      dE.hasMoreElements(); )
    {
      DataSource dataSource = (DataSource)dE.nextElement();
      dataSources.childAdd(dataSource.toNaElement());
    }
    return nae;
  }

  /**
   * Builds a label only for a single source, for example counter cpu_busy with no labels, scope or
   * instance and object system gives "cpu_busy (Global:system)"; an empty group gives "" and more
   * than one source gives "[multiple sources]".
   */
  String toUserFriendlyString()
  {
    StringBuffer sb = new StringBuffer();

    if (_dataSources.size() < 1)
      return sb.toString();

    if (_dataSources.size() == 1)
    {
      DataSource dataSource = (DataSource)_dataSources.elementAt(0);
      sb.append(dataSource.getCounterName());
      String labels = dataSource.getLabels();
      if (labels != null)
        sb.append(":" + labels);
      sb.append(" ");
      sb.append("(");
      String nameOrID = dataSource.getGroupOrApplianceName();
      if (nameOrID != null)
      {
        // A group ID is replaced by its name when Group can resolve it; otherwise the raw name or
        // ID is shown.
        String name = Group.getNameFromID(nameOrID);
        if (name != null)
          nameOrID = name;
      }
      if (nameOrID == null)
        nameOrID = "Global";
      sb.append(nameOrID);
      String perfObjectName = dataSource.getPerfObjectName();
      if (perfObjectName != null)
      {
        sb.append(":");
        sb.append(perfObjectName);
      }
      String instanceName = dataSource.getInstanceName();
      if (instanceName != null)
      {
        sb.append(":");
        sb.append(instanceName);
      }
      sb.append(")");
      return sb.toString();
    }

    sb.append("[multiple sources]");
    return sb.toString();
  }

  /**
   * @param userFriendly just composes the name/object name/instance name
   */
  public String toString(boolean userFriendly)
  {
    if (userFriendly)
      return toUserFriendlyString();
    else
      return toString();
  }

  /**
   * Sources are appended back to back with no separator between them.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("[ ");
    sb.append("Data Group ");
    sb.append("method = " + _method);
    sb.append(",");
    Enumeration dsE = _dataSources.elements();
    if (dsE.hasMoreElements())
    {
      while (dsE.hasMoreElements())
      {
        DataSource dataSource = (DataSource)dsE.nextElement();
        sb.append(dataSource.toString());
      }
    }
    else
      sb.append("(no data sources)");
    sb.append(" ]");
    return sb.toString();
  }

  /**
   * Walks to the first view's first chart's first line and fetches its data with start and end
   * time 0; an empty view, chart or line list throws and lands in the generic handler.
   */
  public static void main(String argv[])
  {
    try
    {
      DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
      dfm.setTransportHTTP();
      System.out.println("fetching global views");
      TreeSet views = View.getViews(dfm);
      System.out.println("getting first view");
      View view = (View)views.first();
      System.out.println("getting first chart in view");
      TreeSet charts = view.getCharts();
      Chart chart = (Chart)charts.first();
      System.out.println("getting first line in chart");
      Vector lines = chart.getLines();
      Line line = (Line)lines.firstElement();
      System.out.println("the line is:");
      System.out.println(line.toString());
      System.out.println("fetching all the line's data");
      DataSet dataSet = line.getData(dfm, 0L, 0L);
      System.out.println("the data is:");
      System.out.println(dataSet);
    } catch (ArrayIndexOutOfBoundsException oobe) {
      System.out.println("usage: DataGroup {dfm} {login} {password}");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
