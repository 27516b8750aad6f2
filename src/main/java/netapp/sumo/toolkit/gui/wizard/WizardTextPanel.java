/*
 * Shows a block of text in a single JLabel that fills the panel, wrapping the given string in html
 * tags so Swing renders it as HTML.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that contains HTML text for the wizard.
 * 
 */
public class WizardTextPanel extends JPanel {

    /** Label that shows text */
    private JLabel _label;

    public WizardTextPanel() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc;

        setLayout(gbl);

        _label = new JLabel();

        gbc = new GridBagConstraints();
        // Leaves 7 pixels above, 15 on each side and 40 below the text.
        gbc.insets = new Insets(7, 15, 40, 15);
        // Weights of 1 with BOTH fill let the label take all spare room as the panel resizes.
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbl.setConstraints(_label, gbc);
        add(_label);
    }

    public WizardTextPanel(String htmlText) {
        this();
        setText(htmlText);
    }

    public void setText(String htmlText) {
        // A null argument shows the word null, since string concatenation turns null into that
        // text.
        _label.setText("<html>" + htmlText + "</html>"); // no I18N
    }
}
