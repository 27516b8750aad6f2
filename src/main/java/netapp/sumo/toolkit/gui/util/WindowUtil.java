package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Set of useful utilities for manipulating a window.
 *
 */
public class WindowUtil
{
  private WindowUtil()
  {
  } // no need to extend this

  /**
   * Returns the frame that contains the component.
   * <p/>
   * The first window ancestor of the component is located; if it is a
   * javax.swing.JFrame it is returned.
   *
   * @param c the component to find the frame for.
   * @return the frame or <code>null</code> if the window ancestor is not a frame.
   */
  public static JFrame getParentFrame(Component c)
  {
    if (c != null)
    {
      Window window = SwingUtilities.getWindowAncestor(c);
      if (window instanceof JFrame)
        return (JFrame) window;
    }
    return null;
  }

  /**
   * Returns the frame that has the focus.
   *
   * @return the current top-level object or <code>null</code> if a frame was not located.
   */
  public static JFrame getFocusedFrame()
  {
    Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    if (window instanceof JFrame)
    {
      return (JFrame) window;
    }

    return null;
  }

  /**
   * Centers the window passed in on the Component passed in.
   *
   * @param comp   the component to center the window on, if null then it centers on the screen.
   * @param window the window to be centered
   */
  public static void centerWindow(Window window, Component comp)
  {
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle bounds;
    if (comp == null)
    {
      bounds = new Rectangle(0, 0, d.width, d.height);
    }
    else
    {
      // getBounds is relative to comp's parent, not the screen. Centering is only exact when comp
      // is a top-level window or its parent sits at the screen origin.
      bounds = comp.getBounds();
    }
    Rectangle windowBounds = window.getBounds();

    // A window larger than the target gives a negative diff, shifting it left or up. The clamps
    // below then pull it back onto the screen.
    int xdiff = (bounds.width - windowBounds.width) / 2;
    int ydiff = (bounds.height - windowBounds.height) / 2;
    int x = bounds.x + xdiff;
    int y = bounds.y + ydiff;

    // Keeps the right and bottom edges on the primary screen. The width and height come from
    // Toolkit, so extra monitors are not considered.
    if ((x + windowBounds.width) > d.width)
    {
      int change = (x + windowBounds.width) - d.width;
      x -= change;
    }
    if ((y + windowBounds.height) > d.height)
    {
      int change = (y + windowBounds.height) - d.height;
      y -= change;
    }

    // Applied last, so when the window is bigger than the screen its top-left corner stays visible
    // and the overflow goes off the right and bottom.
    if (x < 0)
      x = 0;
    if (y < 0)
      y = 0;

    window.setLocation(x, y);
  }
}
