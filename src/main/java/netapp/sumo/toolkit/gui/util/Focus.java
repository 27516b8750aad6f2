package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;

/**
 * Focus queries.
 */
public class Focus
{
    private Focus() {}

    /**
     * Returns true if the permanent focus owner is the component or lies inside it.
     */
    public static boolean isPermanentFocusOwner(Component comp)
    {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
        // isDescendingFrom counts the component itself. The permanent owner stays set during a
        // temporary focus loss, so the answer holds then as well.
        return owner != null && comp != null && SwingUtilities.isDescendingFrom(owner, comp);
    }
}
