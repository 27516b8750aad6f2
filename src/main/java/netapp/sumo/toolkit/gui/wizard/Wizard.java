package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * Represents a Wizard. To make a wizard, either extend either the Wizard like
 * your normal Dialog, or construct it and add a WelcomeWizardPage and one or
 * more WizardPages, and then set it visible. Once the wizard is constructed the
 * buttons and WelcomeWizardPage, WizardPages, FinishWizardPage drive the
 * process of performing the wizard until the isFinished() method returns true
 * or the Wizard is closed.
 * 
 */
public abstract class Wizard extends SDialog
{

    // Define constants.
    // Gray - beige color.
    public static final Color WIZARD_BEIGE = new Color(236, 233, 216);

    // Track if the wizard has finished.
    private boolean _isFinished = false;

    // Track the current page.
    private WizardPage _currentPage;

    // Track if current page is a progress bar wizard page.
    private boolean _isProgressBarWizardPage;

    // The content panel holds the wizard page.
    private JPanel _pagePanel;

    // Panel holding the wizard buttons.
    private WizardButtonPanel _buttonPanel;

    // Access to the stack of previously viewed wizard pages.
    private Stack _backPages = new Stack();

    // Cache of wizard pages, keyed by class name.
    private Map _pageCache = new Hashtable();

    // Helps flag on onNext that the wizard has been closed down.
    private volatile boolean _isCanceled;

    // Define constants.
    private static final int INITIAL_WIDTH = 500;

    private static final int INITIAL_HEIGHT = 390;

    private static final String VALIDATION_ERROR_TITLE = "Validation Error";

    private static final String WARNING_TITLE = "Cancel Wizard";

    private static final String WARNING_MSG = "Close the wizard ?";

    /**
     * Constructor.
     * 
     * @param frame
     *            the frame from which the wizard is launched
     * @param title
     *            the title of the wizard
     * @param modal
     *            true if the wizard is model
     */
    public Wizard(JFrame frame, String title, boolean modal)
    {
        // The shared setup runs right away, which calls the abstract getTitle and
        // getWelcomeWizardPage before the subclass constructor body has run.
        super(frame, title, modal);
        initializeCommonSettings();
    }

    /**
     * Constructor.
     * 
     * @param dialog
     *            the dialog from which the wizard is launched
     * @param title
     *            the title of the wizard
     * @param modal
     *            true if the wizard is model
     */
    public Wizard(JDialog dialog, String title, boolean modal)
    {
        // Same setup as the frame constructor, but with a dialog as the owner.
        super(dialog, title, modal);
        initializeCommonSettings();
    }

    /**
     * Constructor.
     * 
     * @param frame
     *            the frame from which the wizard is launched
     * @param title
     *            the title of the wizard
     * @param modal
     *            true if the wizard is model
     * @param initialize true if the class shall initialize itself to default
     * values
     */
    public Wizard(JFrame frame, String title, boolean modal, boolean initialize)
    {
        // When initialize is false, the caller must call initializeCommonSettings later, or there
        // will be no pages or buttons.
        super(frame, title, modal);
        if (initialize)
        {
            initializeCommonSettings();
        }
    }

    /**
     * Initialize common settings for this instance
     */
    protected void initializeCommonSettings()
    {
        // Set up the window and its close handling.
        this.setUndecorated(false);
        // Closing is handled only by the listener below, so a close cannot dispose the window
        // without going through the page hooks.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Closing on the finish page counts as finishing; closing on any other page goes to
        // onBackground, not onCancel, so no confirmation is asked.
        this.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                // Dont drive onCancel directly
                if (_currentPage instanceof FinishWizardPage)
                {
                    onFinish();
                }
                else
                {
                    onBackground();
                }
            }
        });
        // Set the title.
        this.setTitle(getTitle());

        // Initialize the components of the wizard dialog.
        initializeComponents();
    }

    /**
     * Computes in the next location that the Wizard will open up in. By default
     * centers the wizard once over its parent. This is an overridable method to
     * specify a different location.
     * 
     * @param nextSize
     *            Size of the window being opened next
     * @return Next location to open at
     */
    protected Point getNextLocation(Dimension nextSize)
    {
        // Moves the window as a side effect; nextSize is not used here.
        WindowUtil.centerWindow(this, getParent());

        return getLocation();
    }

    /**
     * You can override this to change the size of the Wizard window.
     * 
     * @return the initial size
     */
    public Dimension getInitialSize()
    {
        // 500 by 390 pixels unless a subclass overrides this.
        return new Dimension(Wizard.INITIAL_WIDTH,
                Wizard.INITIAL_HEIGHT);
    }

    /**
     * When isFinished() returns true the Wizard is complete, and is not a
     * Dialog anymore. This is pretty much treated like a modal window, and once
     * user selects "finish" or "cancel" then the Wizard is finished and will
     * not respond to requests. If only closed by pressing "cancel" then this
     * method returns false
     * 
     * @return true if the wizard finished successfully
     */
    public final boolean isFinished()
    {
        return _isFinished;
    }

    /**
     * Returns a subclass of Welcome Wizard Page that will be the beginning of
     * the wizard.
     * 
     * @return welcome wizard page, the initial page of the wizard
     */
    public abstract WelcomeWizardPage getWelcomeWizardPage();

    /**
     * Returns a subclass of Wizard Page that will display content to the user
     * after the wizard is finished.
     * 
     * @return the finishing page
     */
    public abstract FinishWizardPage getFinishWizardPage();

    /**
     * Gets the title for this Wizard; this will be used as the Dialog title.
     * 
     * @return the title
     */
    public abstract String getTitle();

    /**
     * Builds the page panel that holds the current wizard page.
     */
    private void createPagePanel()
    {
        // An empty GridLayout gives one cell, so the single current page fills the panel.
        _pagePanel = new JPanel(new GridLayout());
    }

    /**
     * Creates the button panel. Overrides of this method should
     * instatiate the _buttonPanel field.
     */
    protected void createButtonPanel()
    {
        // The panel needs this wizard; initializeComponents calls finish on it right after, so
        // overrides must not leave it null.
        _buttonPanel = new WizardButtonPanel(this);
        _buttonPanel.setBackground(WIZARD_BEIGE);
    }

    /**
     * Returns the button panel of the wizard.
     * 
     * @return the button panel
     */
    public WizardButtonPanel getButtonPanel()
    {
        return _buttonPanel;
    }

    /**
     * Set the button panel of the wizard.
     * 
     * @param panel
     *            the button panel
     */
    public void setButtonPanel(WizardButtonPanel panel)
    {
        _buttonPanel = panel;
    }

    // ********* Methods used to Visually Lay Out the Wizard in the Content Pane
    // *********//

    /**
     * Creates the wizard's interior components: wizard page panel and button
     * panel. It uses a Grid Bag Layout for the wizard. The WelcomeWizardPage is
     * set as the first page.
     */
    private void initializeComponents()
    {
        // The GlassPane type is required, because NextThread casts getGlassPane to GlassPane.
        setGlassPane(new GlassPane());

        // Lay out the pages at the top. The wizard pages change.
        createPagePanel();

        // Lay out the buttons at the bottom.
        createButtonPanel();
        // This must run after createButtonPanel, because an override may replace _buttonPanel.
        _buttonPanel.finish();

        // Create the grid bag layout so that the page and button panels can be
        // added.
        GridBagLayout layout = new GridBagLayout();

        getContentPane().setLayout(layout);

        // Create the grid bag constraints for the page panel.
        GridBagConstraints constraints = new GridBagConstraints();

        // Only the page row has weighty, so it takes all spare height; the separator and buttons
        // keep their preferred height.
        constraints.anchor = GridBagConstraints.NORTH;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        layout.setConstraints(_pagePanel, constraints);
        getContentPane().add(_pagePanel);

        // Add a separator
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);

        GridBagConstraints constraints1 = new GridBagConstraints();

        constraints1.gridwidth = GridBagConstraints.REMAINDER;
        constraints1.fill = GridBagConstraints.HORIZONTAL;
        constraints1.weightx = 1.0;
        constraints1.weighty = 0.0;
        layout.setConstraints(separator, constraints1);
        getContentPane().add(separator);
        
        // Create the gridbag constraints for thr button panel.
        GridBagConstraints constraints2 = new GridBagConstraints();

        constraints2.anchor = GridBagConstraints.SOUTH;
        constraints2.gridwidth = GridBagConstraints.REMAINDER;
        // REMAINDER in height makes the buttons the last row.
        constraints2.gridheight = GridBagConstraints.REMAINDER;
        constraints2.fill = GridBagConstraints.HORIZONTAL;
        constraints2.weightx = 1.0;
        constraints2.weighty = 0.0;
        layout.setConstraints(_buttonPanel, constraints2);
        getContentPane().add(_buttonPanel);

        // The welcome page is cached and entered before the size is set, so its onEntry runs
        // during construction.
        setCurrentPage(getCachePage(this.getWelcomeWizardPage()), true);

        // Setup the dialog.
        this.setResizable(true);
        // This fixes the size from getInitialSize after the layout has been built.
        this.setSize(getInitialSize());
    }

    // ********* Methods that Control the Flow through the Wizard
    // *********//

    /**
     * Called when the window is closed. Gives the current panel a chance to
     * do clean up and closes down the wizard. Validation errors are logged and
     * keep the wizard open.
     */
    protected void onBackground()
    {
        try
        {
            // A page may refuse to close by throwing; the wizard then stays open.
            _currentPage.onBackground();
            closeDown();
        }
        catch ( ValidationException e )
        {
            // If the current panel throws a validation error we can not cancel
            // out at this point.
            SumoLog.logError(e);

            // Reset the button styles to what they were (enabled)
            setButtonStyle(_currentPage);
        }
    }

    /**
     * Cancels the wizard. If the current wizard page refuses the cancel by
     * throwing a validation exception, the exceptional cancel is handled;
     * otherwise the user is asked whether to really close the wizard.
     */
    final void onCancel()
    {
        // Either kind of validation exception makes the cancel exceptional and skips the
        // confirmation.
        boolean exceptional = false;

        try
        {
            // The page is asked first, so it can refuse or handle the cancel itself.
            _currentPage.onCancel();
        }
        catch ( ValidationHandledException e )
        {
            // The panel has already handled the exception by displaying it,
            // so no message needs to be displayed.
            exceptional = true;
        }
        catch ( ValidationException e )
        {
            // The current page refuses to let the wizard be canceled.
            exceptional = true;
            // Only an unhandled ValidationException is shown to the user; a handled one was
            // already shown by the page.
            SumoLog.logError(e);
            Dialog.showErrorDialog(this, VALIDATION_ERROR_TITLE,
                    e.getMessage());
        }

        // See if this was an exception case. If so then we want to handle when
        // one occurs
        if ( exceptional )
        {
            // Handle it
            handleExceptionalCancel();
        }
        else
        // Normally when canceling we want to double check with the customer
        {
            // Handle the specific action needed when a cancel occurs. This is
            // an overridable
            // method.
            handleNonExceptionalCancel();
        }
    }

    /**
     * handleExceptionalCancel
     * 
     * Defines how to handle a canceling of the wizard when it occurs due to an
     * exceptional case.
     */
    protected void handleExceptionalCancel()
    {
        // On a progress bar wizard page a refused cancel behaves like the
        // back button, returning to the page from which the progress bar page
        // was launched.
        if ( _isProgressBarWizardPage )
        {
            // Pops the back stack; this throws EmptyStackException if no page was pushed.
            onBack();
        }
        else
        {
            // Any other page stays, with the buttons it had before Cancel disabled them.
            setButtonStyle(_currentPage);
        }
    }

    /**
     * handleNonExceptionalCancel
     * 
     * Defines how to handle a canceling of the wizard that is not due to an
     * exceptional case.
     */
    protected void handleNonExceptionalCancel()
    {
        // A warning message asking if it's ok to really cancel out
        int isOkToContinue = JOptionPane.showConfirmDialog(this, WARNING_MSG,
                WARNING_TITLE, JOptionPane.YES_NO_OPTION);

        // Any answer other than yes, including closing the dialog, keeps the wizard open.
        if ( isOkToContinue == JOptionPane.YES_OPTION )
        {
            closeDown();
        }
        else
        {
            // Restore the button statuses to whatever they where when selecting
            // "cancel"
            setButtonStyle(_currentPage);
        }
    }

    /**
     * Commits the wizard page; performs a validation of the current panel and
     * goes to the next page.
     */
    final void onCommit()
    {
        // The same as pressing Next; it validates on a background thread.
        onNext();
    }

    /**
     * Closes down the wizard; not to be confused with a background or a
     * cancelation, this is just an interal thing to the wizard that may be
     * called after one of those actions. Removes the window from the display
     * and performs a disposal of it.
     */
    protected void closeDown()
    {
        // Marks the wizard as closed so a running NextThread stops without showing errors or
        // pages.
        _isCanceled = true;
        setVisible(false);
        dispose();
    }

    /**
     * Performs a finish on the current Wizard page object. Should be called
     * when the last page's finish is selected.
     */
    final void onFinish()
    {
        // This is the only place _isFinished is set to true, so cancel and background closes leave
        // isFinished false.
        _isFinished = true;
        closeDown();
    }

    /**
     * Returns the user to the prior page in the sequence.
     */
    protected void onBack()
    {
        // The page is re-entered with isEntry false, so it gets onReturn instead of onEntry.
        setCurrentPage((WizardPage) _backPages.pop(), false);
    }

    /**
     * Should return a stack of objects on the back.
     * 
     * @return a reference to the back stack
     */
    protected Stack getBackPages()
    {
        // The live stack is returned, so changes made by callers affect the back navigation.
        return _backPages;
    }

    /**
     * Advances to the next page in the dialog sequence.
     */
    final void onNext()
    {
        // The thread starts itself in its constructor; keeping a reference is not needed.
        new NextThread();
    }

    /**
     * This thread is responsible for driving the next action. The load of the
     * next panel may take a while to do, so the busy cursor is shown while this
     * is happening. The thread starts itself on construction.
     */
    class NextThread extends Thread
    {
        // Used to hold the glass pane for this object.
        GlassPane _glassPane;

        /**
         * Constructor.
         */
        NextThread()
        {
            // The glass pane is read on the calling thread before start, and the cast relies on
            // the GlassPane set in initializeComponents.
            _glassPane = (GlassPane) Wizard.this.getGlassPane();
            this.start();
        }

        /**
         * Makes the busy cursor appear.
         */
        private void startBusy()
        {
            _glassPane.setWaitCursorVisible(true);
        }

        /**
         * Makes the busy cursor not appear.
         */
        private void endBusy()
        {
            _glassPane.setWaitCursorVisible(false);
        }

        /**
         * Defines the activities of the execution thread.
         */
        public void run()
        {
            // Stays null if anything throws, which the checks after the try use to decide what
            // happens next.
            WizardPage nextPage = null;

            // Flag that tracks whether we shall show the busy cursor or not.
            boolean showBusy = true;

            // Catch any validation exceptions and handle them if possible.
            try
            {
                // No busy cursor on a progress bar page
                if ( _isProgressBarWizardPage )
                {
                    // A progress bar page shows its own progress, so no wait cursor is shown.
                    showBusy = false;
                }

                if ( showBusy )
                {
                    // Just show the busy cursor at the beginning of a potential
                    // lengthy operation
                    this.startBusy();
                }

                // Disable button focusability so the user can not modify state
                // while executing.
                _buttonPanel.setButtonFocusability(false);

                // The page's onNext is run on this worker thread, not on the event thread. The
                // result is replaced by any cached page of the same class.
                nextPage = getCachePage(_currentPage.onNext());

                // Throws WizardFlowError for a page class that was already visited; as an Error,
                // it is not caught below, and the wait cursor is still cleared.
                addPageToStack(_currentPage, nextPage);

                setCurrentPage(nextPage, true);
            }
            catch ( ValidationHandledException e )
            {
                // Close out to prevent a situation where the user canceled
                // during the process shall not result with a viewer.
                if (_isCanceled )
                {
                    // If the wizard closed while the page was working, the error is dropped and
                    // the page is not shown again.
                    return;
                }
                // If this exception is thrown, we expect that the panel has
                // already handled the exception by displaying it. So,
                // no message needs to be displayed.
                setCurrentPage(_currentPage, false);
            }
            catch ( ValidationException e )
            {
                // Close out to prevent a situation where the user canceled
                // during the process shall not result in a viewer.
                SumoLog.logError(e);
                if ( _isCanceled )
                {
                    return;
                }

                Dialog.showErrorDialog(Wizard.this, VALIDATION_ERROR_TITLE,
                        e.getMessage());

                // The current page is shown again as a return, so its onReturn runs and the
                // buttons are restored.
                setCurrentPage(_currentPage, false);
            }
            catch ( Exception e )
            {
                // Close out to prevent a situation where the user canceled
                // during the process shall not result in a viewer.
                SumoLog.logError(e);
                if ( _isCanceled )
                {
                    return;
                }

                // Any other exception is shown with its toString, which includes the class name.
                Dialog.showErrorDialog(Wizard.this, "Application Error", e.toString());

                setCurrentPage(_currentPage, false);
            }
            finally
            {
                if ( showBusy )
                {
                    this.endBusy();
                }
            }

            // Reached only when no return happened in the handlers; a null nextPage means the
            // advance failed.
            if ( nextPage == null )
            {
                // (If they started a progress bar, we act as if they pressed
                // "back" and return to the last page)
                if ( _isProgressBarWizardPage )
                {
                    // A progress bar page that failed goes back to the page that launched it.
                    onBack();
                }
            }
            else if ( nextPage instanceof ProgressBarWizardPage )
            {
                // A progress bar wizard page was launched; rather than stop,
                // we simulate a next press.
                onNext();
            }
        }
    }

    // ********* Methods that Handle Advancing through the Wizard
    // *********//

    /**
     * Pushes the previous page onto the stack of prior pages. The new page is
     * checked against the previous page and every page on the stack by class
     * name; if it matches one of them, the page has been visited before and a
     * WizardFlowError is thrown.
     * 
     * @param currentPage
     *            the previous wizard page
     * @param nextPage
     *            the new potential wizard page
     */
    private void addPageToStack(WizardPage currentPage, WizardPage nextPage)
    {
        // Pages are compared by class name, so two instances of the same class count as the same
        // page.
        String nextPageName = nextPage.getClass().getName();
        String currentPageName = currentPage.getClass().getName();

        // If the requested new page is the current page itself, this is a
        // program error.
        if (currentPageName.equals(nextPageName))
        {
            // Thrown as an Error, not a ValidationException, so the handlers in NextThread do not
            // catch it.
            throw new Wizard.WizardFlowError(nextPageName);
        }

        // But we also need to check the stack to see if we have ever been to a
        // page of this type before
            for (ListIterator li =_backPages.listIterator(); li.hasNext();)
        {
            // Going back pops pages off the stack, so a page that was left by Back can be visited
            // again later.
            WizardPage stackPage = (WizardPage)li.next();
                if (stackPage.getClass().getName().equals(nextPageName))
            {
                throw new Wizard.WizardFlowError(nextPageName);
            }
        }
        
        // Keep track of where we were.
        _backPages.push(currentPage);
    }

    /**
     * Sets the buttons based on values from the given button style. This was
     * done to abstract out the copying of button states.
     * 
     * @param page
     *            the wizard page
     */
    private void setButtonStyle(WizardPage page)
    {
        // Restores all the button states and labels from the page; it is used after any refused
        // action to undo the disabled buttons.
        _buttonPanel.setBackEnabled(page.isBackEnabled());
        _buttonPanel.setCancelEnabled(page.isCancelEnabled());
        _buttonPanel.setNextEnabled(page.isNextEnabled());

        _buttonPanel.setNextButtonLabelAndToolTip(page.getNextButtonLabel(),
                page.getNextButtonToolTip());
        _buttonPanel.setCancelButtonLabelAndToolTip(page.getCancelButtonLabel(),
                page.getCancelButtonToolTip());
    }

    /**
     * Retrieves the cached page of the given page's class. If none is cached
     * yet, the given page is attached to this wizard, laid out and cached.
     * 
     * @param pageToDisplay
     *            the page to check for in the cache
     * @return the page that was retrieved
     */
    private WizardPage getCachePage(WizardPage pageToDisplay)
    {
        // The cache is keyed by class name, so only the first instance of each class is used;
        // later instances are thrown away without being laid out.
        String pageName = pageToDisplay.getClass().getName();

        WizardPage page = (WizardPage) _pageCache.get(pageName);

        if ( page != null )
        {
            return page;
        }

        // The wizard must be set before layoutPage, since the layout may call getTitle, which uses
        // getWizard.
        pageToDisplay.setWizard(this);

        // Allow the page to perform its one time setup.
        pageToDisplay.layoutPage();

        _pageCache.put(pageName, pageToDisplay);

        return pageToDisplay;
    }

    /**
     * Sets the current page.
     * 
     * @param page
     *            the page to set as the current page
     * @param isEntry
     *            true if entering the page, false if going back to the page
     */
    private void setCurrentPage(final WizardPage page, final boolean isEntry)
    {
        // NextThread calls this from its own thread; the page is switched on the event thread.
        if ( !SwingUtilities.isEventDispatchThread() )
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        setCurrentPage(page, isEntry);
                    }
                });
            }
            catch ( Exception e )
            {
                SumoLog.logError(e);
            }
            return;
        }

        // Set the current page.
        _currentPage = page;

        // This flag decides the busy cursor and the back behavior in NextThread and
        // handleExceptionalCancel.
        if ( _currentPage instanceof ProgressBarWizardPage )
        {
            _isProgressBarWizardPage = true;
        }
        else
        {
            _isProgressBarWizardPage = false;
        }

        try
        {
            if ( isEntry )
            {
                page.onEntry();
            }
            else
            {
                page.onReturn();
            }
        }
        catch ( Exception e )
        {
            // Exceptions from onEntry and onReturn are only logged; the page is shown anyway.
            SumoLog.logError(e);
        }

        // Set the button styles based on the info from the current page.
        setButtonStyle(page);

        // To make that damn page show up...
        _pagePanel.removeAll();

        // The panel is emptied first so only one page is ever shown; validate and repaint are
        // needed after changing the children.
        _pagePanel.add(page);
        _pagePanel.validate();
        _pagePanel.repaint();

        // Runs after setButtonStyle, so the default button reflects the new enabled states.
        _buttonPanel.setDefaultButton();

        // Moves focus to the next component after the page, not into the page.
        _currentPage.transferFocus();
    }

    protected WizardPage getCurrentPage()
    {
        return _currentPage;
    }

    // Define inner class for the Error we can throw from addPageToStack()
    private class WizardFlowError extends Error
    {
        WizardFlowError(String pageName)
        {
            // Names the page class that was offending in the message, to help locate the onNext
            // that returned it.
            super(new StringBuilder().append("Method onNext() cannot return to the requested page (").append(pageName).append(").  ")
                    .append("The page already appears in the stack of prior ")
                    .append("pages. onNext() can only return a new (never ")
                    .append("visited) page.  ")
                    .append("Please refer http://docs.example/w/")
                    .append("Storage_Management:Sumo:Wizard_Design_Page.").toString());
        }
    }
}
