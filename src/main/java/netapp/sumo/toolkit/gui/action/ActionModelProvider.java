package netapp.sumo.toolkit.gui.action;

/** A window that holds the ActionModel for the components inside it. */
public interface ActionModelProvider
{
  /**
   * Returns the one model that the window's components share.
   */
  ActionModel getActionModel();
}
