package netapp.sumo.toolkit.gui.wizard;

/**
 * The last page of a wizard. Its Next button reads "Finish", which closes
 * the wizard as finished; the work is done by then, so Back and Cancel are off.
 */
public abstract class FinishWizardPage extends EdgeWizardPage
{
    public String getNextButtonLabel()
    {
        // Only the label changes here; closing the wizard as finished is left to the wizard.
        return WizardButtonPanel.LABEL_FINISH;
    }

    /**
     * Back and Cancel stay off for every subclass unless it overrides them again.
     */
    public boolean isBackEnabled()
    {
        return false;
    }

    public boolean isCancelEnabled()
    {
        return false;
    }
}
