package netapp.sumo.toolkit.gui.wizard;

/**
 * The first page of a wizard; there is no page to go back to.
 */
public abstract class WelcomeWizardPage extends EdgeWizardPage
{
    /**
     * Only Back is turned off; the other buttons keep the superclass behaviour.
     */
    public boolean isBackEnabled()
    {
        return false;
    }
}
