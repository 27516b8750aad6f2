package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/** Calls its hooks when the component is shown or hidden, or becomes displayable or
  * not displayable. Subclasses override the hooks they need. */
public class ComponentHierarchyController extends Controller implements HierarchyListener
{
  public void onShown(HierarchyEvent e) {
  }

  public void onHidden(HierarchyEvent e) {
  }

  public void onDisplayable(HierarchyEvent e) {
  }

  public void onNotDisplayable(HierarchyEvent e) {
  }

  /**
   * One event may carry both flags, so both checks run and two hooks can fire; showing is reported
   * before displayability.
   */
  public void hierarchyChanged(HierarchyEvent e) {
    Component comp = getComponent();
    if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
      if (comp.isShowing())
        onShown(e);
      else
        onHidden(e);
    }
    if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0) {
      if (comp.isDisplayable())
        onDisplayable(e);
      else
        onNotDisplayable(e);
    }
  }

  /**
   * Controller calls this at most once per attach, so the listener is never added twice.
   */
  protected void onAttach(Component comp) {
    comp.addHierarchyListener(this);
  }

  protected void onDetach(Component comp) {
    comp.removeHierarchyListener(this);
  }
}
