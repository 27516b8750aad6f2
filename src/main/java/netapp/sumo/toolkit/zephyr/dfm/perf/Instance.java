package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;

/**
 * A named instance of a performance object on an appliance, as DFM lists it.
 *
 */

public class Instance implements NameComparator {

    /** The instance's name */
  String _name;

    /** Create an unnamed instance, used as the comparator of instance sets */
  Instance() {
  }

    /** Create a new instance called instanceName */
  public Instance(String instanceName) {
    setName(instanceName);
  }

    /** Set the instance's name */
  public void setName(String instanceName) {
    _name = instanceName;
  }

    /** Return the instance's name */
  public String getName() {
    return _name;
  }

  public String toString() {
    return _name;
  }

  public int compare(Object o1, Object o2) {
    return NameSorter.compare(o1, o2);
  }
}
