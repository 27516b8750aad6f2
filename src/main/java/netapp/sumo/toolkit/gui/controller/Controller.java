package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;

/** A controller listens to one component and reacts to it. setComponent detaches it
  * from the old component and attaches it to the new one; attach and detach may also
  * be called on their own, and each does nothing when already in that state. */
public abstract class Controller
{
  private Component _component;
  private boolean _isAttached;

  /**
   * Detaching first takes the listeners off the old component before the field changes; a null
   * component stays detached.
   */
  public void setComponent(Component comp) {
    detach();
    _component = comp;
    attach();
  }

  public Component getComponent() {
    return _component;
  }

  public void attach() {
    // With no component there is nothing to attach to; setComponent calls this again once one is
    // set.
    if (_isAttached || _component == null)
      return;
    _isAttached = true;
    onAttach(_component);
  }

  public void detach() {
    if (!_isAttached)
      return;
    _isAttached = false;
    onDetach(_component);
  }

  /** Adds this controller's listeners to the component. */
  protected abstract void onAttach(Component comp);

  /** Removes the listeners that onAttach added. */
  protected abstract void onDetach(Component comp);
}
