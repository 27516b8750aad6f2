package netapp.sumo.toolkit.gui.form;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel that collects its components and form rows first and lays them
 * out only when finish() is called.
 */
public abstract class LayoutPanel extends JPanel
{
    /**
     * Holds JComponents and FormRows mixed, in the order added.
     */
    protected Vector _components = new Vector();

    public void addComponent(JComponent component)
    {
        _components.addElement(component);
    }

    public void addComponent(FormRow formRow)
    {
        _components.addElement(formRow);
    }

    /**
     * Nothing is placed until this is called; each call runs layoutComponents over all entries.
     */
    public void finish()
    {
        layoutComponents();
    }

    /**
     * Places the collected entries of _components on the panel.
     */
    protected abstract void layoutComponents();
}
