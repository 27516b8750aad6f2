package netapp.sumo.toolkit.zephyr.filer.perf;

/**
* An interface for classes that receive Instance events.
*
* @see InstanceMonitor
*/

public interface InstanceListener {

  /** Called when an Instance is received. */
  void receiveInstance(Instance instance);

}
