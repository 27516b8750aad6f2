package netapp.sumo.toolkit.gui;

import java.util.List;

import netapp.sumo.toolkit.gui.action.ActionProvider;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/** The SumoComponent interface is implemented by SUMO
  * components. A SUMO component optionally contains menus, toolbars,
  * floating toolbars, and instance-specific context menus. SUMO components
  * also fire events to their SumoComponentListeners. */
public interface SumoComponent extends ActionProvider
{
  /**
   * Implementations forward events to these listeners; the adapter notifies them in reverse order
   * of registration.
   */
  void addSumoComponentListener(SumoComponentListener listener);
  void removeSumoComponentListener(SumoComponentListener listener);
  /**
   * Fired events reach every registered listener, including those registered by parent panels
   * forwarding child events.
   */
  void fireSumoComponentEvent(SumoComponentEvent event);

  /** Adds the dynamic actions of the component to the specified list. */
  void getDynamicActions(List actions);
  /** Returns a list of context menu entries. Return an empty List object if there are no context
    * menu items.
    * @return List A list of Action objects that represent the menu entries. */
  List getPopupActions();

}
