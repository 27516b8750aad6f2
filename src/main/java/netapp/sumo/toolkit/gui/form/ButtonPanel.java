package netapp.sumo.toolkit.gui.form;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A row of buttons aligned to the right edge of the panel. Subclasses add
 * their buttons and the padding between them in order, then call finish()
 * to lay the row out.
 */
public class ButtonPanel extends JPanel
{
    private static final int MARGIN = 6;

    private Vector _components = new Vector();

    public ButtonPanel()
    {
        setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, 0));
    }

    protected void addButton(JButton button)
    {
        _components.addElement(button);
    }

    protected void addPadding(int pixels)
    {
        _components.addElement(Box.createHorizontalStrut(pixels));
    }

    /**
     * Lays out the buttons and padding added so far; calling it again lays the
     * row out anew.
     */
    public void finish()
    {
        removeAll();
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(Box.createHorizontalGlue());
        for (int ii = 0; ii < _components.size(); ii++)
        {
            add((JComponent) _components.elementAt(ii));
        }
        revalidate();
    }
}
