/*
 * Drives a three-page wizard (Welcome, Name, Done) through its buttons on a real display, checking
 * which page is current, where a page was entered and how the wizard closes. Each test builds a
 * fresh VolumeWizard on the event thread through show. It then clicks buttons with the Windows
 * helpers and polls the current page or visibility instead of checking once, so the change has
 * time to land. Pages link forward by returning the next page from onNext, and Name returns the
 * wizard's own finish page. Without a display every test is skipped.
 */
package netapp.sumo.toolkit.gui.wizard;

import static netapp.sumo.toolkit.gui.Windows.*;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class WizardTest
{
    /**
     * First page; each onNext call returns a new Name, so fields set on an earlier Name instance
     * are not carried to the next one.
     */
    static class Welcome extends WelcomeWizardPage
    {
        public JPanel getPageContent() { return new WizardTextPanel("This wizard creates a volume."); }
        public String getTitle() { return "Welcome"; }
        public WizardPage onNext() { return new Name(); }
    }

    /**
     * Middle page whose fields are set and read by the tests: _refuseCancel makes the next
     * onCancel throw, and _enteredOnEventThread records the thread onEntry ran on.
     */
    static class Name extends EdgeWizardPage
    {
        boolean _refuseCancel;
        boolean _enteredOnEventThread;

        public void onEntry() { _enteredOnEventThread = SwingUtilities.isEventDispatchThread(); }

        public JPanel getPageContent() { return new WizardTextPanel("Name the volume."); }
        public String getTitle() { return "Volume name"; }
        public WizardPage onNext() { return getWizard().getFinishWizardPage(); }

        public void onCancel() throws ValidationException
        {
            // Refuses one Cancel only: the flag is cleared before throwing, so a second click goes
            // on to the close confirmation.
            if (_refuseCancel) {
                _refuseCancel = false;
                throw new ValidationException("The volume is being created.");
            }
        }
    }

    /**
     * Finish page; onNext returns null since no page follows it, and the test expects Finish to
     * close the wizard instead.
     */
    static class Done extends DefaultFinishWizardPage
    {
        public WizardPage onNext() { return null; }
    }

    static class VolumeWizard extends Wizard
    {
        /**
         * The cast gives the null owner a type, so the overload taking a JFrame is chosen.
         */
        VolumeWizard() { super((JFrame)null, "Volume Wizard", false); }
        public WelcomeWizardPage getWelcomeWizardPage() { return new Welcome(); }
        public FinishWizardPage getFinishWizardPage() { return new Done(); }
        public String getTitle() { return "Volume Wizard"; }
    }

    /**
     * Assigned by show on the event thread and read afterwards by the test thread.
     */
    VolumeWizard _wizard;

    @Before
    public void needsDisplay()
    {
        // Every test opens Swing windows, so on a headless JVM they are skipped rather than
        // failing.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    private WizardButtonPanel show() throws Exception
    {
        // Builds and shows the wizard on the event thread and blocks until that is done, so
        // _wizard is set before getButtonPanel is called.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                _wizard = new VolumeWizard();
                _wizard.setVisible(true);
            }
        });
        return _wizard.getButtonPanel();
    }

    @After
    public void close() throws Exception
    {
        // Runs after every test, passed or failed, so windows from one test do not stay open into
        // the next.
        closeAll();
    }

    /**
     * Asserts the button is enabled, clicks it, then polls up to 100 times at 50 ms, about five
     * seconds, until the current page is an instance of expectedPage; the failure message names
     * the page actually reached.
     */
    private void press(JButton button, Class expectedPage) throws Exception
    {
        assertTrue(button.getText(), button.isEnabled());
        click(button);
        for (int i = 0; i < 100 && !expectedPage.isInstance(_wizard.getCurrentPage()); i++)
            Thread.sleep(50);
        assertTrue(_wizard.getCurrentPage().getClass().getName(), expectedPage.isInstance(_wizard.getCurrentPage()));
    }

    /** The WizardButtonPanel main shows Back, Next and Cancel, all off until a wizard page sets them. */
    @Test
    public void buttonPanelMainShowsDisabledButtons() throws Exception
    {
        // Shows the panel through its own main; the buttons are then found by their labels with
        // waitFor.
        WizardButtonPanel.main(new String[0]);
        JButton back = (JButton)waitFor(JButton.class, WizardButtonPanel.LABEL_BACK);
        JButton cancel = (JButton)waitFor(JButton.class, WizardButtonPanel.LABEL_CANCEL);
        // Back must be laid out to the left of Next.
        assertTrue(back.getX() < waitFor(JButton.class, WizardButtonPanel.LABEL_NEXT).getX());
        assertFalse(back.isEnabled() || cancel.isEnabled());
    }

    /** Next (which enters the page on the event thread), Back, Next, Next reach the finish page,
      * whose Finish closes the wizard as finished. */
    @Test
    public void goesNextBackAndFinishes() throws Exception
    {
        WizardButtonPanel buttons = show();
        assertFalse(buttons.isBackEnabled());
        press(buttons.getNextButton(), Name.class);
        // An empty task queued on the event thread and waited for, so work queued there before it,
        // such as entering the page, has finished before the flag is read.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        assertTrue(((Name)_wizard.getCurrentPage())._enteredOnEventThread);
        press(buttons.getBackButton(), Welcome.class);
        press(buttons.getNextButton(), Name.class);
        press(buttons.getNextButton(), Done.class);
        assertNotNull(waitFor(javax.swing.JLabel.class, "<html><font face='Verdana,Arial' size='+1'>Completing the Volume Wizard</font></html>"));
        // On the finish page the Next button carries the Finish label, and clicking it below ends
        // the wizard.
        assertEquals(WizardButtonPanel.LABEL_FINISH, buttons.getNextButton().getText());
        click(buttons.getNextButton());
        // Waits up to about five seconds for the wizard to hide before checking that it counts as
        // finished.
        for (int i = 0; i < 100 && _wizard.isVisible(); i++)
            Thread.sleep(50);
        assertTrue(_wizard.isFinished());
    }

    /** A page that refuses Cancel shows why and keeps its buttons; a confirmed Cancel closes
      * the wizard unfinished. */
    @Test
    public void cancelsAfterConfirmationUnlessThePageRefuses() throws Exception
    {
        WizardButtonPanel buttons = show();
        press(buttons.getNextButton(), Name.class);
        ((Name)_wizard.getCurrentPage())._refuseCancel = true;
        // First Cancel: Name throws ValidationException, whose message shows in an option dialog
        // that is dismissed with OK.
        click(buttons.getCancelButton());
        answer((JOptionPane)waitFor(JOptionPane.class, "The volume is being created."), null, JOptionPane.OK_OPTION);
        // Polls until Cancel is enabled again, then checks that Next and Back are enabled as well.
        for (int i = 0; i < 100 && !buttons.isCancelEnabled(); i++)
            Thread.sleep(50);
        assertTrue(buttons.isNextEnabled() && buttons.isBackEnabled());

        // Second Cancel: the page no longer refuses, so the close confirmation appears and Yes
        // closes the wizard.
        click(buttons.getCancelButton());
        answer((JOptionPane)waitFor(JOptionPane.class, "Close the wizard ?"), null, JOptionPane.YES_OPTION);
        for (int i = 0; i < 100 && _wizard.isVisible(); i++)
            Thread.sleep(50);
        assertFalse(_wizard.isVisible());
        // Closed through Cancel, so isFinished stays false, unlike the Finish path in
        // goesNextBackAndFinishes.
        assertFalse(_wizard.isFinished());
    }
}
