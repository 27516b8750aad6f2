package netapp.sumo.toolkit.zephyr.filer.perf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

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
* This class represents a hierachy of objects, counters and instances
* in the performance managment space. Performance object names can be
* retrieved from a Server like so
* <PRE>
		TreeSet perfObjects = PerfObject.getObjectNames(filer);
 </PRE>
 *
 * Objects have Counters and Instances:
 * <PRE>
		Iterator oI = perfObjects.iterator();
		while (oI.hasNext()) {
		  String objectName = (String)oI.next();
		  PerfObject po = new PerfObject(objectName);
		  System.out.println(objectName);
		  TreeSet counters = po.getCounters(filer);

		  Iterator cI = counters.iterator();
		  while (cI.hasNext()) {
		    Counter counter = (Counter)cI.next();
		    System.out.println("    Counter: " + 
			       counter.getName() + " (" +
			       counter.getDescription() + ")");
		  }

		  TreeSet instances = po.getInstanceNames(filer);
		  Iterator iI = instances.iterator();
		  while (iI.hasNext()) {
		    String name = (String)iI.next();
		    System.out.println("    Instance Name: " + name);
		    Hashtable ht = po.getInstances(filer, name);
		    Enumeration e = ht.keys();
		    while (e.hasMoreElements()) {
		      Instance instance = (Instance)ht.get((String)e.nextElement());
		      System.out.println("    " + instance);
		    }	      
		  }
		}
  </PRE>     
 *
 * @see Counter
 * @see Instance
 *
 */

public class PerfObject implements NameComparator {

    /**
     * Represents statistics for the CIFS protocol stack.
     */
  public static final String OBJECT_CIFS   = "CIFS";

    /**
     * Represents processor statistics.
     */
  public static final String OBJECT_CPU    = "CPU";

    /**
     * Represents disk statistics.
     */
  public static final String OBJECT_DISK   = "DISK";

    /**
     * Represents statistics for the FCP protocol.
     */
  public static final String OBJECT_FCP    = "FCP";

    /**
     * Represents interface statistics.
     */
  public static final String OBJECT_IFNET  = "IFNET";

    /**
     * Represents statistics for the iSCSI protocol stack.
     */
  public static final String OBJECT_ISCSI  = "ISCSI";

    /**
     * Represents statistics for LUNs.
     */
  public static final String OBJECT_LUNS   = "LUNS";

    /**
     * Represents statistics for the NFS protocol stack.
     */
  public static final String OBJECT_NFS    = "NFS";

    /**
     * Represents NVRAM statistics.
     */
  public static final String OBJECT_NVRAM  = "NVRAM";

    /**
     * Represents statistics for this performance object.
     */
  public static final String OBJECT_PERF   = "PERF";

    /**
     * Represents read ahead statistics.
     */
  public static final String OBJECT_RA     = "RA";

    /**
     * Represents RAID statistics.
     */
  public static final String OBJECT_RAID   = "RAID";

    /**
     * Represents RAID stripe statistics.
     */
  public static final String OBJECT_RAID_STRIPE_HIST = "RAID_STRIPE_HISTO";

    /**
     * Represents processor independent statistics.
     */
  public static final String OBJECT_SYSTEM = "SYSTEM";

    /**
     * Represents Target HBA statistics.
     */
  public static final String OBJECT_TARGET_HBA = "TARGET_HBA";

    /**
     * Represents statistics for the volumes available in the system.
     */
  public static final String OBJECT_VOLUME = "VOLUME";

    /**
     * Represents block allocator statistics.
     */
  public static final String OBJECT_WAFL   = "WAFL";

    /**
     * Represents the name of the PerfObject.
     */
  String _name;

  PerfObject(String name) {
    setName(name);
  }

  public void setName(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  /** 
   * Return a Set containing all Counters for the PerfObject.
   *
   * @param server the ZephyrServer to query.
   */
  public TreeSet getCounters(ZephyrServer server) throws 
							 AuthenticationException,
							 NaException {
    return (Counter.getCounters(server, getName()));
  }

  /** 
   * Return a Set of Instance names for the PerfObject.
   *
   * @param server the ZephyrServer to query.
   */
  public TreeSet getInstanceNames(ZephyrServer server) throws 
							      AuthenticationException,
							      NaException {
    return (Instance.getInstanceNames(server, getName()));
  }

  /** 
   * Return a Hashtable containing all Instances of the PerfObject.  
   * Hashtable values are Instances keyed by their counter name.
   *
   * @param server the ZephyrServer to query.
   */
  public Hashtable getInstances(ZephyrServer server, 
				String instanceName) throws 
							       AuthenticationException,
							       NaException {
    return (Instance.getInstances(server, getName(), instanceName));
  }

  /** 
   * Return a Hashtable containing all Instances of the PerfObject.  
   * Hashtable values are Instances keyed by their counter name.
   *
   * @param server the ZephyrServer to query.
   */
  public Hashtable getInstances(ZephyrServer server, 
				String instanceName, 
				String counterName) throws 
							       AuthenticationException, NaException {
    return (Instance.getInstances(server, getName(), instanceName, counterName));
  }

  /** 
   * Return a Set contain all PerfObject names.
   *
   * @param server the ZephyrServer to query.
   */
  public static TreeSet getObjectNames(ZephyrServer server) throws
								    AuthenticationException,
								    NaException {
    // One request lists every object name. A failed status gives an empty set rather than
    // throwing.
    NaElement results = server.getResult(new NaElement("perf-object-list-info"));
    if (!results.resultsStatus()) {
      return new TreeSet();
    }

    NaElement objects = results.childGet("objects");
    // Names come back sorted, so objects print in name order below.
    return(Zephyr.getSortedNames(objects));
  }


  /**
   * Ordering by name through NameSorter lets a PerfObject act as a TreeSet comparator, as Counter
   * and Instance do.
   */
  public int compare(Object o1, Object o2) {
    return NameSorter.compare(o1, o2);
  }

  public static void main (String argv[]) {

    boolean showInstances = false;
    boolean showCounters = false;

    // Flags are scanned from index 2, after filer and password, in any order. Other arguments are
    // ignored.
    for (int i = 2; i < argv.length; i++) {
      if (argv[i].equals("-i")) {
        showInstances = true;
      }
      if (argv[i].equals("-c")) {
	showCounters = true;
      }
    }

    try {
      // Too few arguments raises ArrayIndexOutOfBoundsException here, which is caught below and
      // prints the usage line.
      Filer filer = new Filer(argv[0], new Credentials(argv[1]));

      TreeSet perfObjects = getObjectNames(filer);
      Iterator oI = perfObjects.iterator();
      while (oI.hasNext()) {
        String objectName = (String)oI.next();
        PerfObject po = new PerfObject(objectName);
        System.out.println(objectName);
        if (showCounters) {
          TreeSet counters = po.getCounters(filer);

          Iterator cI = counters.iterator();
          while (cI.hasNext()) {
            Counter counter = (Counter)cI.next();
            System.out.println("    Counter: " + 
                               counter.getName() + " (" +
                               counter.getDescription() + ")");
          }
        }
        // With -i, one instance-list request is made per object plus one get-instances request per
        // instance, so the call count grows with the instance count.
        if (showInstances) {
          TreeSet instances = po.getInstanceNames(filer);
          Iterator iI = instances.iterator();
          while (iI.hasNext()) {
            String name = (String)iI.next();
            System.out.println("    Instance Name: " + name);
            // Each instance is fetched with no counter filter, so the whole counter set of its
            // first instance data is returned.
            Hashtable ht = po.getInstances(filer, name);
            Enumeration e = ht.keys();
            while (e.hasMoreElements()) {
              Instance instance =
                (Instance)ht.get((String)e.nextElement());
              System.out.println("    " + instance);
            }	      
          }
        }
      }

    }
    catch (ArrayIndexOutOfBoundsException oobe) {
      System.out.println("usage: PerfObject {filer} {password} [-i] [-c]");
    }
    catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
    }

  }
	
}
