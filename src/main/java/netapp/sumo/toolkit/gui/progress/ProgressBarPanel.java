/*
 * Stacks a message line above a progress bar in two equal rows, 4 pixels apart; the bar shows its
 * value against the range given to setProgressRange.
 */
package netapp.sumo.toolkit.gui.progress;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress bar with a message line above it.
 */
public class ProgressBarPanel extends JPanel
{
    /**
     * The single space gives the message row a text height before any message is set.
     */
    private JLabel _message = new JLabel(" ");
    private JProgressBar _bar = new JProgressBar();

    public ProgressBarPanel()
    {
        setLayout(new GridLayout(2, 1, 0, 4));
        add(_message);
        add(_bar);
    }

    public void setProgressRange(int min, int max)
    {
        _bar.setMinimum(min);
        _bar.setMaximum(max);
    }

    public void setProgressValue(int value)
    {
        _bar.setValue(value);
    }

    public void setProgressMessage(String message)
    {
        _message.setText(message);
    }
}
