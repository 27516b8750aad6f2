package netapp.sumo.toolkit.gui.event;

/** Tells the listeners that the dynamic actions of a component have changed. */
public class ActionChangeEvent extends SumoComponentEvent
{
  /**
   * Carries no data; the event itself is the message.
   */
  public ActionChangeEvent() {
  }
}
