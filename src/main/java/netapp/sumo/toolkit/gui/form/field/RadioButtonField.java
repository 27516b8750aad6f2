package netapp.sumo.toolkit.gui.form.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

/**
 * Wraps a JRadioButton with the Field API.
 */
public class RadioButtonField extends ComponentFirstField
{
    private JRadioButton _radioButton = new JRadioButton()
    {
        /**
         * Handle focus gained and lost events
         */
        @Override
        public void processFocusEvent(FocusEvent event)
        {
            // The focus override matches CheckBoxField's: it sets a black border on the label
            // while focused and does not call super.
            int id = event.getID();

            JComponent labelComp = RadioButtonField.this.getLabel();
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
     * Creates a RadioButtonField with the given label, selection
     * state, and on ButtonGroup that will keep track of selection.
     */
    public RadioButtonField(String label, boolean isSelected, ButtonGroup buttonGroup)
    {
        _radioButton.setOpaque(false);
        _radioButton.setSelected(isSelected);

        // buttonGroup must be non-null. The group keeps at most one of its buttons selected.
        buttonGroup.add(_radioButton);

        // Whenever the radio button is clicked the state change is fired
        _radioButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fireChanged();
            }
        });

        setLabel(label);
        setComponent(_radioButton);

        // If the label is clicked then selection is changed
        JComponent labelComp = getLabel();
        if(labelComp != null)
        {
            // Only a label present at construction gets this listener. A later setLabel call
            // replaces the label without it.
            labelComp.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent event)
                {
                    // setSelected fires no ActionEvent, so the explicit fireChanged below is what
                    // notifies listeners of a click on the label.
                    _radioButton.setSelected(true);
                    _radioButton.requestFocus();

                    fireChanged();
                }
            });
        }
    }

    // ------------------------------------------------------------------------
    // Public methods

    /** Sets the selction value */
    public void setSelected(boolean isSelected)
    {
        // A programmatic change fires no change notification.
        _radioButton.setSelected(isSelected);
    }

    /** Gets the current state of the radio button */
    public boolean isSelected()
    {
        return _radioButton.isSelected();
    }

    /** Set the mnemonic key so that user can change it with alt key */
    public void setMnemonic(int mnemonic)
    {
        _radioButton.setMnemonic(mnemonic);
    }
}
