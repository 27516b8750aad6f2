package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;

/**
 * A form row with a component, such as a radio button, that selects it.
 */
public class SelectableFormRow extends FormRow
{
    /**
     * Null until set.
     */
    private JComponent _selectableComponent;

    public SelectableFormRow()
    {
    }

    public void setSelectableComponent(JComponent component)
    {
        _selectableComponent = component;
    }

    public JComponent getSelectableComponent()
    {
        return _selectableComponent;
    }
}
