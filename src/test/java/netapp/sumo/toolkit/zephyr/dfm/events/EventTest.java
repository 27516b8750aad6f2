/*
 * Lists, filters, details, acknowledges and deletes events through DfmStandIn's _dfm. Each
 * getEvents call with null filters returns every event. The fifth argument filters by severity,
 * the sixth and seventh bound a time range in ms, the eighth selects by acknowledgement state, and
 * the fourth set to true also includes deleted events.
 */
package netapp.sumo.toolkit.zephyr.dfm.events;

import static org.junit.Assert.*;

import java.util.Vector;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

import org.junit.Test;

import standin.DfmStandIn;

public class EventTest extends DfmStandIn {

    @Test
    public void eventsAreListedDetailedAcknowledgedAndDeleted() throws Exception {
        Vector events = Event.getEvents(_dfm, null, null, false, null, null, null, null);
        assertEquals(3, events.size());
        // Passing "4" as the second argument, with a range from 0 to 1800000000000, leaves one
        // event.
        assertEquals(1, Event.getEvents(_dfm, null, "4", false, null, "0", "1800000000000", null).size());
        Vector warning = new Vector();
        warning.add("warning");
        assertEquals("12", ((Event)Event.getEvents(_dfm, null, null, false, warning, null, null, null).firstElement()).getId());
        // The 500000 ms window holds only event 12.
        assertEquals("12", ((Event)Event.getEvents(_dfm, null, null, false, null, "1700000500000", "1700001000000", null).firstElement()).getId());
        assertEquals(1, Event.getEvents(_dfm, null, null, false, null, "1700000500000", "1700001000000", null).size());
        Event event = (Event)events.firstElement();
        Event.setParentServer(new DFM("elsewhere", new Credentials("admin", "dfmpw")));
        assertEquals("No reply to ping", event.getDetails(event.getId()).get("eventCondition"));
        assertFalse(event.getAckStatus());
        // The acknowledgement is recorded under the credentials' user, admin.
        event.acknowledge();
        assertTrue(event.getAckStatus());
        assertEquals("admin", event.getAckUser());
        assertEquals(1, Event.getEvents(_dfm, null, null, false, null, null, null, "acknowledged").size());
        assertEquals(2, Event.getEvents(_dfm, null, null, false, null, null, null, "notacknowledged").size());
        event.delete();
        // refresh reloads the event so that its deletion status reflects the delete.
        event.refresh();
        assertTrue(event.getDeletionStatus());
        assertEquals(2, Event.getEvents(_dfm, null, null, false, null, null, null, null).size());
        // The deleted event appears only when the fourth argument is true: three events rather
        // than two.
        assertEquals(3, Event.getEvents(_dfm, null, null, true, null, null, null, null).size());
    }
}
