package netapp.sumo.toolkit.gui.pane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SPanel;

/**
 * A vertical {@link ResizableSection} with a title above its contents. Clicking the title
 * maximizes the section.
 */
public class ResizableTitledSection extends ResizableSection
{
    private JLabel _title;
    private SPanel _holder;
    private JComponent _sectionContents;

    public ResizableTitledSection()
    {
        // True asks for the vertical kind of section.
        super(true);
        // A space keeps the title one line high before setTitle is called.
        _title = new JLabel(" ");
        _title.setFont(_title.getFont().deriveFont(Font.BOLD));
        _title.setOpaque(true);
        _title.setBackground(LookAndFeel.getLoweredPanelColor());
        _title.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        _holder = new SPanel();
        _holder.setLayout(new BorderLayout());
        _holder.add(_title, BorderLayout.NORTH);
        // The holder becomes the section's contents; this class's setContents puts components
        // inside the holder, below the title.
        super.setContents(_holder);
    }

    public void setTitle(String text)
    {
        _title.setText(text);
    }

    public void setContents(JComponent contents)
    {
        // The old contents are removed first, so the centre holds only one component.
        if (_sectionContents != null)
            _holder.remove(_sectionContents);
        _sectionContents = contents;
        _holder.add(_sectionContents, BorderLayout.CENTER);
        _holder.revalidate();
        _holder.repaint();
    }

    public List getMaximizeControls()
    {
        List list = super.getMaximizeControls();
        // The parent's list is extended, so the title and the parent's controls both maximize.
        list.add(_title);
        return list;
    }

    /**
     * The contents may have been shown elsewhere while this section was hidden (such as in the
     * drop-down of a viewer title).
     */
    public void reattachContents()
    {
        // Only contents that left the holder are put back; otherwise nothing changes.
        if (_sectionContents != null && _sectionContents.getParent() != _holder)
            setContents(_sectionContents);
    }
}
