package netapp.sumo.toolkit.gui;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.event.ActionChangeEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/** SumoComponentAdapter provides default behavior for managing the SumoComponentListeners for
  * the SumoComponent interface. Classes may use this adapter to provide a default
  * implementation of the SumoComponent interface. */
public class SumoComponentAdapter implements SumoComponent
{
  /**
   * Adding and removing lock on this list, but firing reads it without the lock.
   */
  private ArrayList _listeners = new ArrayList();

// METHODS ***********************************************************************************************

  protected SumoComponentAdapter() {
  }

  /** SumoComponentListeners are notified whenever the component receives a SumoComponentEvent. */
  public void addSumoComponentListener(SumoComponentListener listener){
    synchronized(_listeners){
      _listeners.add(listener);
    }
  }

  /**
   * Removes only one entry, so a listener added twice is still notified once after one removal.
   */
  public void removeSumoComponentListener(SumoComponentListener listener){
    synchronized(_listeners){
      _listeners.remove(listener);
    }
  }

  /** Notifies the SumoComponentListeners that the SumoComponent has received an event. */
  public void fireSumoComponentEvent(SumoComponentEvent event){
    // Inform the listeners in the reverse order they were added
    for(int ii = _listeners.size()-1; ii >= 0; ii--){
      // Walking backwards by index still works if a listener removes itself during notification.
      SumoComponentListener listener = (SumoComponentListener)_listeners.get(ii);
      listener.onSumoComponentEvent(event);
    }
  }
  
  /** Do nothing. Subclasses should override this method to add actions to the action model. */
  public void getDynamicActions(List actions){ }
  
  /** Returns a list of context menu entries. Override this method to add more specific entries. */
  public List getPopupActions(){
    // Returns a new empty list on each call, so callers may change it freely.
    return new ArrayList();
  }

  /** Causes an ActionChangeEvent to be sent to the SumoComponentListeners. */
  public void fireActionChanged() {
    // Each call sends a fresh event with no payload beyond its type.
    fireSumoComponentEvent(new ActionChangeEvent());
  }
  

}
