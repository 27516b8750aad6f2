/*
 * Shows OK and Cancel buttons for an OCDialog and forwards clicks to it: OK calls startOkThread
 * and Cancel calls startCancelThread. The panel does no work of its own. Package-private methods
 * let code in the same package set and query whether each button is enabled.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/** Panel which contains the OK and Cancel buttons found in a
netapp.sumo.toolkit.gui.form.OCDialog.
 */
public class OCButtonPanel extends ButtonPanel implements ActionListener {

    OCDialog _dialog;

    /**
     * These labels double as the action commands matched in actionPerformed, since a JButton's
     * action command defaults to its text.
     */
    private static final String LABEL_OK = "OK";  // NOI18N
    private static final String LABEL_CANCEL = "Cancel";  // NOI18N
    
    protected static final int PADDING = 6;

    JButton _okButton;
    JButton _cancelButton;

    public OCButtonPanel(OCDialog dialog) {

        _dialog = dialog;

        // The buttons must exist before addButtons places them, and finish runs after both are in
        // place.
        constructButtons();
        addButtons();
        finish();
    }
    
    protected void constructButtons() {

        _okButton = new JButton(LABEL_OK);
        _cancelButton = new JButton(LABEL_CANCEL);

        _okButton.addActionListener(this);
        _cancelButton.addActionListener(this);

        setEnabledOk(true);
        setEnabledCancel(true);
    }

    protected void addButtons() {

        addButton(_okButton);
        addPadding(PADDING);
        addButton(_cancelButton);
        // A gap also follows Cancel, whereas AMDButtonPanel ends on its last button.
        addPadding(PADDING);
    }

    /**
     * Package-private, so only code in the form package can switch the OK button on or off.
     */
    void setEnabledOk(boolean enable) {
        _okButton.setEnabled(enable);
    }

    
    boolean isOkEnabled() {
        
        return _okButton.isEnabled();
    }

    
    void setEnabledCancel(boolean enable) {
        _cancelButton.setEnabled(enable);
    }

    
    boolean isCancelEnabled() {
        
        return _cancelButton.isEnabled();
    }

    public void actionPerformed(ActionEvent e) {
        
        if(LABEL_OK.equals(e.getActionCommand())) {
            
            _dialog.startOkThread();

        } else if(LABEL_CANCEL.equals(e.getActionCommand())) {

            _dialog.startCancelThread();
        }
    }

    protected OCDialog getDialog() {
        
        return _dialog;
    }
    
    /**
     * Shows the panel on its own in a 600 by 200 frame, for a visual check of the layout.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame();

        frame.setSize(600, 200);

        OCButtonPanel panel = new OCButtonPanel(null);

        frame.getContentPane().add(panel);
        frame.setVisible(true);
    }
}
