package netapp.sumo.toolkit.gui.form;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A row of buttons aligned to the right edge of the panel. Subclasses add
 * their buttons and the padding between them from left to right, then call
 * finish().
 */
public class ButtonPanel extends JPanel
{
    private static final int MARGIN = 6;

    public ButtonPanel()
    {
        // No right margin, so the last button sits at the panel's right edge.
        setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, 0));
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        // The glue takes all spare width to the left of the buttons.
        add(Box.createHorizontalGlue());
    }

    protected void addButton(JButton button)
    {
        // Buttons come after the glue, so they stay at the right, in the order they were added.
        add(button);
    }

    protected void addPadding(int pixels)
    {
        add(Box.createHorizontalStrut(pixels));
    }

    /**
     * Lays the row out again once all buttons are in; it may be called more than once.
     */
    public void finish()
    {
        revalidate();
    }
}
