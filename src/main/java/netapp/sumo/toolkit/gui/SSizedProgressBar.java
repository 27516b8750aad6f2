package netapp.sumo.toolkit.gui;

import java.awt.Dimension;

import javax.swing.JProgressBar;

/** A progress bar that keeps one fixed size in any layout. */
public class SSizedProgressBar extends JProgressBar
{
  public SSizedProgressBar(Dimension size) {
    // Equal minimum, preferred and maximum sizes stop any layout from stretching or shrinking the
    // bar.
    setMinimumSize(size);
    setPreferredSize(size);
    setMaximumSize(size);
  }
}
