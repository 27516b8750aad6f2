/*
 * Looks up hosts, namespace servers and agents through DfmStandIn's _dfm, and asks whether filers
 * are capable of performance monitoring.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import static org.junit.Assert.*;

import java.util.Vector;

import netapp.sumo.toolkit.zephyr.dfm.host.perf.HostPerfCapable;
import netapp.sumo.toolkit.zephyr.filer.Filer;

import org.junit.Test;

import standin.DfmStandIn;

public class HostTest extends DfmStandIn {

    @Test
    public void hostsAreLookedUpListedAndUnknownOnesReported() throws Exception {
        Host host = Host.getHost(_dfm, "filer2");
        assertEquals("4", host.getID());
        assertTrue(host.isFiler());
        try {
            Host.getHost(_dfm, "nosuch");
            fail("unknown host found");
        } catch (HostUnknownToDFMException e) {
        }
        // The "LAB" argument yields five hosts.
        assertEquals(5, Host.getHosts(_dfm, "LAB").size());
        assertTrue(Host.getNamespaceServers(_dfm).contains("ns1.lab.example"));
        NSServer server = NSServer.validateNamespaceServer(_dfm, "ns1.lab.example");
        assertTrue(server.isNSServerAvailable() && !server.isDomainRootCapable());
    }

    @Test
    public void agentsAreFilteredByPluginAndCostAndHealthChecked() throws Exception {
        assertEquals(2, Agent.getNamespaceAgents(_dfm, "LAB").size());
        // Of the two namespace agents, only one passes the cost filter.
        Vector cheap = Agent.getCostEffectiveNSAgents(_dfm, "LAB", null);
        assertEquals(1, cheap.size());
        assertEquals("agent1.lab.example", cheap.firstElement());
        Agent agent = Agent.validateAgent(_dfm, "agent1.lab.example", false);
        assertTrue(agent.isNamespaceCapable() && agent.isMigrationCapable() && agent.isDomainAdmin());
        // The second agent validates but lacks migration capability.
        assertFalse(Agent.validateAgent(_dfm, "old.lab.example", false).isMigrationCapable());
    }

    @Test
    public void perfCapabilityComesWithItsReason() throws Exception {
        Filer filer = new Filer("filer1");
        filer.setID("3");
        filer.fetchPerfCapable(_dfm);
        assertTrue(filer.isPerfCapable());
        filer = new Filer("filer2");
        // This filer's ID is set to its name rather than a number; it comes back as not capable,
        // with REASON_BAD_CREDS as the reason.
        filer.setID("filer2");
        filer.fetchPerfCapable(_dfm);
        assertFalse(filer.isPerfCapable());
        assertEquals(HostPerfCapable.REASON_BAD_CREDS, ((HostPerfCapable)filer.getPerfCapable()).getReason());
    }
}
