package netapp.sumo.toolkit.common;

import java.util.Comparator;

/**
 * An object with a name, that also compares objects of its kind, usually by
 * name (see NameSorter), so that it can order a TreeSet of them.
 */
public interface NameComparator extends Comparator {

    /**
     * The name the ordering uses; NameSorter accepts null here and puts it first.
     */
    public String getName();
}
