package netapp.sumo.toolkit.gui.event;

import java.util.HashMap;

/** Asks a viewer to show an object (a page). Named properties carry what else the
  * viewer needs to show it. */
public class ShowEvent extends SumoComponentEvent
{
  private Object _object;
  /**
   * Each event has its own map, so properties set on one never show on another.
   */
  private HashMap _properties = new HashMap();

  public ShowEvent() {
  }

  public ShowEvent(Object object) {
    _object = object;
  }

  public Object getObject() {
    return _object;
  }

  public void setObject(Object object) {
    _object = object;
  }

  /**
   * Setting a name again replaces its earlier value.
   */
  public void setProperty(String name, Object value) {
    _properties.put(name, value);
  }

  /** Returns null for a property that was never set. */
  public Object getProperty(String name) {
    return _properties.get(name);
  }
}
