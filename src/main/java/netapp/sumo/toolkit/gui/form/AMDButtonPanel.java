/*
 * Builds a row of Add, Modify and Delete buttons and forwards each click to an AMDButtonCallback.
 * The constructor stores the callback, then creates the buttons, places them with gaps between
 * them, and calls finish(). actionPerformed tells the buttons apart by their action command.
 * Callers such as AMDListRow switch individual buttons on or off through the three setEnabled
 * methods.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/** A panel of Add/Modify/Delete buttons used for various lists.
*/
public class AMDButtonPanel extends ButtonPanel implements ActionListener {

    protected AMDButtonCallback _callback;

    /**
     * These labels also serve as the action commands tested in actionPerformed, because a
     * JButton's action command defaults to its text; changing a label changes which branch a click
     * reaches.
     */
    private static final String LABEL_ADD = "Add...";
    private static final String LABEL_MODIFY = "Modify...";
    private static final String LABEL_DELETE = "Delete...";

    /**
     * Gap value passed to addPadding between neighbouring buttons.
     */
    protected static final int PADDING = 6;

    protected JButton _addButton;
    protected JButton _modifyButton;
    protected JButton _deleteButton;

    public AMDButtonPanel(AMDButtonCallback callback) {

        _callback = callback;

        // A null background makes the panel take its parent's background, as the buttons do below.
        setBackground(null);
        // The order matters: the buttons must exist before addButtons places them, and finish runs
        // only after all three are placed.
        constructButtons();
        addButtons();
        finish();
    }

    protected void constructButtons() {

        _addButton = new JButton(LABEL_ADD);
        _modifyButton = new JButton(LABEL_MODIFY);
        _deleteButton = new JButton(LABEL_DELETE);

        _addButton.addActionListener(this);
        _modifyButton.addActionListener(this);
        _deleteButton.addActionListener(this);

        _addButton.setBackground(null);
        _modifyButton.setBackground(null);
        _deleteButton.setBackground(null);

        // All three buttons start enabled; owners such as AMDListRow turn Modify and Delete off
        // afterwards.
        setEnabledAdd(true);
        setEnabledModify(true);
        setEnabledDelete(true);
    }

    protected void addButtons() {

        addButton(_addButton);
        addPadding(PADDING);
        addButton(_modifyButton);
        addPadding(PADDING);
        addButton(_deleteButton);
    }

    public void setEnabledAdd(boolean enable) {
        _addButton.setEnabled(enable);
    }

    public void setEnabledModify(boolean enable) {
        _modifyButton.setEnabled(enable);
    }

    public void setEnabledDelete(boolean enable) {
        _deleteButton.setEnabled(enable);
    }

    public void actionPerformed(ActionEvent e) {

        if(LABEL_ADD.equals(e.getActionCommand())) {

            try {

                _callback.onAdd();
            } catch (Exception e1) {

            }
        } else if(LABEL_MODIFY.equals(e.getActionCommand())) {

            _callback.onModify();
        } else if(LABEL_DELETE.equals(e.getActionCommand())) {

            _callback.onDelete();
        }
    }

    /**
     * Shows the panel on its own in a 600 by 200 frame, for a visual check of the layout.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame();

        frame.setSize(600, 200);

        AMDButtonPanel panel = new AMDButtonPanel(null);

        frame.getContentPane().add(panel);
        frame.setVisible(true);
    }
}
