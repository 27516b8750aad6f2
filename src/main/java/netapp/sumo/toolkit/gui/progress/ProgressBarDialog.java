/*
 * Shows a ProgressBarPanel in a non-modal dialog of a fixed 400x120 size whose OK button stays
 * disabled. The constructor builds the panel, and the three progress setters pass their values
 * straight to it. They rely on layoutPage having run, since the panel field is null before then.
 * Saving settings does nothing, and the dialog title doubles as the title that OCDialog asks for.
 */
package netapp.sumo.toolkit.gui.progress;

import java.awt.Component;
import java.awt.Dimension;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.gui.util.WindowUtil;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Specializes the <code>OCDialog</code> to provide a non-modal dialog
 * that shows a <code>ProgressBarPanel</code>.
 */
public class ProgressBarDialog extends OCDialog {
    private ProgressBarPanel _progressBar;

    /**
     * Construct a new ProgressBarDialog that will hold a ProgressBarPanel
     *
     */

    public ProgressBarDialog(Component comp, String title) {
        super(WindowUtil.getParentFrame(comp));
        setModal(false);
        setTitle(title);
        // getPreferredSize is overridden to return a constant, so this size does not depend on the
        // content added below.
        setSize(getPreferredSize());
        setResizable(false);
        // With OK disabled, the dialog cannot be confirmed while it is only reporting progress.
        setEnabledOk(false);
        layoutPage();
    }

    public void setProgressRange(int min, int max) {
        _progressBar.setProgressRange(min, max);
    }

    public void setProgressValue(int value) {
        _progressBar.setProgressValue(value);
    }

    public void setProgressMessage(String msg) {
        _progressBar.setProgressMessage(msg);
    }

    private void layoutPage() {
        _progressBar = new ProgressBarPanel();
        getTopPanel().add(_progressBar);
    }

    public Dimension getPreferredSize() {
        // Fixed size; ProgressBarPanel's own preferred size is not taken into account.
        return new Dimension(400, 120);
    }

    public void saveSettings() throws ValidationException {

    }


    protected String getDialogTitle() {
        return getTitle();
    }

    public static void main(String argv[]) {
        LookAndFeel.setLookAndFeel();
        ProgressBarDialog dialog = new ProgressBarDialog(null, "Test");
        dialog.setProgressRange(1,100);
        dialog.setProgressValue(50);
        dialog.setProgressMessage("I'm progressing");
        dialog.setVisible(true);
    }
}
