package netapp.sumo.toolkit.gui.util.calendar;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.ImageIcon;

/**
 * Wrapper class for <code>com.toedter.calendar.JDateChooser</code>.
 * The JDateChooser has a button at the right edge, that pops up a calendar when 
 * clicked. This class enables and disables the button, the spinner and the
 * editor together.
 * 
 * Also, the JDateChooser's size cannot be set. This class includes a setSize() function
 * that overrides the default behavior.
 */
public class JDateChooserWrapper extends JDateChooser
{
    /**
     * Creates the chooser through the superclass defaults; no date, format or icon is passed.
     */
    public JDateChooserWrapper()
    {
        super();
    }

    public JDateChooserWrapper(String dateformat, boolean allowinput,
            ImageIcon icon)
    {
        // A null calendar is passed on, so the superclass decides which calendar the popup uses.
        super(null, dateformat, allowinput, icon);
    }

    public JDateChooserWrapper(Date date, String dateformat,
            boolean allowinput, ImageIcon icon)
    {
        // Each wrapper gets its own JCalendar, opened on the given date.
        super(new JCalendar(date), dateformat, allowinput, icon);
    }

    /**
     * Enables/disables the date text and calendar buttons. 
     */
    public void setEnabled(boolean enable)
    {
        // All three parts are switched together, so the button can never pop up a calendar while
        // the text is disabled. The superclass setEnabled is not called, so the chooser's own
        // enabled state is left as it was.
        calendarButton.setEnabled(enable);
        dateSpinner.setEnabled(enable);
        editor.setEnabled(enable);
    }

    /**
     * Sets a fixed size on the date spinner; the given width and height are ignored.
     */
    public void setSize(int width, int height)
    {
        // Every call sets the same fixed 200 by 2 size on the spinner, whatever width and height
        // are passed; the chooser's own size is not changed.
        dateSpinner.setMinimumSize(new Dimension(200, 2));
        dateSpinner.setMaximumSize(new Dimension(200, 2));
        dateSpinner.setPreferredSize(new Dimension(200, 2));
    }
}
