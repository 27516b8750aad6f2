package netapp.sumo.toolkit.gui.event;

/** Receives the SumoComponentEvents fired by a SumoComponent. */
public interface SumoComponentListener
{
  /**
   * Called for every event, whatever its subclass; test the type to react.
   */
  void onSumoComponentEvent(SumoComponentEvent event);
}
