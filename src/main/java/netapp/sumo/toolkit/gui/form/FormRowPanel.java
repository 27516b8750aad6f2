package netapp.sumo.toolkit.gui.form;

/**
 * A panel of form rows. SelectableFormRowPanel already lays out plain form
 * rows, each in a titled border with its icon, description and components.
 */
public class FormRowPanel extends SelectableFormRowPanel
{
    /**
     * Adds nothing; plain FormRows are laid out by the parent class.
     */
    public FormRowPanel()
    {
    }
}
