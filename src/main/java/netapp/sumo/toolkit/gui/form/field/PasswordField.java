package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Wraps a JPasswordField with the Field API.
 */
public class PasswordField extends Field
{
    private JPasswordField _passwordField;

    /**
     * Creates a PasswordField with the given label, starter
     * value and columns settings. A typical example of how
     * this class could be used can be seen below.
     *
     * <pre>
     *      // Create the password field
     *      PasswordField field = new PasswordField("Password:", "", 20);
     *
     *      // Add it to a frame/panel/applet and put it in a visible location
     *      JFrame frame = new JFrame();
     *      frame.getContentPane().add(field);
     *      frame.pack();
     *      frame.setVisible(true);
     * </pre>
     *
     */
    public PasswordField(String label, String value, int cols)
    {
        _passwordField = new JPasswordField(value);
        // setColumns runs before setComponent, so the width hint from the columns is in place when
        // setComponent fixes the size.
        setColumns(cols);

        // Register a document listener to get document change events
        _passwordField.getDocument().addDocumentListener(new DocumentListener()
        {
            // Does nothing
            public void changedUpdate(DocumentEvent e)
            {
            }

            // Lets change listeners know that the password was changed
            public void insertUpdate(DocumentEvent e)
            {
                fireChanged();
            }

            // Lets change listeners know that the password was changed
            public void removeUpdate(DocumentEvent e)
            {
                fireChanged();
            }
        });

        setLabel(label);
        setComponent(_passwordField);
    }

    // ------------------------------------------------------------------------
    // Public Methods

    /** Sets the password fields columns and size settings */
    public void setColumns(int cols)
    {
        // With zero columns there is no width hint, so the component stretches horizontally to
        // fill its cell instead.
        if(cols == 0)
        {
            setComponentFill(GridBagConstraints.HORIZONTAL);
        }
        else
        {
            // A fixed column count keeps the component at its own width
            setComponentFill(GridBagConstraints.NONE);
        }

        _passwordField.setColumns(cols);

        // When changing the number of columns we need
        // to reset our minimum size hint so that the
        // column setting will be respected
        _passwordField.setMinimumSize(_passwordField.getPreferredSize());
    }

    /** Sets the field's text */
    public void setText(String value)
    {
        _passwordField.setText(value);
    }

    /** Returns the field's password characters */
    public char[] getPassword()
    {
        return _passwordField.getPassword();
    }
}
