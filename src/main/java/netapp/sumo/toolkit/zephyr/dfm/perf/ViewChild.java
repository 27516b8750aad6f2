/*
 * Holds the name and owning View shared by the named parts of a view, and makes each instance
 * usable as a comparator through NameSorter.compareUnique.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;

/**
* Base class for the named children of a View.
*/
public abstract class ViewChild implements NameComparator, ZephyrProducer {

    String _name;

    /**
     * Null until set by the two-argument constructor or by setParentView, which only this package
     * can call.
     */
    View _parentView = null;

    ViewChild() { }

    public ViewChild(String name) {
        setName(name);
    }

    public ViewChild(String name, View parentView) {
        setName(name);
        setParentView(parentView);
    }

    public void setName(String name) { _name = name; }
    public String getName() { return _name; }

    void setParentView(View parentView) { _parentView = parentView; }
    View getParentView() { return _parentView; }
    
    public int compare(Object o1, Object o2) {
        return NameSorter.compareUnique(o1,o2);
    }
    
}
