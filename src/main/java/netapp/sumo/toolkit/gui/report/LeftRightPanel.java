package netapp.sumo.toolkit.gui.report;

import java.awt.BorderLayout;
import java.awt.Component;

import netapp.sumo.toolkit.gui.SPanel;

/**
 * A row with one component at its left end and one at its right end.
 */
public class LeftRightPanel extends SPanel
{
    private Component _left;
    private Component _right;

    public LeftRightPanel()
    {
        setLayout(new BorderLayout());
    }

    public void setLeftComponent(Component comp)
    {
        // The old component is removed first, so each side holds at most one and the other side is
        // kept.
        if (_left != null)
            remove(_left);
        _left = comp;
        add(_left, BorderLayout.WEST);
        revalidate();
    }

    public void setRightComponent(Component comp)
    {
        if (_right != null)
            remove(_right);
        _right = comp;
        add(_right, BorderLayout.EAST);
        revalidate();
    }
}
