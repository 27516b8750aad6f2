package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.form.PaddedPanel;

/**
 * Represents a more typical "Wizard-like" interface for wizard pages, that has a
 * title panel, content panel, and image panel, all different in color. Fill in
 * the title and content using the abstract methods.
 * 
 */
abstract class EdgeWizardPage extends WizardPage
{
    // Define constants:
    private static final Color CONTENT_PANEL_BGCOLOR = Color.WHITE;

    /**
     * All three regions share one color, so the different-colors layout looks uniform as long as
     * these stay the same.
     */
    private static final Color TITLE_PANEL_BGCOLOR = Color.WHITE;

    private static final Color IMAGE_PANEL_BGCOLOR = Color.WHITE;

    // Define panels for each region of the layout.
    private JPanel _imagePanel;

    private JLabel _imageLabel;

    private JPanel _contentPanel;

    private JPanel _titlePanel;

    private JLabel _titleLabel;

    /**
     * Lays out the image panel and the image on the panel.
     */
    private void createImagePanel()
    {
        // A zero gap leading flow layout puts the icon flush in the top-left corner of its region.
        _imagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

        _imagePanel.setBackground(IMAGE_PANEL_BGCOLOR);

        _imageLabel = new JLabel();

        ImageIcon img = getImageIcon();

        // Throws a NullPointerException if getImageIcon returns null. setSize only holds until the
        // layout manager lays the panel out again.
        _imagePanel.setSize(new Dimension(img.getIconWidth(), img.getIconHeight()));

        _imageLabel.setIcon(img);

        _imagePanel.add(_imageLabel);
    }

    private void createPagePanel()
    {
        // Only the inner panel is stored; content is added to it later in layoutPage.
        PaddedPanel contentPanelHolder = new PaddedPanel();

        _contentPanel = contentPanelHolder.getInnerPanel();

        // Both the inner panel and its holder are colored, so no padding shows in another color.
        _contentPanel.setBackground(CONTENT_PANEL_BGCOLOR);
        contentPanelHolder.setBackground(CONTENT_PANEL_BGCOLOR);
    }

    /**
     * Lays out the title panel and its contents.
     */
    private void createTitlePanel()
    {
        _titlePanel = new JPanel();
        _titleLabel = new JLabel();

        _titlePanel.setBackground(TITLE_PANEL_BGCOLOR);

        GridBagLayout gbl = new GridBagLayout();

        _titlePanel.setLayout(gbl);

        // The title is read once here, so a later change to getTitle does not reach the label.
        String titleText = getTitle();

        // Wrapping the text in HTML lets the label set the font and size; the title itself is
        // inserted as given, without escaping.
        _titleLabel.setText(new StringBuilder().append("<html><font face='Verdana,Arial' size='+1'>")
                .append(titleText).append("</font></html>").toString());

        _titleLabel.setHorizontalAlignment(SwingConstants.LEFT);

        GridBagConstraints gbc = new GridBagConstraints();

        // The label fills the whole title panel, with 7 pixels of padding at top and bottom and 15
        // at the sides.
        gbc.insets = new Insets(7, 15, 7, 15);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(_titleLabel, gbc);

        _titlePanel.add(_titleLabel);
    }

    /**
     * The layout of the page is established.
     */
    public final void layoutPage()
    {
        // Create each region of the layout.
        createImagePanel();
        // The regions must be built before the constraints below refer to them.
        createTitlePanel();
        // This sets _contentPanel, which is given constraints further down.
        createPagePanel();

        // Add the three regions to the content pane.
        GridBagLayout gbl = new GridBagLayout();

        this.setLayout(gbl);

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        // The image spans two rows, so the title and the content both sit to its right.
        gbc.gridheight = 2;
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;

        gbl.setConstraints(_imagePanel, gbc);

        this.add(_imagePanel);

        gbc = new GridBagConstraints();

        // REMAINDER makes the title end its row, so the content starts on the next row in the same
        // column.
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        gbl.setConstraints(_titlePanel, gbc);

        this.add(_titlePanel);

        gbc = new GridBagConstraints();

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1.0;
        // Only the content grows to take spare height; the title keeps its preferred height.
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        gbl.setConstraints(_contentPanel, gbc);

        // Called once, at layout time, so subclasses build their content here.
        JPanel content = getPageContent();

        content.setBackground(CONTENT_PANEL_BGCOLOR);

        if ( this.isScrollable() )
        {
            // In a scrollable page content, the content panel holds a scroll
            // pane, that holds the page content.
            JScrollPane scroll = new JScrollPane(content,
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

            // The scroll pane's default border is removed so the content blends into the white
            // region.
            scroll.setBorder(BorderFactory.createEmptyBorder());
            _contentPanel.add(scroll);
        }
        else
        {
            // In the non-scrollable page content, the content panel holds the
            // page content.
            _contentPanel.add(content);
        }

        this.add(_contentPanel);
    }

    // *** Template Methods ***//

    /**
     * @see WizardPage#onEntry()
     */
    public void onEntry()
    {
        // Optionally overriden.
    }

    /**
     * Overridden to return a JPanel of the wizard page.
     * 
     * @return the page's content
     */
    public abstract JPanel getPageContent();

    /**
     * Overridden to specify a title, will display above the content.
     * 
     * @return the title
     */
    public abstract String getTitle();

    /**
     * The default image for an EdgeWizardPage is used, but can be overriden to
     * another icon image if necessary.
     * 
     * @return Icon image of the edge panel
     */
    protected ImageIcon getImageIcon()
    {
        // This is the default icon; it must not be null, because createImagePanel reads its width
        // and height.
        return IconFactory.getIcon(IconFactory.EDGE_WIZARD_PAGE);
    }

}
