/*
 * Paints one horizontal line along a component's bottom edge in the look and feel's edge shadow
 * color; the insets, one pixel per side by default, only reserve space.
 */
package netapp.sumo.toolkit.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class UnderlineBorder implements Border {

  private Insets _insets;
  public UnderlineBorder() {
    _insets = new Insets(1,1,1,1);
  }
  public UnderlineBorder(int top, int left, int bottom, int right) {
    _insets = new Insets(top, left, bottom, right);
  }
  public Insets getBorderInsets(Component c) {
    return _insets;
  }
  public boolean isBorderOpaque() {
    return true;
  }
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color color = LookAndFeel.getEdgeShadowColor();
    // With inclusive end points, w=100 and h=20 put the line from x to x+99 on row y+19, the last
    // row inside the area.
    w--; h--;
    g.setColor(color);
    g.drawLine(x, y+h, x+w, y+h);
  }
}
