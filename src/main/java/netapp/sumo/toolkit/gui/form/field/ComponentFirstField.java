package netapp.sumo.toolkit.gui.form.field;

/**
 * A field that shows its component first and its label to the right of it,
 * without a separator, as check boxes and radio buttons do.
 */
public class ComponentFirstField extends Field
{
    public ComponentFirstField()
    {
        // Set in the constructor, so every subclass keeps the component-first order.
        setLayout(LAYOUT_LABEL_ON_RIGHT);
        setLabelSeparator("");
    }
}
