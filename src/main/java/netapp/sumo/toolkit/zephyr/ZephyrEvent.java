package netapp.sumo.toolkit.zephyr;

import netapp.sumo.toolkit.event.UserLogEvent;

/**
 * A UserLogEvent in the zephyr package.
 */
public class ZephyrEvent extends UserLogEvent
{
  // ------- Constructors
  public ZephyrEvent(int eventPriority, String userMessage) {
    // The priority and message are passed to UserLogEvent unchanged.
    super(eventPriority, userMessage);
  }
}
