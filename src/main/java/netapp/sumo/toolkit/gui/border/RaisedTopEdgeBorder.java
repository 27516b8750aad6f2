/*
 * Paints one horizontal line across a component's top edge in the look and feel's edge highlight
 * color; the insets, two pixels per side by default, only reserve space.
 */
package netapp.sumo.toolkit.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class RaisedTopEdgeBorder implements Border {

  private Insets _insets;
  public RaisedTopEdgeBorder() {
    _insets = new Insets(2,2,2,2);
  }
  public RaisedTopEdgeBorder(int top, int left, int bottom, int right) {
    _insets = new Insets(top, left, bottom, right);
  }
  public Insets getBorderInsets(Component c) {
    return _insets;
  }
  public boolean isBorderOpaque() {
    return true;
  }
  public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
    Color topColor = LookAndFeel.getEdgeHighlightColor();
    // drawLine includes both end points, so w=100 runs from x to x+99.
    w--;
    g.setColor(topColor);
    g.drawLine(x, y, x+w, y);
  }
}
