package netapp.sumo.toolkit.zephyr.filer.perf;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
* A performance counter of a performance object.
*
*/

public class Counter implements NameComparator {

    /** The name of the counter */
  String _name;

    /** The name of the base counter */
  String _baseCounter;

    /** A textual description of the counter */
  String _desc;

    /** The labels of the counter */
  String[] _labels;

    /** The counter's properties */
  String _properties;

    /** The counter's type */
  String _type;

    /** A textual description of the counter's unit of measurement */
  String _unit;


    /**
     * The name of the NFSv3 total counter.
     */
  public static final String NFS_V3_TOTAL = "nfs_v3_total";

    /**
     * The name of the NFSv3 operations percentage counter.
     */
  public static final String NFS_V3_OPS_PCNT = "nfs_v3_ops_pcnt";

    /** Necessary so that a TreeSet can compare two Counter objects */
  Counter() {
  }

    /** Builds a counter with a name but unknown attributes */
  public Counter(String name) {
    setName(name);
  }

    /** Builds a Counter with the details found in a counterInfo object. */
  public Counter(NaElement counterInfo) {

    // The name comes first through this(...), so any later field that is missing from counterInfo
    // stays null.
    this(counterInfo.childGetString("name"));
    _baseCounter = counterInfo.childGetString("base-counter");
    _desc = counterInfo.childGetString("desc");
    _properties = counterInfo.childGetString("properties");
    _type = counterInfo.childGetString("type");
    _unit = counterInfo.childGetString("unit");
    setLabels(counterInfo.childGet("labels"));
  }

    /** Sets the name of the Counter */ 
  public void setName(String name) {
    _name =  name;
  }

    /** Returns the name of the Counter */
  public String getName() {
    return _name;
  }

    /** 
    * Sets the labels associated with the Counter.
    * @param labels the labels element.
  */
  private void setLabels(NaElement labels) {
    
    // Without a labels element _labels stays null, and getLabels() then returns null rather than
    // an empty array.
    if (labels == null) {
      return;
    }

    String labelInfo = labels.childGetString("label-info");
    // Labels arrive as one comma-separated string, for example "a,b,c" becomes {"a","b","c"}.
    // Empty tokens are skipped, so "a,,b" gives two labels.
    StringTokenizer st = new StringTokenizer(labelInfo, ",");

    Vector labelV = new Vector();

    while (st.hasMoreTokens()) {
      labelV.addElement(st.nextToken());
    }

    _labels = (String[])labelV.toArray(new String[0]);
  }

    /** Return the base counter */
  public String getBaseCounter() {
    return _baseCounter;
  }

    /** Return a textual description of the counter */ 
  public String getDescription() {
    return _desc;
  }

    /** Return the labels associated with the counter. */
  public String[] getLabels() {
    return _labels;
  }

    /** Return a textual list of the Counters labels. */
  public String getLabelsString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[ ");
    // A null _labels still prints as "[  ]", so callers always get a bracketed string.
    if (_labels != null) {
      for (int i = 0; i < _labels.length; i++) {
        sb.append(_labels[i]);
        if ( i < _labels.length - 1) {
          sb.append(" , ");
        }
      }
    }
    sb.append(" ]");
    return sb.toString();
  }

    /**
     * Return the properties of the counter.
     **/
  public String getProperties() {
    return _properties;
  }

    /** Return the value type of the counter */
  public String getType() {
    return _type;
  }

    /** Return the unit of measurement for the counter */
  public String getUnit() {
    return _unit;
  }

	/** Return a TreeSet describing all the counters in a perfObject.
	    <p>
     * @param server The ZephyrServer to query
     * @param object The object's name
     **/
	static TreeSet getCounters(ZephyrServer server, String object) throws
								       AuthenticationException,
								       NaException {
	  // The empty Counter serves only as the comparator, so counters are ordered and de-duplicated
	  // by name through NameSorter.
	  TreeSet counterTree = new TreeSet(new Counter());

	  NaElement input = new NaElement("perf-object-counter-list-info");
	  input.childAddString("objectname", object);
	  NaElement results = server.getResult(input);
	  // A failed result yields an empty set instead of an exception, so callers cannot tell
	  // failure from an object with no counters.
	  if (!results.resultsStatus()) {
	    return counterTree;
	  }

		NaElement counters = results.childGet("counters");
		Vector counterV = counters.childrenGet();

		Enumeration cE = counterV.elements();
		while (cE.hasMoreElements()) {
		  NaElement counterInfo = (NaElement)cE.nextElement();
		  Counter counter = new Counter(counterInfo);
		  // A counter whose name matches one already in the set is dropped, because the TreeSet
		  // treats equal names as duplicates.
		  counterTree.add(counter);
		}

		return counterTree;
	}

	public String toString() {
	  StringBuffer sb = new StringBuffer();
	  sb.append("[ ");

	  sb.append("name=" + _name);
	  sb.append(",");
	  sb.append("baseCounter=" + _baseCounter);
	  sb.append(",");
	  sb.append("desc=" + _desc);
	  sb.append(",");
	  sb.append("labels=");
	  // Each label is followed by a comma, trailing one included, for example "(a,b,)". With no
	  // labels this prints "null".
	  if (_labels != null) {
	    sb.append("(");
	    for (int i = 0; i < _labels.length; i++) {
	      sb.append(_labels[i]);
	      sb.append(",");
	    }
	    sb.append(")");
	  }
	  else {
	    sb.append(_labels);
	  }
	  sb.append(",");
	  sb.append("properties=" + _properties);
	  sb.append(",");
	  sb.append("type=" + _type);
	  sb.append(",");
	  sb.append("unit=" + _unit);

	  sb.append(" ]");
	  return sb.toString();
	}

	public int compare(Object o1, Object o2) {
	  return NameSorter.compare(o1, o2);
	}

	public static void main (String argv[]) {
	  try {
	    // The arguments are filer, password and object name. A missing one lands in the
	    // out-of-bounds catch below and prints the usage line.
	    Filer filer = new Filer(argv[0], new Credentials(argv[1]));

	    TreeSet counters = getCounters(filer, argv[2]);
	    Iterator cI = counters.iterator();

	    while (cI.hasNext()) {
	      Counter counter = (Counter)cI.next();
	      System.out.println("  " + counter.getName());
	      System.out.println("    Desc:   " + counter.getDescription());
	      System.out.println("    Base:   " + counter.getBaseCounter());
	      System.out.println("    Prop:   " + counter.getProperties());
	      System.out.println("    Unit:   " + counter.getUnit());
	      System.out.println("    Type:   " + counter.getType());
	      System.out.println("    Labels: " + counter.getLabelsString());
	    }
	  }
	  catch (ArrayIndexOutOfBoundsException oobe) {
	    System.out.println("usage: Counter {filer} {passwd} {objectname}");
	  }
	  catch (Exception e) {
	    System.out.println(e);
	    e.printStackTrace();
	  }

	}

}
