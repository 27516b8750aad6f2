package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;

import javax.swing.JTextField;

/**
 * Wraps a JTextField with the Field API.
 */
public class TextField extends TextComponentField
{
    /**
     * Creates a TextField with the given label, starter value and columns;
     * with 0 columns the text field stretches to fill its cell.
     */
    public TextField(String label, String value, int cols)
    {
        JTextField textField = new JTextField(value, cols);
        // With 0 columns the preferred width is tiny, so the field fills its cell instead.
        setComponentFill(cols == 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE);
        // A minimum equal to the preferred size keeps a tight grid cell from squeezing the field.
        textField.setMinimumSize(textField.getPreferredSize());

        setLabel(label);
        setTextComponent(textField, false);
    }
}
