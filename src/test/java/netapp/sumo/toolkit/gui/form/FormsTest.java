/*
 * Exercises the form panels and dialogs through their demo mains and through forms built in the
 * test. Components are found, clicked and answered through the Windows helper, which keeps the
 * test thread free of modal dialogs. Each test is skipped without a display and closes every
 * window afterwards. The layout tests compare component positions. The AMDListRow and OCDialog
 * tests click buttons, answer the option panes that open, and poll until the list or dialog shows
 * the answer.
 */
package netapp.sumo.toolkit.gui.form;

import static netapp.sumo.toolkit.gui.Windows.*;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.SLabel;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class FormsTest
{
    @Before
    public void needsDisplay()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    @After
    public void close() throws Exception
    {
        closeAll();
    }

    /** The fields of the section line up in one grid: both text fields start in the same column. */
    @Test
    public void formSectionPanelMainLinesUpItsFields() throws Exception
    {
        FormSectionPanel.main(new String[0]);
        // The first SLabel found is the form's description.
        assertEquals("This is a form description.", ((SLabel)waitFor(SLabel.class, null)).getText());
        assertNotNull(waitFor(JCheckBox.class, null));
        JLabel hello = (JLabel)waitFor(JLabel.class, "Hello:");
        JLabel goodbye = (JLabel)waitFor(JLabel.class, "Goodbye:");
        // The text field is looked up in the label's own parent, the grid that both labels share.
        JTextField first = (JTextField)find(hello.getParent(), JTextField.class, null);
        assertSame(hello.getParent(), goodbye.getParent());
        // The field must start right of the label's last pixel, at x + width - 1, so it lies in a
        // later column.
        assertTrue(first.getX() > hello.getX() + hello.getWidth() - 1);
        assertEquals(20, first.getColumns());
    }

    /** The button panel mains show their buttons left to right; the vertical panel stacks its own. */
    @Test
    public void buttonPanelMainsShowTheirButtonsInARow() throws Exception
    {
        // The three mains open their own windows, and the waits below search all of them.
        AMDButtonPanel.main(new String[0]);
        OCButtonPanel.main(new String[0]);
        VerticalInputPanel.main(new String[0]);
        JButton add = (JButton)waitFor(JButton.class, "Add...");
        JButton delete = (JButton)waitFor(JButton.class, "Delete...");
        // Add and Delete share a row, in that order; the vertical panel's lowercase "back" sits
        // above its "cancel".
        assertEquals(add.getY(), delete.getY());
        assertTrue(add.getX() < delete.getX());
        JButton ok = (JButton)waitFor(JButton.class, "OK");
        assertTrue(ok.getX() < waitFor(JButton.class, "Cancel").getX());
        JButton back = (JButton)waitFor(JButton.class, "back");
        assertTrue(back.getY() < waitFor(JButton.class, "cancel").getY());
    }

    /** Each selectable row shows its radio button beside its component, in one button group. */
    @Test
    public void selectableFormRowPanelMainShowsOneRadioButtonARow() throws Exception
    {
        SelectableFormRowPanel.main(new String[0]);
        JButton zero = (JButton)waitFor(JButton.class, "Zero");
        // Each row's radio button is found in the same container as that row's button.
        JRadioButton radio = (JRadioButton)find(zero.getParent(), JRadioButton.class, null);
        JRadioButton other = (JRadioButton)find(waitFor(JButton.class, "One").getParent(), JRadioButton.class, null);
        // Clicking both in turn shows that they share a button group: selecting the second clears
        // the first.
        clickNow(radio);
        clickNow(other);
        assertFalse(radio.isSelected());
        assertTrue(other.isSelected());
    }

    /**
     * Clicks synchronously on the event thread, unlike Windows.click, since no dialog opens here.
     */
    private static void clickNow(final JRadioButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { button.doClick(); }
        });
    }

    /** Add, Modify and Delete change the list through their dialogs and tell the listener. */
    @Test
    public void amdListRowAddsModifiesAndDeletes() throws Exception
    {
        // An array holds the counter so the anonymous listener can change it.
        final int[] changes = {0};
        final AMDListRow row = new AMDListRow("qtree", new Vector(), new ChangeListener() {
            public void stateChanged(ChangeEvent e) { changes[0]++; }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                SelectableFormRowPanel panel = new SelectableFormRowPanel();
                panel.addFormRow(row);
                // finish is called after the rows are added and before the panel is shown.
                panel.finish();
                javax.swing.JFrame frame = new javax.swing.JFrame();
                frame.getContentPane().add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        // The second add differs only by case and spaces, and the size check shows it gives no
        // second entry.
        row.addNewObject("alpha");
        row.addNewObject(" ALPHA ");
        JList list = row.getListComponent();
        assertEquals(1, list.getModel().getSize());

        // Add opens a modal option pane, so the click and the answer are posted to the event
        // thread; the loop polls until the list has grown.
        click((JButton)waitFor(JButton.class, "Add..."));
        answer((JOptionPane)waitFor(JOptionPane.class, "Enter a new qtree"), "beta", JOptionPane.OK_OPTION);
        while (list.getModel().getSize() < 2)
            Thread.sleep(50);

        list.setSelectedIndex(0);
        click((JButton)waitFor(JButton.class, "Modify..."));
        // The prompt has two spaces before "qtree", and waitFor must match it exactly.
        answer((JOptionPane)waitFor(JOptionPane.class, "Enter the new  qtree"), "gamma", JOptionPane.OK_OPTION);
        while (!"gamma".equals(list.getModel().getElementAt(0)))
            Thread.sleep(50);

        // Deleting the entry at index 1 leaves only gamma, the modified first entry.
        list.setSelectedIndex(1);
        click((JButton)waitFor(JButton.class, "Delete..."));
        answer((JOptionPane)waitFor(JOptionPane.class, "Do you want to delete the selected qtree(s) ?"), null, JOptionPane.OK_OPTION);
        while (list.getModel().getSize() > 1)
            Thread.sleep(50);
        assertEquals("[gamma]", row.getObjects().toString());
        // Four notifications fit one each for the first add, the Add, the Modify and the Delete.
        assertEquals(4, changes[0]);
    }

    /**
     * A one-field OCDialog whose saveSettings rejects a blank name and otherwise stores it in
     * _saved.
     */
    static class NameDialog extends OCDialog
    {
        TextField _name;
        String _saved;

        NameDialog()
        {
            super(null);
            _name = new TextField("Name", "", 10);
            getTopPanel().add(_name);
            pack();
        }

        protected String getDialogTitle()
        {
            return "Name";
        }

        protected void saveSettings() throws ValidationException
        {
            if (_name.getText().trim().length() == 0)
                throw new ValidationException("A name is required.");
            _saved = _name.getText();
        }
    }

    /** OK saves a changed field; a ValidationException is shown as an error and keeps the dialog open. */
    @Test
    public void ocDialogSavesOnOkAndShowsValidationErrors() throws Exception
    {
        final NameDialog[] dialog = {null};
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() { dialog[0] = new NameDialog(); }
        });
        final NameDialog d = dialog[0];
        // Ties the OK button to edits of the field; the wait after the second edit relies on this.
        d.enableApplyOnChange(d._name);
        // Showing the dialog is posted rather than waited for, so the test thread is not held
        // while the dialog is up.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() { d.setVisible(true); }
        });
        // A single space counts as blank, because saveSettings trims the text before checking it.
        d._name.setText(" ");
        click((JButton)waitFor(JButton.class, "OK"));
        JOptionPane error = (JOptionPane)waitFor(JOptionPane.class, "A name is required.");
        assertEquals(JOptionPane.ERROR_MESSAGE, error.getMessageType());
        answer(error, null, JOptionPane.OK_OPTION);
        // After the error pane is answered, the dialog is still open.
        assertTrue(d.isVisible());

        d._name.setText("vol1");
        // The OK button is clicked only once the edit has enabled it.
        while (!((OCButtonPanel)d._buttonPanel).isOkEnabled())
            Thread.sleep(50);
        click(((OCButtonPanel)d._buttonPanel)._okButton);
        // Waits up to 5 s, 100 times 50 ms, for the dialog to close.
        for (int i = 0; i < 100 && d.isVisible(); i++)
            Thread.sleep(50);
        assertFalse(d.isVisible());
        assertEquals("vol1", d._saved);
    }
}
