package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

/** A dialog that carries the product icon and is placed over its owner the first
  * time it is shown. */
public class SDialog extends JDialog
{
  /**
   * Only the first showing places the dialog; later showings keep wherever it was moved.
   */
  private boolean _hasShown;

  public SDialog(JFrame frame, boolean modal) {
    super(frame, modal);
    SumoBrand.setupDialog(this);
  }

  public SDialog(JFrame frame, String title, boolean modal) {
    super(frame, title, modal);
    SumoBrand.setupDialog(this);
  }

  public SDialog(JDialog dialog, String title, boolean modal) {
    super(dialog, title, modal);
    SumoBrand.setupDialog(this);
  }

  /** Returns the frame that owns this dialog, directly or through other dialogs. A
    * dialog made without an owner has Swing's shared hidden frame as its owner. */
  public Frame frameOf() {
    Window owner = getOwner();
    // Walks up through owning dialogs; returns null if no frame is in the chain.
    while (owner != null && !(owner instanceof Frame))
      owner = owner.getOwner();
    return (Frame)owner;
  }

  public void setVisible(boolean b) {
    if (b && !_hasShown) {
      _hasShown = true;
      // Placed before super.setVisible, so the dialog appears in place rather than jumping there.
      setLocation(getNextLocation(getPreferredSize()));
    }
    super.setVisible(b);
  }

  /** Centres the dialog, at its current size, over its owner. */
  protected Point getNextLocation(Dimension size) {
    // Centring uses the dialog's current size, so size or pack it before it is first shown.
    setLocationRelativeTo(getOwner());
    return getLocation();
  }
}
