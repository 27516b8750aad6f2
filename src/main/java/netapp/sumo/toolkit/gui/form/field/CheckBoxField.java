package netapp.sumo.toolkit.gui.form.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.border.LineBorder;

/**
 * Wraps a JCheckBox with the Field API.
 */
public class CheckBoxField extends ComponentFirstField
{
    /**
     * The override replaces focus handling with a black border on the label while focused. super
     * is never called, so no other focus handling of the checkbox runs.
     */
    private JCheckBox _checkBox = new JCheckBox()
    {
        /**
         * Handle focus gained and lost events
         */
        @Override
        public void processFocusEvent(FocusEvent event)
        {
            int id = event.getID();

            JComponent labelComp = CheckBoxField.this.getLabel();
            if(labelComp != null)
            {
                if(id == FocusEvent.FOCUS_GAINED)
                    labelComp.setBorder(new LineBorder(Color.black, 1));
                else
                    labelComp.setBorder(null);
            }
        }
    };

    /**
     * Creates a CheckBoxField with the given label and selection state
     */
    public CheckBoxField(String label, boolean isSelected)
    {
        // Not opaque, so the field panel's own background shows through.
        _checkBox.setOpaque(false);
        _checkBox.setSelected(isSelected);

        _checkBox.setFocusable(true);

        // If the state changes notify change listeners
        _checkBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Fires on user clicks only. setSelected below changes the state without notifying
                // change listeners.
                fireChanged();
            }
        });

        // The label must be set before the component, because the focus override reads getLabel().
        setLabel(label);
        setComponent(_checkBox);
    }

    // ------------------------------------------------------------------------
    // Public methods

    /** Sets the current selection state */
    public void setSelected(boolean isSelected)
    {
        _checkBox.setSelected(isSelected);
    }

    /** Returns whether or not the checkbox is currently selected */
    public boolean isSelected()
    {
        return _checkBox.isSelected();
    }
}
