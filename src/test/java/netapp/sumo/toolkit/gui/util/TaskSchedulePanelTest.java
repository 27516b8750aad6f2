package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

public class TaskSchedulePanelTest
{
    /** As the main prints them: weekly, daily and hourly schedules, and none. */
    @Test
    public void formatsSchedules()
    {
        // Fields are minute, hour and day of week: "(5 14 3)" is 14:05 on day 3, a Wednesday. The
        // hour is printed on a 12-hour clock.
        assertEquals("Every Wednesday, at 2:05 PM", TaskSchedulePanel.formatSchedule("(5 14 3)"));
        assertEquals("Every Day, at 0:30 AM", TaskSchedulePanel.formatSchedule("(30 0 *)"));
        // A * for the hour means every hour at the given minute.
        assertEquals("Every Day, Every hour after 05 minutes.", TaskSchedulePanel.formatSchedule("(5 * *)"));
        // No schedule at all reads as "Run now".
        assertEquals("Run now", TaskSchedulePanel.formatSchedule(null));
    }

    /** The panel gives back the schedule it was set to, with * for the fields its frequency leaves out. */
    @Test
    public void panelGivesBackTheScheduleItWasSetTo()
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        TaskSchedulePanel panel = new TaskSchedulePanel();
        // A new panel starts at minute 0, hour 0, day 0.
        assertEquals("(0 0 0)", panel.getSchedule());
        panel.setSchedule("(5 14 3)");
        assertEquals("(5 14 3)", panel.getSchedule());
        panel.setSchedule("(45 * *)");
        // An hourly schedule keeps * for both the hour and the day.
        assertEquals("(45 * *)", panel.getSchedule());
    }
}
