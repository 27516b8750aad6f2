package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.border.RaisedTopEdgeBorder;

/** A one-line status text along the bottom of a browser window. */
public class SStatusBar extends JPanel
{
  /**
   * Starts as a single space, so the bar has one line of height before any text is set.
   */
  private JLabel _label = new JLabel(" ");

  public SStatusBar() {
    super(new BorderLayout());
    setBorder(new RaisedTopEdgeBorder(2, 4, 2, 4));
    add(_label, BorderLayout.CENTER);
  }

  public void setStatusText(String text) {
    // An empty label would collapse the bar, so a blank keeps its height.
    _label.setText(text == null || text.length() == 0 ? " " : text);
  }

  /**
   * Returns a single space, not null or "", after an empty or null text was set.
   */
  public String getStatusText() {
    return _label.getText();
  }
}
