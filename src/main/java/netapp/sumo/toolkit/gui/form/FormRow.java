package netapp.sumo.toolkit.gui.form;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * One row of a form: a title, an optional icon and description, and the
 * components that a form row panel lays out under them.
 */
public class FormRow
{
    /**
     * Every field may stay null; nothing here requires a title, description or icon.
     */
    private String _title;
    private String _description;
    private ImageIcon _icon;
    /**
     * Components are kept in the order they were added.
     */
    private Vector _components = new Vector();

    public FormRow()
    {
    }

    public void setTitle(String title)
    {
        _title = title;
    }

    public String getTitle()
    {
        return _title;
    }

    /**
     * The description may hold several lines separated by '\n'.
     */
    public void setDescription(String description)
    {
        _description = description;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setIcon(ImageIcon icon)
    {
        _icon = icon;
    }

    public ImageIcon getIcon()
    {
        return _icon;
    }

    public void addComponent(JComponent component)
    {
        _components.addElement(component);
    }

    public List getComponents()
    {
        // Returns the row's own list, not a copy; changing it changes the row.
        return _components;
    }
}
