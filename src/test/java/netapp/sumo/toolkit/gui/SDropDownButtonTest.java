/*
 * Checks SDropDownButton with a JList as its drop component in a real frame, all on the event
 * thread. A click shows the list in a popup menu, and hiding the list closes that popup. Once the
 * list is placed in the frame itself, a click leaves it there.
 */
package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class SDropDownButtonTest
{
    /** A click pops up the drop component; hiding it closes the popup; showing it elsewhere
      * turns the drop-down off. */
    @Test
    public void popsUpItsComponentWhileItIsNotShownElsewhere() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JList list = new JList(new String[] {"filer1", "filer2"});
                SDropDownButton button = new SDropDownButton(list);
                button.setText("Filers");
                JFrame frame = new JFrame();
                frame.getContentPane().add(button, "North");
                frame.setSize(300, 200);
                frame.setVisible(true);

                // The click at 5,5 lands inside the button, and dispatchEvent handles it at once,
                // so the popup is up when the next line checks.
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                assertTrue(list.isShowing());
                // While dropped down, the list's parent is the JPopupMenu.
                JPopupMenu popup = (JPopupMenu)list.getParent();

                list.setVisible(false);
                assertFalse(popup.isVisible());
                // Hiding the list closes the popup, but the list itself is left visible, ready to
                // be shown again.
                assertTrue(list.isVisible());

                frame.getContentPane().add(list, "Center");
                frame.validate();
                assertTrue(list.isShowing());
                // The list is now showing in the content pane, so a click does not pull it back
                // into a popup.
                button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                assertTrue(list.getParent() == frame.getContentPane());
                frame.dispose();
            }
        });
    }
}
