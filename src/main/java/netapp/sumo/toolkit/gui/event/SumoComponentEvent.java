package netapp.sumo.toolkit.gui.event;

/** An event that a SumoComponent sends to its SumoComponentListeners. Subclasses
  * say what happened; SPanel forwards the events of its children up the panel chain. */
public class SumoComponentEvent
{
  /**
   * Carries no data; the subclass type tells what happened.
   */
  public SumoComponentEvent() {
  }
}
