package netapp.sumo.toolkit.gui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A label that wraps its text over several lines and keeps the line breaks in it. */
public class SLabel extends JTextArea
{
  public SLabel(String text) {
    super(text);
    setLineWrap(true);
    setWrapStyleWord(true);
    // Read-only, unfocusable and see-through, so it reads and paints like a label over its parent.
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setForeground(UIManager.getColor("Label.foreground"));
    setFont(UIManager.getFont("Label.font"));
  }
}
