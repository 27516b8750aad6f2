/*
 * Drives DividedPane and its sections with synthetic mouse events and checks the sizes that result
 * after layout. send dispatches a button-1 event at a given y straight to a component. layOut
 * fixes the pane at 300 by 300 and lays it out, so each test calls it before reading sizes and
 * again after the events that change them. One test drags a ResizableSection divider; the other
 * clicks a WindowShadeSection arrow twice to roll the section up and then down.
 */
package netapp.sumo.toolkit.gui.pane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.Test;

public class DividedPaneTest
{
    /**
     * The event sits at x 0 and the given y, with click count 1 and no popup trigger; y is
     * relative to comp, so a negative value points above it.
     */
    private static void send(Component comp, int id, int y)
    {
        comp.dispatchEvent(new MouseEvent(comp, id, 0, 0, 1, y, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Section heights are only read after this has run, so it is needed before the first reading
     * and again after any event that changes the sizes; it returns the same pane so calls can be
     * chained.
     */
    private static DividedPane layOut(DividedPane pane)
    {
        pane.setSize(300, 300);
        pane.doLayout();
        pane.validate();
        return pane;
    }

    /** What the ResizableSection main shows: dragging the divider above the last of three
      * sections up by 60 pixels makes that section 60 pixels taller. */
    @Test
    public void draggingADividerResizesTheSections()
    {
        DividedPane pane = new DividedPane(DividedPane.VERTICAL_ORIENTATION);
        JLabel[] labels = new JLabel[3];
        double[] sizes = { .33, .33, .34 };
        for (int ii = 0; ii < 3; ii++)
        {
            labels[ii] = new JLabel("Section " + ii);
            pane.addSection(labels[ii]);
            pane.setSectionSize(labels[ii], sizes[ii]);
        }
        layOut(pane);
        // The label's parent is the section that wraps it, and that section's height is the one
        // measured.
        ResizableSection last = (ResizableSection)labels[2].getParent();
        int height = last.getHeight();
        JComponent divider = (JComponent)last.getResizeControls().get(0);

        // A press at y 1 followed by a drag to y -59 moves the divider 1 - (-59) = 60 pixels
        // upward, which is the growth the first assert expects.
        send(divider, MouseEvent.MOUSE_PRESSED, 1);
        send(divider, MouseEvent.MOUSE_DRAGGED, -59);
        send(divider, MouseEvent.MOUSE_RELEASED, -59);
        layOut(pane);
        assertEquals(height + 60, last.getHeight());
        // The last section's extra 60 pixels must come out of the other two, because the three
        // sections still fill the 300-pixel height.
        assertEquals(300, labels[0].getParent().getHeight() + labels[1].getParent().getHeight() + last.getHeight());
    }

    /** What the WindowShadeSection main shows: a click on a section's arrow rolls it up to its
      * title bar, and the next click rolls it down again. */
    @Test
    public void windowShadeArrowRollsTheSectionUpAndDown()
    {
        WindowShadeSection section = new WindowShadeSection();
        section.setTitle("Section 0");
        section.setContents(new JLabel("Contents"));
        DividedPane pane = new DividedPane();
        pane.setAlwaysFill(false);
        pane.addSection(section);
        layOut(pane);
        // The arrow is found by position, as the second child of the section's first child, so any
        // change to how WindowShadeSection builds its title bar breaks this lookup.
        Component arrow = ((Container)section.getComponent(0)).getComponent(1);
        // The minimum height is used as the title-bar height, and the rolled-up preferred height
        // must equal it.
        int titleHeight = section.getMinimumSize().height;
        assertTrue(section.getPreferredSize().height > titleHeight);

        send(arrow, MouseEvent.MOUSE_CLICKED, 1);
        assertEquals(titleHeight, section.getPreferredSize().height);
        send(arrow, MouseEvent.MOUSE_CLICKED, 1);
        // Rolled down, the preferred height is the title plus the contents' preferred height,
        // measured here on a fresh label with the same text.
        assertEquals(titleHeight + new JLabel("Contents").getPreferredSize().height,
            section.getPreferredSize().height);
    }
}
