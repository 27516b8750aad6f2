package netapp.sumo.toolkit.gui.wizard;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

import netapp.sumo.toolkit.gui.progress.ProgressBarPanel;

/**
 * A page that does lengthy work in its onNext and shows its progress on a
 * progress bar. The wizard advances through such a page by itself, without
 * a busy cursor, and goes back to the page before it if onNext fails or the
 * page refuses Cancel.
 */
public abstract class ProgressBarWizardPage extends WizardPage
{
    private ProgressBarPanel _progressBar = new ProgressBarPanel();

    public void layoutPage()
    {
        setLayout(new BorderLayout());
        // Empty margin of 40 pixels above and below the bar and 30 pixels on each side.
        setBorder(BorderFactory.createEmptyBorder(40, 30, 40, 30));
        // NORTH keeps the bar at its preferred height instead of stretching it over the page.
        add(_progressBar, BorderLayout.NORTH);
    }

    protected ProgressBarPanel getProgressBarPanel()
    {
        return _progressBar;
    }

    public boolean isBackEnabled()
    {
        return false;
    }

    /**
     * Next stays off because the wizard, not the user, advances past this page.
     */
    public boolean isNextEnabled()
    {
        return false;
    }
}
