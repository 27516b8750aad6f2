/*
 * Wraps a JSpinner over a caller-supplied SpinnerModel as a Field, forwarding both model value
 * changes and each insert or removal in the spinner's text editor to the Field change listeners. A
 * single edit can therefore fire several notifications. getValue returns the model's current value
 * as text, which follows typed text only once the editor commits it.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SpinnerField extends Field
{
    private JSpinner _spinnerField;

    public SpinnerField(String label, SpinnerModel model)
    {
        _spinnerField = new JSpinner(model);

        _spinnerField.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                fireChanged();
            }
        });

        // The cast relies on the editor JSpinner builds for its model being a DefaultEditor, as it
        // is for the standard number, date and list models; any other editor throws
        // ClassCastException here.
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) _spinnerField.getEditor();
        editor.getTextField().getDocument().addDocumentListener(new DocumentListener()
        {
            // Does nothing
            public void changedUpdate(DocumentEvent e)
            {
            }

            // Lets change listeners know text was changed
            public void insertUpdate(DocumentEvent e)
            {
                fireChanged();
            }

            // Lets change listeners know text was changed
            public void removeUpdate(DocumentEvent e)
            {
                fireChanged();
            }
        });

        setLabel(label);
        setComponent(_spinnerField);
    }

    public SpinnerModel getModel()
    {
        return _spinnerField.getModel();
    }

    public String getValue()
    {
        // For example a number model holding 5 returns "5".
        return _spinnerField.getValue().toString();
    }
}
