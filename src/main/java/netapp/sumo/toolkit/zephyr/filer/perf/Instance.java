package netapp.sumo.toolkit.zephyr.filer.perf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/** 
 * A named counter value of a performance object instance.
 *
 */

public class Instance implements NameComparator {

    /** The instance's name */
  String _name;

    /** The instance's value */
  String _value;

    /** The timestamp associated with the instance's value */
  long _timestamp = 0;

    /** Create an unnamed instance */
  Instance() {
  }

    /** Create a new instance called instanceName */
  Instance(String instanceName) {
    setName(instanceName);
  }

    /**
     * Create a new instance with the given name, value and timestamp.
     *
     * @param counterData The NaElement describing the counter data.
     * @param timestamp The time/date the counter was sampled.
     */
  public Instance(NaElement counterData, long timestamp) {
    this(counterData.childGetString("name"));
    _value = counterData.childGetString("value");
    _timestamp = timestamp;
  }

    /**
     * Create a new instance with the given name and value.
     *
     * @param counterData The NaElement describing the counter data.
     */
  public Instance(NaElement counterData) {
    // A timestamp of 0 means the sample time is unknown.
    this(counterData, 0);
  }

    /** Set the instance's name */
  public void setName(String instanceName) {
    _name =  instanceName;
  }

    /** Return the instance's name */
  public String getName() {
    return _name;
  }

    /** Return the instance's value */
  public String getValue() {
    return _value;
  }

    /** Return the instance's timestamp */
  public long getTimestamp() {
    return _timestamp;
  }

    /** Set the instance's timestamp */
  public void setTimestamp(long timestamp) {
    _timestamp = timestamp;
  }

	/** 
     * Return a Hashtable of Instances keyed by counter name, taken from
     * the first instance data returned for the object.
     *
     * @param server The ZephyrServer to query
     * @param object The object's name
     * @param instanceNames A Vector of instanceNames to filter.
     * @param counterNames A Vector of counterNames to filter.
     **/
	static Hashtable getInstances(ZephyrServer server, String object,
                                  Vector instanceNames, Vector counterNames) throws
								       AuthenticationException,
								       NaException {
	  
	  Hashtable ht = new Hashtable();
	  
	  NaElement input = new NaElement("perf-object-get-instances");
	  input.childAddString("objectname", object);
	  // A null or empty filter list leaves that element out of the request, which asks for all
	  // counters or all instances.
	  if (counterNames != null && counterNames.size() > 0) {
		  NaElement counters = new NaElement("counters");
		  input.childAdd(counters);
		  for (int i = 0; i < counterNames.size(); i++) {
			    counters.childAddString("name", (String) counterNames.elementAt(i));
		  }
	  }
	  if (instanceNames != null && instanceNames.size() > 0) {
		  NaElement instances = new NaElement("instances");
		  input.childAdd(instances);
		  for (int i = 0; i < instanceNames.size(); i++) {
			    instances.childAddString("name", (String) instanceNames.elementAt(i));
		  }
	  }
	  NaElement results = server.getResult(input);
	  // A failed result gives an empty table, which looks just like having no matching data.
	  if (!results.resultsStatus()) {
	    return ht;
	  }
	  
	  String stampS = results.childGetString("timestamp");
	  // The timestamp must be present and numeric, or parseLong throws NumberFormatException,
	  // which is not declared here.
	  long stamp = Long.parseLong(stampS);
	  
	  NaElement instances = results.childGet("instances");
      // Only the first instance-data element is read, so with several instances requested the
      // others are ignored.
      NaElement instanceData = instances.childGet("instance-data");
      if (instanceData == null) {
    	  return(ht);
      }
      // The returned name is discarded. The result is keyed by counter name only, not by instance.
      instanceData.childGetString("name");
	  NaElement counters = instanceData.childGet("counters");

	  Vector counterV = counters.childrenGet();

	  Enumeration iE = counterV.elements();
	  while (iE.hasMoreElements()) {
	    NaElement counterData = (NaElement)iE.nextElement();
	    Instance instance = new Instance(counterData, stamp);
	    
	    // A repeated counter name overwrites the earlier entry in the table.
	    ht.put(instance.getName(), instance);
	  }

	  return ht;
	}

	/** 
     * Return a Hashtable of Instances, keyed by counter name, for the
     * instance instanceName.
     *
     * @param server The ZephyrServer to query
     * @param object The object's name
     * @param instanceName A name of an instance to filter for.
     *
     **/
	static Hashtable getInstances(ZephyrServer server, String object,
                                  String instanceName) throws
								       AuthenticationException,
								       NaException {
	  return getInstances(server, object, instanceName, null);
	}

	/** 
     * Return a Hashtable of Instances keyed by counter name.
     *
     * @param server The ZephyrServer to query
     * @param object The object's name
     * @param instanceName A name of an instance to filter for.
     * @param counterName A name of a counter to filter for.
     **/
	static Hashtable getInstances(ZephyrServer server, String object,
                                  String instanceName,
                                  String counterName) throws
								       AuthenticationException,
								       NaException {
	  Vector counterNames = null;
	  
	  // Each single name is wrapped in a one-element Vector, and null stays null so it means no
	  // filter.
	  if(counterName != null) {
		  counterNames = new Vector();
		  counterNames.add(counterName);
	  }
	  
	  Vector instanceNames = null;
	  
	  if(instanceName != null) {
		  instanceNames = new Vector();
		  instanceNames.add(instanceName);
	  }

	  return(getInstances(server, object, instanceNames, counterNames));	  
	}

	/** 
     * Return a Set of instance names for the object.
     *
     * @param server The ZephyrServer to query
     * @param object The object's name
     **/
	static TreeSet getInstanceNames(ZephyrServer server, 
					String object) throws
								       AuthenticationException,
								       NaException {

	  NaElement input = new NaElement("perf-object-instance-list-info");
	  input.childAddString("objectname", object);
	  NaElement results = server.getResult(input);
	  if (!results.resultsStatus()) {
	    return new TreeSet();
	  }

	  NaElement instances = results.childGet("instances");     
	  return Zephyr.getSortedNames(instances);
	}

	public String toString() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("[ ");

	  sb.append("name=" + _name);
	  sb.append(",");
	  sb.append("value=" + _value);
	  sb.append(",");
	  sb.append("timestamp=" + _timestamp);

	  sb.append(" ]");
	  return sb.toString();
	}

	public int compare(Object o1, Object o2) {
	  return NameSorter.compare(o1, o2);
	}

	public static void main (String argv[]) {
	  String instanceNameArg = null;
	  String counterNameArg = null;
	  int argc = 0;
	  try {
	    // Flag scanning walks every argument, including the three positional ones. A trailing -i
	    // or -c with no value throws out-of-bounds and prints the usage.
	    while (argc < argv.length) {
	      if (argv[argc].equals("-i")) {
		argc++;
		instanceNameArg = argv[argc];
		argc++;
	      }
	      else if (argv[argc].equals("-c")) {
		argc++;
		counterNameArg = argv[argc];
		argc++;
	      }
	      else {
	      	argc++;
	      }
	    }
	    Filer filer = new Filer(argv[0], new Credentials(argv[1]));

	    TreeSet instanceNames;
	    if (instanceNameArg == null) {
	      // Without -i, every instance of the object is queried in turn, one request per instance.
	      instanceNames = getInstanceNames(filer, argv[2]);
	    }
	    else {
	      instanceNames = new TreeSet();
	      instanceNames.add(instanceNameArg);
	    }

	    Iterator iI = instanceNames.iterator();
	    while (iI.hasNext()) {
	      String instanceName = (String)iI.next();
	      System.out.println(instanceName);
	      Hashtable ht = getInstances(filer, argv[2], instanceName,
					  counterNameArg);
	      Enumeration ie = ht.elements();
	      while (ie.hasMoreElements()) {
                Instance instance = (Instance)ie.nextElement();
                System.out.println("    " + instance.getName() + "=" +
                                   instance.getValue());
	      }	      
	    }
	  }
	  catch (ArrayIndexOutOfBoundsException oobe) {
	    System.out.println("usage: Instance {filer} {passwd} {objectname} [-i {instancename}] [-c {countername}]");
	  }
	  catch (Exception e) {
	    System.out.println(e);
	    e.printStackTrace();
	  }

	}
}
