package netapp.sumo.toolkit.gui.pane;

import java.util.List;

/**
 * A section of a {@link DividedPane}. The pane listens to its resize controls (drag to move the
 * section's edge) and its maximize controls (click to maximize it).
 */
public interface PaneSection
{
    /**
     * @return List of <code>JComponent</code> objects
     */
    public List getResizeControls();

    /**
     * @return List of <code>JComponent</code> objects
     */
    public List getMaximizeControls();

    /**
     * Turns dragging of this section's edge on or off through its resize controls.
     */
    public void setResizeControlEnabled(boolean isEnabled);

    /**
     * Puts the contents back into the section if they were moved elsewhere while the section was
     * hidden.
     */
    public void reattachContents();
}
