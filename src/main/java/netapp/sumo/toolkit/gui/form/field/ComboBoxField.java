package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Wraps a JComboBox with the Field API.
 *
 * <p>See Field class for additional configuration settings and details
 */
public class ComboBoxField extends Field
{
    private JComboBox _comboBox;

    /**
     * Creates a ComboBoxField with the given label, collection of items, and
     * initially selected item.
     */
    public ComboBoxField(String label, Object[] values, Object selected)
    {
        // The selection is set before the listener is added, so the initial value fires no change.
        _comboBox = new JComboBox<>(values);
        _comboBox.setSelectedItem(selected);
        _comboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                // ItemListener fires for both DESELECTED and SELECTED, so one user change notifies
                // listeners twice.
                fireChanged();
            }
        });

        setLabel(label);
        setComponent(_comboBox);
    }

    // ------------------------------------------------------------------------
    // Public methods

    /** Sets the current selection */
    public void setSelectedItem(Object selected)
    {
        _comboBox.setSelectedItem(selected);
    }

    /** Returns the currently selected item */
    public Object getSelectedItem()
    {
        return _comboBox.getSelectedItem();
    }
}
