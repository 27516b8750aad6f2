/*
 * Shows a list of Actions as a column of link-styled buttons in a white scrolling panel; each call
 * to setTasks replaces the whole column.
 */
package netapp.sumo.toolkit.gui.defaultviewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import netapp.sumo.toolkit.gui.SPanel;

/**
 * The tasks of the page shown, as a list of links; each runs its action.
 */
public class TaskSelector extends SPanel
{
    private JPanel _taskPanel;

    public TaskSelector()
    {
        setLayout(new BorderLayout());
        _taskPanel = new JPanel();
        _taskPanel.setLayout(new BoxLayout(_taskPanel, BoxLayout.Y_AXIS));
        _taskPanel.setBackground(Color.white);
        _taskPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        add(new JScrollPane(_taskPanel), BorderLayout.CENTER);
    }

    /**
     * @param tasks the task Actions (ActionNodes); a button follows its action's name and
     *              enabled state
     */
    public void setTasks(List tasks)
    {
        // Drops the previous buttons and glue, so only the given tasks are shown.
        _taskPanel.removeAll();
        for (Iterator iter = tasks.iterator(); iter.hasNext();)
        {
            JButton button = new JButton((Action)iter.next());
            button.setBorderPainted(false);
            button.setContentAreaFilled(false);
            button.setFocusable(false);
            button.setForeground(Color.blue);
            button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            _taskPanel.add(button);
        }
        // The glue takes the spare height below the buttons, so the links stay packed at the top;
        // with an empty list only the glue remains.
        _taskPanel.add(Box.createVerticalGlue());
        // The children change after the panel may already be on screen, so it is laid out and
        // painted again.
        _taskPanel.revalidate();
        _taskPanel.repaint();
    }
}
