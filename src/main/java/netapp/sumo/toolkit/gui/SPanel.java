package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;
import netapp.sumo.toolkit.gui.util.SumoComponentUtil;

/** A panel that forwards the SumoComponentEvents of its contained components
 *  to its own SumoComponentListeners. */
public class SPanel extends JPanel implements SumoComponent
{
  /**
   * Holds this panel's own listeners; events fired here reach them in reverse order of
   * registration.
   */
  private SumoComponentAdapter _sumoCompAdapter = new SumoComponentAdapter();
  /**
   * One forwarder is shared by every child, so the same instance must be passed to add and remove
   * for deregistration to match.
   */
  private EventForwarder _eventForwarder = new EventForwarder();

  public void addSumoComponentListener(SumoComponentListener listener) {
    _sumoCompAdapter.addSumoComponentListener(listener);
  }

  public void removeSumoComponentListener(SumoComponentListener listener) {
    _sumoCompAdapter.removeSumoComponentListener(listener);
  }

  public void getDynamicActions(List actions){
    SumoComponentUtil.getDynamicActions(this, actions);
  }

  public List getPopupActions(){
    return _sumoCompAdapter.getPopupActions();
  }

  public void fireActionChanged() {
    _sumoCompAdapter.fireActionChanged();
  }

  public void fireSumoComponentEvent(SumoComponentEvent e){
    _sumoCompAdapter.fireSumoComponentEvent(e);
  }

  /** Adds the specified component to this panel and registers with the component
      for SumoComponentEvents. */
  public Component add(Component comp){
    // Registers before the component is added, so events the child fires from then on reach this
    // panel's listeners.
    SumoComponentUtil.addSumoComponentListener(_eventForwarder, comp);
    return super.add(comp);
  }
  
  /** Adds the specified component to this panel and registers with the component
  for SumoComponentEvents. */
  public void add(Component comp, Object constraints){
    SumoComponentUtil.addSumoComponentListener(_eventForwarder, comp);
    super.add(comp, constraints);
  }

  /** Removes the specified component and deregisters as a SumoComponentListener
      for the specified component. */
  public void remove(Component comp){
    SumoComponentUtil.removeSumoComponentListener(_eventForwarder, comp);
    super.remove(comp);
  }

  /**
   * The comp argument is ignored; every current child is removed through remove(Component) so each
   * one is also deregistered.
   */
  public void removeAll(Component comp) {
    // Takes a copy of the children first, because removing while walking the live child list would
    // skip entries.
    Component[] comps = getComponents();
    for (int ii=0; ii < comps.length; ii++){
      remove(comps[ii]);
    }
  }

  /** Override this method to receive notification that an event has been received
      from one of the contained components. */
  protected void receivedSumoComponentEvent(SumoComponentEvent e) {
    // Default behaviour passes the child's event straight on to this panel's own listeners.
    fireSumoComponentEvent(e);
  }

  private class EventForwarder implements SumoComponentListener {
    public void onSumoComponentEvent(SumoComponentEvent e) {
      receivedSumoComponentEvent(e);
    }
  }
}
