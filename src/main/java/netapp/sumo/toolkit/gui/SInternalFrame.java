package netapp.sumo.toolkit.gui;

import javax.swing.JInternalFrame;

/** An internal frame that carries the product icon. */
public class SInternalFrame extends JInternalFrame
{
  public SInternalFrame(String title) {
    // Resizable, closable, maximizable and iconifiable.
    super(title, true, true, true, true);
    SumoBrand.setupFrame(this);
  }
}
