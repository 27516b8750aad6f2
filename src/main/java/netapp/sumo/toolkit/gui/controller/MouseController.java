package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/** Calls its hooks on the mouse clicks and popup requests of the component. */
public class MouseController extends Controller
{
  /**
   * One listener instance, so onDetach removes exactly what onAttach added.
   */
  private MouseAdapter _listener = new MouseAdapter() {
    public void mouseClicked(MouseEvent e) {
      if (SwingUtilities.isLeftMouseButton(e))
        onLeftButtonClicked(e);
    }

    // Platforms report the popup gesture on press or on release, so both are checked.
    public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger())
        onPopupTrigger(e);
    }

    public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger())
        onPopupTrigger(e);
    }
  };

  public void onLeftButtonClicked(MouseEvent e) {
  }

  /** The platform's context menu gesture (a right click on most systems). */
  public void onPopupTrigger(MouseEvent e) {
  }

  protected void onAttach(Component comp) {
    comp.addMouseListener(_listener);
  }

  protected void onDetach(Component comp) {
    comp.removeMouseListener(_listener);
  }
}
