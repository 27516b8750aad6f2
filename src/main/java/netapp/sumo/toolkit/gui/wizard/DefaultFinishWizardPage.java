package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

/**
 * A default implementation of FinishWizardPage
 * 
 */
public abstract class DefaultFinishWizardPage extends FinishWizardPage
{
    /**
     * Stays null until getPageContent has run.
     */
    private WizardTextPanel _textPanel;

    /**
     * @return The wizard text panel for this class
     */
    protected WizardTextPanel getTextPanel()
    {
        return _textPanel;
    }

    /**
     * @see FinishWizardPage#getPageContent()
     */
    public JPanel getPageContent()
    {
        // A new panel is built on every call and replaces the one stored before.
        _textPanel = new WizardTextPanel();

        _textPanel.setText("Click Finish to close this wizard.");

        return _textPanel;
    }

    /**
     * @see FinishWizardPage#getTitle()
     */
    public String getTitle()
    {
        // Needs getWizard() to be set already; for example, a wizard titled "Setup" gives
        // "Completing the Setup".
        return new StringBuilder().append("Completing the ")
                .append(getWizard().getTitle()).toString();
    }
}
