package netapp.sumo.toolkit.gui.action;

import java.util.List;

/** A component that offers dynamic actions (ActionNodes) to the browser that holds it. */
public interface ActionProvider
{
  /** Adds the component's current ActionNodes to the list. */
  void getDynamicActions(List actions);
}
