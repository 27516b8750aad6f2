package netapp.sumo.toolkit.zephyr;

/**
 * An object which is related to or derived from a Zephyr object should implement
 * this interface.
 */
public interface ZephyrChild
{
  /**
   * Get the parent Zephyr server to which this data (e.g., InitiatorGroup,
   * Volume, etc.) object is related.
   *
   * @return  The ZephyrServer.
   */
  public ZephyrServer getParentServer();
}
