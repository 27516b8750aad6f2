package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * One page of a Wizard. The wizard lays a page out once, caches it by class
 * name, and calls onEntry when it is reached through Next and onReturn when
 * it is reached through Back. The page decides which buttons are enabled
 * and how the Next and Cancel buttons are labelled.
 */
public abstract class WizardPage extends JPanel
{
    /**
     * Null until setWizard is called.
     */
    private Wizard _wizard;

    public void setWizard(Wizard wizard)
    {
        _wizard = wizard;
    }

    public Wizard getWizard()
    {
        return _wizard;
    }

    /**
     * One time setup of the page's components.
     */
    public abstract void layoutPage();

    /**
     * Called when the page is reached through Next.
     */
    public void onEntry()
    {
    }

    /**
     * Called when the page is shown again through Back or after a failed Next.
     */
    public void onReturn()
    {
    }

    /**
     * Validates the page and returns the page that follows it; a
     * ValidationException keeps the wizard on this page.
     */
    public abstract WizardPage onNext() throws ValidationException;

    /**
     * Called on Cancel; a ValidationException refuses the cancel.
     */
    public void onCancel() throws ValidationException
    {
    }

    /**
     * Called when the wizard window is closed; a ValidationException keeps it open.
     */
    public void onBackground() throws ValidationException
    {
    }

    /**
     * All three buttons default to enabled; the edge and progress pages turn some of them off.
     */
    public boolean isBackEnabled()
    {
        return true;
    }

    public boolean isNextEnabled()
    {
        return true;
    }

    public boolean isCancelEnabled()
    {
        return true;
    }

    /**
     * FinishWizardPage overrides this to return LABEL_FINISH.
     */
    public String getNextButtonLabel()
    {
        return WizardButtonPanel.LABEL_NEXT;
    }

    /**
     * Null is the default for every page that does not override it.
     */
    public String getNextButtonToolTip()
    {
        return null;
    }

    public String getCancelButtonLabel()
    {
        return WizardButtonPanel.LABEL_CANCEL;
    }

    public String getCancelButtonToolTip()
    {
        return null;
    }

    /**
     * True if the page content is to be shown in a scroll pane.
     */
    public boolean isScrollable()
    {
        // Defaults to false, so content is shown without a scroll pane unless a page opts in.
        return false;
    }
}
