package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Comparator;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.host.Host;

/**
 * A data source is a specific perf-object/counter/instance set.
 * (may be either an appliance or a group)
 */
public class DataSource implements Comparator, ZephyrProducer
{

// PRIVATE AND PROTECTED
	// Appliance
	String _applianceName;

	// Group
	String _groupName;

	// Mutual
	String _perfObjectName;
	String _counterName;
	String _instanceName;
	String _labels;

// CONSTRUCTOR
	DataSource()
	{
	}

	/**
	 * Appliance or group is set by the public constructors, and exactly one of them is set there.
	 */
	private DataSource(	PerfObject perfObject, Counter counter,
						Instance instance, String labels)
	{
		setPerfObjectName (perfObject.getName() );
		setCounterName(counter.getName());
		setInstanceName(instance.getName());
		setLabels(labels);
	}

	/**
	 * Construct a datasource for an appliance.
	 */
	public DataSource(	Host appliance, PerfObject perfObject, Counter counter,
						Instance instance, String labels)
	{
		this(perfObject, counter, instance, labels);
		setApplianceName(appliance.getName());
	}

	/**
	 * Construct a datasource for a group.
	 */
	public DataSource(	Group group, PerfObject perfObject, Counter counter,
						Instance instance, String labels)
	{
		this(perfObject, counter, instance, labels);
		setGroupName(group.getName());
	}

	/**
	 * Construct a datasource for an appliance.
	 */
	public DataSource(Host appliance, PerfObject perfObject, Counter counter,	Instance instance)
	{
		this(appliance, perfObject, counter, instance, null);
	}

	/**
	 * Construct a datasource for a group.
	 */
	public DataSource(	Group group, PerfObject perfObject, Counter counter,
						Instance instance)
	{
		this(group, perfObject, counter, instance, null);
	}

	/**
	 * Copy Constructor
	 */
	public DataSource(DataSource dataSource)
	{
		// Strings are immutable, so sharing the references gives an independent copy.
		setApplianceName( dataSource.getApplianceName() );
		setGroupName( dataSource.getGroupName() );
		setPerfObjectName( dataSource.getPerfObjectName() );
		setCounterName( dataSource.getCounterName() );
		setInstanceName( dataSource.getInstanceName() );
		setLabels( dataSource.getLabels() );
	}

// PACKAGE - FROM ZEPHYRCONSUMER
	/**
	 * Construct a data source from a DFM XML Element.
	 * <pre>
	 * <collection -unspecified->
     *   -- choice 1 of 2 --
     *  <appliance-name-or-id>appliance</appliance-name-or-id>
     *   -- choice 2 of 2 --
     *  <group-name-or-id>table</group-name-or-id>
     *  <object-name>table</object-name>
     *  <instance-name>instance_name</instance-name>
     *  <counter-name>counter_name</counter-name>
     *  <label-names>labels</label-names>
	 * </collection>
	 * </pre>
	 */
	public DataSource (NaElement nae)
	{
		// If we get an appliance, set it
		setApplianceName( nae.childGetString("appliance-name-or-id") );
		// If we get a group, set it
		setGroupName(nae.childGetString("group-name-or-id") );
		// Set the other fields
		setPerfObjectName( nae.childGetString("object-name") );
		setCounterName(nae.childGetString("counter-name"));
		setInstanceName(nae.childGetString("instance-name"));
		setLabels(nae.childGetString("label-names"));
	}
	
// PUBLIC API
	/**
	 * Get the name of the group or appliance.
	 */
	public String getGroupOrApplianceName()
	{
		// If both names are set, the group name is returned.
		if(isTypeGroup())
		{
			return _groupName;
		}
		return _applianceName;
	}
	
	public String getGroupName()
	{
		return _groupName;
	}
	
	public void setGroupName(String groupName)
	{
		_groupName = groupName;
	}
	
	public String getApplianceName()
	{
		return _applianceName;
	}
	
	public void setApplianceName(String applianceName)
	{
		_applianceName = applianceName;
	}

	public String getPerfObjectName()
	{
		return _perfObjectName;
	}
	
	public void setPerfObjectName(String perfObjectName)
	{
		_perfObjectName = perfObjectName;
	}
	
	public String getCounterName()
	{
		return _counterName;
	}
	
	public void setCounterName(String counterName)
	{
		_counterName = counterName;
	}
	
	public String getInstanceName()
	{
		return _instanceName;
	}
	
	public void setInstanceName(String instanceName)
	{
		_instanceName = instanceName;
	}

	public String getLabels()
	{
		return _labels;
	}
	
	public void setLabels(String labels)
	{
		_labels = labels;
	}

	/**
	 * Query the units for the data source.
	 */
	public String getUnits()
	{
		// The object and counter name together form the lookup key; the instance does not matter.
		return UnitMap.getUnit(_perfObjectName, _counterName);
	}

	/**
	 * Get the data for a data source from its counter group.
	 */
	public static DataSet getData(
		DFM dfm, CounterGroup counterGroup, DataSource dataSource,
		long startTime, long endTime
	) throws NaException
	{
		return counterGroup.getData(dfm,dataSource,startTime, endTime);
	}
	
	/**
	  * Get the data for this object.
	  */
	public DataSet getData(
		DFM dfm, CounterGroup counterGroup, long startTime, long endTime
	) throws NaException
	{
		return getData(dfm, counterGroup, this, startTime, endTime);
	}

	/**
	 * Is this DataSource an appliance type?
	 */
	public boolean isTypeAppliance()
	{
		if(_applianceName != null)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Is this DataSource a group type?
	 */
	public boolean isTypeGroup()
	{
		if(_groupName != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Produce an XML representation of our state.
	 */
	public NaElement toNaElement()
	{
		// Optional fields are written only when non-null, so the output reads back through the
		// NaElement constructor.
		NaElement source = new NaElement("perf-data-source");

		if(isTypeAppliance())
		{
			source.childAddString("appliance-name-or-id",_applianceName);
		}

		if(isTypeGroup())
		{
			source.childAddString("group-name-or-id",_groupName);
		}

		source.childAddString("object-name",_perfObjectName);
		source.childAddString("counter-name",_counterName);

		if(_instanceName != null)
		{
			source.childAddString("instance-name", _instanceName);
		}

		if(_labels != null)
		{
			source.childAddString("label-names",_labels);
		}

		return source;
	}
	
// ZEPHYRCONSUMER
	
	/**
	 * Return a String representation of this data source.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		
		sb.append("Data Source ");
		sb.append("(");
		if(isTypeAppliance())
		{
			sb.append("appliance=" + _applianceName);
			sb.append(",");
		}
		if(isTypeGroup())
		{
			sb.append("group=" + _groupName);
			sb.append(",");
		}
		sb.append("perfObj=" + _perfObjectName);
		sb.append(",");
		sb.append("instance=" + _instanceName);
		sb.append(",");
		sb.append("counter=" + _counterName);
		if(_labels != null)
		{
			sb.append(",");
			sb.append(_labels);
		}
		sb.append(")");
		sb.append(" ]");
		return sb.toString();
	}

// IMPLEMENT COMPARATOR
	/**
	 * Equality test.
	 */
	public boolean equals(DataSource dataSource)
	{
		if(this == dataSource) 		return true;	// efficiency for identical objects
		if(this.compare(this, dataSource) == 0) return true;
		return false;
	}
	
	/**
	 * comparator
	 */
	public int compare(Object o1, Object o2)
	{
		int n;
		DataSource s1 = (DataSource)o1;
		DataSource s2 = (DataSource)o2;

		// The order is appliance, group, perf object, counter, instance, labels; a missing field
		// sorts first.
		if( (n = compare(s1._applianceName, s2._applianceName)) != 0)
		{
			return n;
		}
		if( (n = compare(s1._groupName, s2._groupName)) != 0)
		{
			return n;
		}
		if( (n = compare(s1._perfObjectName, s2._perfObjectName)) != 0)
		{
			return n;
		}
		if( (n = compare(s1._counterName, s2._counterName)) != 0)
		{
			return n;
		}
		if( (n = compare(s1._instanceName, s2._instanceName)) != 0)
		{
			return n;
		}
		if( (n = compare(s1._labels, s2._labels)) != 0)
		{
			return n;
		}
		return 0;
	}

	private static int compare(String name1, String name2)
	{
		if(name1 == null || name2 == null)
		{
			return (name1 == null ? 0 : 1) - (name2 == null ? 0 : 1);
		}
		return name1.compareTo(name2);
	}
	
// MAIN
	/**
	 * Test driver.
	 * usage: DataSource
	 *     {dfm-server} {user} {password}
	 *     {cgroup} {filer} {perfObj} {instance} {counter} [{start} {end}]
	*/
	public static void main(String [] argv)
	{
	try
	{
		// Default
		DataSource source = new DataSource();
	
		// Get args
		CounterGroup group 	= new CounterGroup(argv[3]);
		source.setApplianceName(argv[4]);
		source.setPerfObjectName(argv[5]);
		source.setInstanceName(argv[6]);
		source.setCounterName(argv[7]);

		// Connect to the DFM server
		Credentials cred = new Credentials(argv[1], argv[2]);
		DFM dfm = new DFM(argv[0], cred);
		dfm.setTransportHTTP();
		
		// Set start and end (seconds)
		long startTime;
		long endTime;
		// Without a start and end, the last 10 minutes in epoch seconds are used.
		if(argv.length < 9)
		{
			endTime 		= System.currentTimeMillis() / 1000; 	// seconds
			startTime		= endTime  - 10*60;		// back 10 minutes
		}
		else
		{
			// Giving a start without an end lands in the usage message through the index
			// exception.
			startTime		= Long.parseLong(argv[8]);
			endTime 		= Long.parseLong(argv[9]);
		}

		// Do Work
		System.out.println("Getting this data source:");
		System.out.println(source);
		DataSet ds 	= source.getData(dfm, group, startTime, endTime);
		System.out.println(ds);
	}
	catch(ArrayIndexOutOfBoundsException oobe)
	{
		System.out.println("usage: DataSource {dfm-server} {user} {password} {cgroup} {filer} {perfObj} {instance} {counter} [{start} {end}]");
		System.out.println("  example: DataSource {dfm} {user} {password} \"System Basic\" {filer} system system nfs_ops");
	}
	catch(Exception e)
	{
		System.out.println(e);
		e.printStackTrace();
	}
	}


}
