/*
 * Checks that events logged through SumoLog reach a registered listener and the log file, and that
 * a LogEvent used as a TreeSet comparator orders events by message or by priority.
 */
package netapp.sumo.toolkit.event;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.Vector;

import netapp.sumo.toolkit.SumoApp;

import org.junit.Test;

public class SumoLogTest {

    @Test
    public void logsToListenersAndToTheLogFile() throws Exception {
        // The listener keeps every event in arrival order, so the last entries are the last events
        // SumoLog.main logged.
        final Vector received = new Vector();
        SumoLog.addEventListener(new EventListener() {
            public void receiveEvent(Event event) {
                received.add(event);
            }
        });
        SumoLog.setLogFilePath(new File("test-sumo.log").getAbsolutePath());
        // The instance initializer of the anonymous subclass calls addEventListeners; the test
        // needs nothing else from the app.
        new SumoApp() {
            { addEventListeners(); }
        };
        SumoLog.main(new String[0]);

        // The warning is expected second to last and the error last.
        LogEvent warning = (LogEvent) received.get(received.size() - 2);
        assertEquals(PriorityEvent.PRI_WARNING, warning.getPriority());
        assertEquals("this is a warning", warning.getMessage());
        assertTrue(((LogEvent) received.lastElement()).getMessage().contains("this is an error"));
        String log = new String(Files.readAllBytes(new File("test-sumo.log").toPath()));
        // In the file, the event's type and priority name appear in brackets, and the line ends in
        // CRLF whatever the platform.
        assertTrue(log.contains("[LogEvent:Warning] this is a warning\r\n"));
        assertTrue(log.contains("this is an error"));
    }

    @Test
    public void sortsEventsByMessageAndPriority() {
        LogEvent b = new LogEvent(PriorityEvent.PRI_ERROR, "b");
        LogEvent a = new LogEvent(PriorityEvent.PRI_INFO, "a");
        LogEvent byMessage = new LogEvent();
        // A bare LogEvent serves only as the comparator; with message sorting and the flag false,
        // "a" comes before "b".
        byMessage.setSortMethod(LogEvent.SORT_METHOD_MESSAGE, false);
        TreeSet set = new TreeSet(byMessage);
        set.add(b);
        set.add(a);
        assertSame(a, set.first());

        LogEvent byPriority = new LogEvent();
        // With priority sorting and the flag true, the PRI_ERROR event comes first, ahead of the
        // PRI_INFO one.
        byPriority.setSortMethod(PriorityEvent.SORT_METHOD_PRIORITY, true);
        set = new TreeSet(byPriority);
        set.add(a);
        set.add(b);
        assertSame(b, set.first());
    }
}
