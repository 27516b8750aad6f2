package netapp.sumo.toolkit.gui.table;

import java.util.Comparator;

/**
 * Used to give the table a Comparator and specify the default sort method.
 */
public interface SortedTableColumn extends Comparator {

	/** Default sorting method. */
    public static final int SORT_DEFAULT = 0;
    /** Sort from the smallest number or date to the largest number or date. */
    public static final int SORT_ASCENDING = 1;
    /** Sort from the largest number or date to the smallest number or date. */
    public static final int SORT_DESCENDING = -1;

    // Comparator interface.
    public int compare(Object object1, Object object2);
    /**
     * Returns SORT_DEFAULT, SORT_ASCENDING or SORT_DESCENDING.
     */
    public int getDefaultSortMethod();

}
