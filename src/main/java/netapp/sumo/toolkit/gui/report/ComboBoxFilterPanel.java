package netapp.sumo.toolkit.gui.report;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A filter bar: a label and a combo box whose item changes go to the listener.
 */
public class ComboBoxFilterPanel extends JPanel
{
    public ComboBoxFilterPanel(String label, DefaultComboBoxModel model, ItemListener listener)
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        JComboBox comboBox = new JComboBox(model);
        // Each change fires a DESELECTED and a SELECTED event; check getStateChange to react once.
        comboBox.addItemListener(listener);
        add(new JLabel(label));
        add(comboBox);
    }
}
