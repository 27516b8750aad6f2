package netapp.sumo.toolkit.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import netapp.sumo.toolkit.gui.form.ButtonPanel;

/**
 * <code>WizardButtonPanel</code> is a panel of buttons for a wizard dialog.
 * 
 */
public class WizardButtonPanel extends ButtonPanel implements ActionListener {

    /** Wizard that this panel belongs to */
    private Wizard _parent;

    public static final String LABEL_BACK = "< Back";

    public static final String LABEL_NEXT = "Next >";

    public static final String LABEL_FINISH = "Finish";

    public static final String LABEL_COMMIT = "Commit";

    public static final String LABEL_CANCEL = "Cancel";

    public static final String LABEL_EXECUTE = "Execute";

    public static final String LABEL_BACKGROUND = "Background";

    private static final int BACK_NEXT_PADDING = 2;

    private static final int CANCEL_PADDING = 12;

    /** "Back" button */
    private JButton _backButton;

    /** "Next" button */
    private JButton _nextButton;

    /** "Cancel" button */
    private JButton _cancelButton;

    /**
     * Constructs a <code>WizardButtonPanel</code> with "Back", "Next" and "Cancel" buttons.
     * 
     * @param wiz The Wizard
     */
    public WizardButtonPanel(Wizard wiz) {
        super();

        _parent = wiz;

        _backButton = new JButton(LABEL_BACK);
        _nextButton = new JButton(LABEL_NEXT);
        _cancelButton = new JButton(LABEL_CANCEL);

        // set ActionListener
        _backButton.addActionListener(this);
        _nextButton.addActionListener(this);
        _cancelButton.addActionListener(this);

        // All three buttons start disabled; the wizard enables them for its first page.
        disableAllButtons();

        // add buttons to button panel
        addButton(_backButton);
        // The gap between Back and Next is narrower than the gaps around Cancel, which visually
        // pairs the navigation buttons.
        addPadding(BACK_NEXT_PADDING);
        addButton(_nextButton);
        addPadding(CANCEL_PADDING);
        addButton(_cancelButton);
        addPadding(CANCEL_PADDING);

        // Back and Cancel are made focusable again once Next gains focus, which undoes the
        // setFocusable(false) in setDefaultButton.
        _nextButton.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent event) {
                setButtonFocusability(true);
            }
        });
    }

    /**
     * Only Back and Cancel are affected; Next keeps its focusability.
     */
    protected void setButtonFocusability(boolean focusable) {
        _backButton.setFocusable(focusable);
        _cancelButton.setFocusable(focusable);
    }

    /**
     * To enable button, call with <code>true</code>, else <code>false</code>.
     * 
     * @param enabled <code>true</code> or <code>false</code>
     */
    public void setBackEnabled(boolean enabled) {
        _backButton.setEnabled(enabled);
    }

    /**
     * To enable button, call with <code>true</code>, else <code>false</code>.
     * 
     * @param enabled <code>true</code> or <code>false</code>
     */
    public void setNextEnabled(boolean enabled) {
        _nextButton.setEnabled(enabled);
    }

    /**
     * Sets default button to the "Next" or "Finish" button.
     */
    void setDefaultButton() {
        // The root pane is null until the panel has been added to a window, so call this after the
        // panel is shown in the wizard dialog.
        JRootPane rootPane = getRootPane();

        // if rootPane exists set the default button to "Next"/"Finish"
        _backButton.setFocusable(false);

        if (rootPane != null) {
            rootPane.setDefaultButton(_nextButton);
        }
    }

    /**
     * To enable button, call with <code>true</code>, else <code>false</code>.
     * 
     * @param enabled <code>true</code> or <code>false</code>
     */
    public void setCancelEnabled(boolean enabled) {
        _cancelButton.setEnabled(enabled);
    }

    /**
     * Disables all buttons.
     */
    private void disableAllButtons() {
        setNextEnabled(false);
        setBackEnabled(false);
        setCancelEnabled(false);
    }

    /**
     * Returns true if button is enabled.
     * 
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isBackEnabled() {
        return _backButton.isEnabled();
    }

    /**
     * Returns true if button is enabled.
     * 
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isNextEnabled() {
        return _nextButton.isEnabled();
    }

    /**
     * Returns true if button is enabled.
     * 
     * @return <code>true</code> or <code>false</code>
     */
    public boolean isCancelEnabled() {
        return _cancelButton.isEnabled();
    }

    /**
     * Set the button label and tool tip label
     */
    public void setNextButtonLabelAndToolTip(String label, String toolTip) {
        _nextButton.setText(label);
        _nextButton.setToolTipText(toolTip);
    }

    /**
     * Set the button label and tool tip label
     */
    public void setCancelButtonLabelAndToolTip(String label, String toolTip) {
        _cancelButton.setText(label);
        _cancelButton.setToolTipText(toolTip);
    }

    /**
     * Implementation of the ActionListener. Disables all buttons and forwards the pressed button's action to the
     * wizard.
     * 
     * @param event Action performed on this <code>WizardButtonPanel</code>
     */
    public void actionPerformed(ActionEvent event) {
        String actionCommand = event.getActionCommand();
        // All buttons are disabled before dispatch, so a second click cannot reach the wizard
        // twice; the wizard must re-enable whichever buttons the next page allows.
        disableAllButtons();

        // Dispatch goes by action command, which for a JButton defaults to its current text.
        // Relabelling Next to "Finish", "Commit", "Execute" or "Background" therefore routes to
        // that handler instead of onNext.
        if (LABEL_BACK.equals(actionCommand)) {
            _parent.onBack();
        } else if (LABEL_CANCEL.equals(actionCommand)) {
            _parent.onCancel();
        } else if (LABEL_COMMIT.equals(actionCommand) || LABEL_EXECUTE.equals(actionCommand)) {
            _parent.onCommit();
        } else if (LABEL_FINISH.equals(actionCommand)) {
            _parent.onFinish();
        } else if (LABEL_BACKGROUND.equals(actionCommand)) {
            _parent.onBackground();
        } else {
            // these are custom labels
            if (_nextButton.getText().equals(actionCommand)) {
                _parent.onNext();
            } else if (_cancelButton.getText().equals(actionCommand)) {
                _parent.onCancel();
            }
        }
    }

    // accessors used by subclasses
    protected JButton getBackButton() {
        return _backButton;
    }

    protected JButton getCancelButton() {
        return _cancelButton;
    }

    protected JButton getNextButton() {
        return _nextButton;
    }

    /**
     * Test driver.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(600, 200);
        // A null wizard is passed, so pressing a button here would throw NullPointerException.
        // However, all buttons stay disabled.
        WizardButtonPanel panel = new WizardButtonPanel(null);
        frame.getContentPane().add(panel);
        frame.setVisible(true);
    }

}
