package netapp.sumo.toolkit.common;

/**
 * Orders NameComparators by name: without case first, then with case.
 */
public class NameSorter {

    /**
     * Compares two NameComparators by name; equal names compare as 0.
     */
    public static int compare(Object o1, Object o2) {
        String name1 = ((NameComparator) o1).getName();
        String name2 = ((NameComparator) o2).getName();
        // A null name sorts before any name, and two nulls compare as 0; for example, null against
        // "a" gives 0 - 1 = -1.
        if (name1 == null || name2 == null) {
            return (name1 == null ? 0 : 1) - (name2 == null ? 0 : 1);
        }
        int diff = name1.compareToIgnoreCase(name2);
        // Names equal but for case fall back to case-sensitive order, so "Vol" and "vol" stay
        // apart.
        return (diff != 0) ? diff : name1.compareTo(name2);
    }

    /**
     * Like compare, but two different objects with equal names never compare
     * as 0, so that a sorted set keeps both.
     */
    public static int compareUnique(Object o1, Object o2) {
        int diff = compare(o1, o2);
        if (diff != 0 || o1 == o2) {
            return diff;
        }
        int hash1 = System.identityHashCode(o1);
        int hash2 = System.identityHashCode(o2);
        // Compared rather than subtracted, so the sign cannot overflow.
        return (hash1 < hash2) ? -1 : ((hash1 == hash2) ? 0 : 1);
    }
}
