package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SLabel;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextField;

/** The FormSectionPanel is used as a container for Form objects so
that they can be displayed together, with an icon, title and
description.
 */
public class FormSectionPanel extends JPanel {

    private FormGridPanel _formGrid;

    /** Constructor for the FormSectionPanel
     */    
    public FormSectionPanel() {

        setOpaque(false);
        // A 1x1 GridLayout makes the form grid fill the whole panel.
        setLayout(new GridLayout(1,1));
                
        _formGrid = new FormGridPanel();
        _formGrid.setBorder(BorderFactory.createEmptyBorder(0,7,5,5));
        
        add(_formGrid);
    }

    /** Sets the title of the section.  This is displayed inside of a 
    TitledBorder.
    */
    public void setTitle(String title) {
        
        // Spaces pad the title so the border line does not touch the text.
        setBorder(new LocalTitledBorder(" " + title + " "));
    }

    /** Sets the icon that is to be displayed with the section.  This
    is placed to the upper-left of the description and contents.
     */
    public void setIcon(ImageIcon icon) {

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        // The icon spans all rows in column 0, leaving column 1 for description (row 0) and
        // contents (row 1).
        c.gridheight = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.NORTHWEST;
        // The right inset of 10 separates the icon from the text column.
        c.insets = new Insets(0,0,0,10);
        _formGrid.insert(new JLabel(icon), c);
    }

    /** Sets the description of the section.  This is a line of text that is
    displayed directly below the title.
     */
    public void setDescription(String description) {

        SLabel label = new SLabel(description);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill   = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0d;
        // Bottom inset of 8 separates the description from the contents below it.
        c.insets = new Insets(0,0,8,0);
        
        _formGrid.insert(label,c);
    }

    public void setContents(JComponent comp) {

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill   = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0d;

        // Contents share column 1 with the description and stretch horizontally with weightx 1.0.
        _formGrid.insert(comp,c);
    }
        
    private class LocalTitledBorder extends TitledBorder {

        public LocalTitledBorder(String title) {
            
            super(title);

            setTitleColor(LookAndFeel.getPropertyTitleColor());
            setTitleJustification(TitledBorder.LEFT);
        }
    }
    
    public static void main(String[] args) {
        
        LookAndFeel.setLookAndFeel();
        
        FormGridPanel contents = new FormGridPanel();
        
        CheckBoxField cbf = new CheckBoxField("Check this field", false);
        // A width of 2 lets the checkbox label span both columns of the example grid.
        cbf.getLabelConstraints().gridwidth = 2;
        contents.overlay(cbf, 0, 0);
        
        TextField tf1 = new TextField("Hello", "", 20);
        tf1.setLayout(Field.LAYOUT_PUSH_TO_CENTER);
        
        contents.overlay(tf1, 1, 1);
        
        TextField tf2 = new TextField("Goodbye", "", 20);
        tf2.setLayout(Field.LAYOUT_PUSH_TO_CENTER);
        
        contents.overlay(tf2, 1, 2);
        
        FormSectionPanel sect = new FormSectionPanel();
        sect.setTitle("Form Section");
        sect.setIcon(IconFactory.getIcon(IconFactory.FOLDER_ICON_LARGE));
        sect.setDescription("This is a form description.");
        sect.setContents(contents);
        
        
        JFrame frame = new JFrame();
        frame.getContentPane().add(sect);
        frame.pack();
        frame.setVisible(true);
        
    }
}
