package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;

/**
 * An instance of a performance object on an appliance, known by its name.
 */
public class Instance implements NameComparator {
	private String _name;

	/**
	 * Leaves the name null, so toString then returns null.
	 */
	public Instance() {
	}

	public Instance(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public String toString() {
		return _name;
	}

	/**
	 * Ignores this instance and compares the two arguments through NameSorter.
	 */
	public int compare(Object o1, Object o2) {
		return NameSorter.compare(o1, o2);
	}
}
