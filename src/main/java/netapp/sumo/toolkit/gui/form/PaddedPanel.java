package netapp.sumo.toolkit.gui.form;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel that keeps a margin around its inner panel; content goes into
 * the inner panel.
 */
public class PaddedPanel extends JPanel
{
    private static final int PADDING = 10;

    private JPanel _innerPanel;

    public PaddedPanel()
    {
        // Both single-cell grids make the inner panel, and what goes in it, fill the space inside
        // the margin.
        setLayout(new GridLayout(1, 1));
        setBorder(BorderFactory.createEmptyBorder(PADDING, PADDING, PADDING, PADDING));
        _innerPanel = new JPanel(new GridLayout(1, 1));
        add(_innerPanel);
    }

    public JPanel getInnerPanel()
    {
        return _innerPanel;
    }
}
