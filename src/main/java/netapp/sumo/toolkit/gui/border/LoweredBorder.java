package netapp.sumo.toolkit.gui.border;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * A one-pixel border on each side that makes the component look sunk into its surroundings.
 */
public class LoweredBorder implements Border {

  private Insets _insets;
  public LoweredBorder() {
    _insets = new Insets(1,1,1,1);
  }
  public Insets getBorderInsets(Component c) {
    return _insets;
  }
  /**
   * The four lines cover every inset pixel, so the whole border area is painted.
   */
  public boolean isBorderOpaque() {
    return true;
  }
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    // Shadow on the top and left edges, highlight on the bottom and right: the area looks
    // sunk into its surroundings.
    w--; h--;
    // The last pixel column is at x+w-1, hence the decrement: a width of 10 ends at x+9.
    g.setColor(LookAndFeel.getEdgeShadowColor());
    g.drawLine(x, y, x+w, y);
    g.drawLine(x, y, x, y+h);
    g.setColor(LookAndFeel.getEdgeHighlightColor());
    g.drawLine(x, y+h, x+w, y+h);
    g.drawLine(x+w, y, x+w, y+h);
  }
}
