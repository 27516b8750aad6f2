package netapp.sumo.toolkit.gui.util.calendar;

import com.toedter.calendar.JCalendar;
import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.text.JTextComponent;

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
        super(null, null, dateformat, null);
        setIcon(icon);
        ((JTextComponent) getDateEditor().getUiComponent()).setEditable(allowinput);
    }

    public JDateChooserWrapper(Date date, String dateformat,
            boolean allowinput, ImageIcon icon)
    {
        // Each wrapper gets its own JCalendar, opened on the given date.
        super(new JCalendar(date), date, dateformat, null);
        setIcon(icon);
        ((JTextComponent) getDateEditor().getUiComponent()).setEditable(allowinput);
    }

    /**
     * Enables/disables the date text and calendar buttons. 
     */
    public void setEnabled(boolean enable)
    {
        // The superclass switches the date editor and the calendar button together, so the button
        // can never pop up a calendar while the text is disabled.
        super.setEnabled(enable);
    }

    /**
     * Sets a fixed size on the date editor; the given width and height are ignored.
     */
    public void setSize(int width, int height)
    {
        // Every call sets the same fixed 200 by 2 size on the editor, whatever width and height
        // are passed; the chooser's own size is not changed.
        getDateEditor().getUiComponent().setMinimumSize(new Dimension(200, 2));
        getDateEditor().getUiComponent().setMaximumSize(new Dimension(200, 2));
        getDateEditor().getUiComponent().setPreferredSize(new Dimension(200, 2));
    }
}
