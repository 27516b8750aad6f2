package netapp.sumo.toolkit.gui.action;

/** A window that refreshes its ActionModel from the dynamic actions of its components. */
public interface ActionModelUpdater
{
  /**
   * Rebuilds the window's ActionModel from what its components offer now.
   */
  void updateActions();
}
