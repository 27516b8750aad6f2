/*
 * Shows one Result's status and follows its later changes. While the status is STARTED a small
 * progress bar replaces the icon label. Otherwise the label is shown with a check mark for
 * success, an uncheck mark for failure, or an empty checkbox for any other status. The constructor
 * listens to the Result's progress property and draws the current status once, and each later
 * event redraws it from the event's source.
 */
package netapp.sumo.toolkit.gui.progress;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.SSizedProgressBar;
import netapp.sumo.toolkit.util.Result;

/**
 * Shows the status of a <code>Result</code> as an icon, or as a
 * progress bar while it is still running.
 */
class ProgressIndicator extends JPanel implements PropertyChangeListener {
    /**
     * Static, so every indicator creates its bar from this same Dimension.
     */
    private static Dimension _barSize = new Dimension(39, 11);

    private JLabel _label;
    private SSizedProgressBar _bar;

    ProgressIndicator(Result result) {
        super();
        _label = new JLabel();
        _bar = new SSizedProgressBar(_barSize);
        _bar.setVisible(false);
        add(_label);
        add(_bar);
        result.addPropertyChangeListener(Result.PROGRESS_PROPERTY, this);
        // Draws the starting state right away, since no event may follow for a result that has
        // already finished.
        updateProgressIcon(result.getStatus());
    }

    public void propertyChange(PropertyChangeEvent evt) {
        // Assumes the event source is the Result that this indicator registered with in its
        // constructor.
        Result result = (Result)evt.getSource();
        updateProgressIcon(result.getStatus());
    }

    private void updateProgressIcon(int status) {
        // Status 0 means still running: show the bar instead of the icon
        if (status == Result.STARTED) {
            // Components are only switched when they change state, so repeated events with the
            // same status leave visibility untouched.
            if (_label.isVisible()) {
                _label.setVisible(false);
                _bar.setVisible(true);
            }
        } else if (!_label.isVisible()) {
            _label.setVisible(true);
            _bar.setVisible(false);
        }

        switch (status) {
            case Result.SUCCEEDED:
                _label.setIcon(IconFactory.getIcon(IconFactory.CHECK_MARK));
                break;

            case Result.FAILED:
                _label.setIcon(IconFactory.getIcon(IconFactory.UNCHECK_MARK));
                break;

            // Every status other than SUCCEEDED, FAILED or STARTED gets the empty checkbox icon.
            // The order of the cases does not change this.
            default:
                _label.setIcon(IconFactory.getIcon(IconFactory.CHECKBOX));
                break;

            case Result.STARTED:
                _label.setIcon(null);
                _bar.setValue(status);
                break;
        }
    }
}
