package netapp.sumo.toolkit.gui.form.field;

import static netapp.sumo.toolkit.gui.Windows.*;
import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.JTextField;



import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class FieldsTest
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

    /** The Field main shows its label, with the separator, left of a 10 column text field. */
    @Test
    public void fieldMainShowsLabelBeforeItsComponent() throws Exception
    {
        Field.main(new String[0]);
        JLabel label = (JLabel)waitFor(JLabel.class, "Field A:");
        JTextField text = (JTextField)find(label.getParent(), JTextField.class, null);
        assertEquals(10, text.getColumns());
        assertTrue(label.getX() < text.getX());
    }

    /** The DateChooserField main shows a date chooser and 12-hour and minute lists, which
      * give back the date and time they were set to, at any hour of the day. */
    @Test
    public void dateChooserFieldMainShowsDateAndTime() throws Exception
    {
        DateChooserField.main(new String[0]);
        DateChooserField field = (DateChooserField)waitFor(DateChooserField.class, null);
        assertTrue(field.getDateChooser().isShowing());
        // 12 items for a 12-hour clock and 60 for the minutes 0 to 59.
        assertEquals(12, field.getHoursChooser().getItemCount());
        assertEquals(60, field.getMinutesChooser().getItemCount());

        // Hours 0, 11 and 22 cover the morning, the hour before noon and the evening.
        for (int hour = 0; hour < 24; hour += 11) {
            // Month 4 is May, since Calendar months start at 0.
            Calendar time = new GregorianCalendar(2007, 4, 9, hour, 5);
            field.setDate(time.getTime());
            assertEquals(time.getTime(), field.getDate());
        }
        DateChooserField preset = new DateChooserField("At", "yyyy-MM-dd", true,
                new GregorianCalendar(2007, 4, 9).getTime(), Integer.valueOf(14), Integer.valueOf(5));
        // The preset minute 5 is shown with two digits.
        assertEquals("05", preset.getMinutesChooser().getSelectedItem());
    }
}
