package netapp.sumo.toolkit.gui.report;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SPanel;

/**
 * Contents under a title bar. The title can be moved right, to line up with a part of the
 * contents.
 */
public class TitledPanel extends SPanel
{
    private int _inset;
    private SPanel _titleBar;
    private Component _title;
    private JComponent _contents;

    /**
     * @param inset the space in pixels around the title
     */
    public TitledPanel(int inset)
    {
        _inset = inset;
        setLayout(new BorderLayout());
        _titleBar = new SPanel();
        _titleBar.setLayout(new BorderLayout());
        _titleBar.setBackground(LookAndFeel.getSelectionWithFocusColor());
        add(_titleBar, BorderLayout.NORTH);
        // Starts the title at the left edge, with the inset on all four sides.
        setTitleLocation(0);
    }

    public void setTitle(Component title)
    {
        // The old title is removed first, so the bar holds only one title.
        if (_title != null)
            _titleBar.remove(_title);
        _title = title;
        _titleBar.add(_title, BorderLayout.CENTER);
        _titleBar.revalidate();
        _titleBar.repaint();
    }

    /**
     * Starts the title at x pixels from the left edge.
     */
    public void setTitleLocation(int x)
    {
        // The inset is added to x: inset 4 and x 20 start the title 24 pixels in.
        _titleBar.setBorder(BorderFactory.createEmptyBorder(_inset, x + _inset, _inset, _inset));
        // This is called while the contents are laid out, so the bar is laid out here and now.
        _titleBar.validate();
    }

    public void setContents(JComponent contents)
    {
        // The old contents are removed first, so the centre holds only the newest.
        if (_contents != null)
            remove(_contents);
        _contents = contents;
        add(_contents, BorderLayout.CENTER);
    }
}
