package netapp.sumo.toolkit.gui;

/** Identifies an action in an ActionModel. Ids are compared by identity, so each id
  * is one shared constant; the name is only for reading. */
public class ActionId
{
  /** The id of a menu separator node. */
  public static final ActionId SEPARATOR = new ActionId("separator");

  /**
   * No equals is defined, so two ids with the same name are still different ids.
   */
  private String _name;

  public ActionId(String name) {
    _name = name;
  }

  public String toString() {
    return _name;
  }
}
