package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.field.Field;

/**
 * A GridBagLayout panel into which the labels and components of several
 * fields are placed in one grid, so that they line up.
 */
public class FormGridPanel extends JPanel
{
    public FormGridPanel()
    {
        // Not opaque, so the background of the panel below shows through.
        setOpaque(false);
        setLayout(new GridBagLayout());
    }

    public void insert(JComponent comp, GridBagConstraints c)
    {
        add(comp, c);
    }

    /**
     * Moves the label and the component of the field into this grid, at the
     * field's own constraints shifted by x columns and y rows.
     */
    public void overlay(Field field, int x, int y)
    {
        // A field without a label places only its component.
        if (field.getLabel() != null)
        {
            insert(field.getLabel(), shift(field.getLabelConstraints(), x, y));
        }
        insert(field.getComponent(), shift(field.getComponentConstraints(), x, y));
    }

    private GridBagConstraints shift(GridBagConstraints c, int x, int y)
    {
        // A clone, so the field's own constraints stay unchanged; gridx 1 shifted by x 2 lands in
        // column 3.
        GridBagConstraints shifted = (GridBagConstraints) c.clone();
        shifted.gridx += x;
        shifted.gridy += y;
        return shifted;
    }
}
