package netapp.sumo.toolkit.zephyr.dfm.host;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Represents an Agent object
 */

public class Agent extends Host implements NameComparator {

    /**
     * Feature names matched case-insensitively in validateAgent, but getCostEffectiveAgents
     * compares them by exact case after trimming.
     */
    private static final String MIGRATION_PLUGIN  = "Migration";
    private static final String NAMESPACE_PLUGIN  = "Namespace";

    public static final String AGENT_STATUS_UP          = "up";
    public static final String AGENT_STATUS_DOWN        = "down";
    public static final String AGENT_STATUS_HOST_DOWN   = "hostdown";
    public static final String AGENT_STATUS_UNKNOWN     = "unknown";

    public static final int AGENT_ON_HOST                 = 1;
    public static final int AGENT_IN_SAME_DOM             = 2;
    public static final int AGENT_IN_DIFFERENT_DOMAIN     = 3;

    /**
     * Only used as MIGRATION_MAX_COST, so that no migration agent's cost can reach the cut-off.
     */
    private static final int INFINITY = 65365;
    
    /* The maximum cost for any namespace capable agent. */
    private static final int NAMESPACE_MAX_COST = 2;

    /* Stands in for the maximum possible cost, so no migration capable
     * agent is cut off by cost.
     */
    private static final int MIGRATION_MAX_COST = INFINITY;

    private static final String MANAGEMENT = "Management";
    private static final String NONE       = "None";
    private static final String UNKNOWN    = "Unknown";

    /**
     * Starts as unknown, so isAgentAvailable() is false until a health check has set a status.
     */
    private String  _status = AGENT_STATUS_UNKNOWN;
    private boolean _namespaceCapable = false;
    private boolean _migrationCapable = false;
    private String  _credential = null;
    private boolean _isDomainAdmin = false;

    public Agent() {
        super();
    }

    public Agent(String name) {
        super(name);
    }

    public Agent(String name, Credentials cred) {
        super(name, cred);
    }

    public String getStatus() {
        return _status;
    }

    public void setStatus(String status) {
        this._status = status;
    }

    public void setNamespaceCapable(boolean isCapable) {
        this._namespaceCapable = isCapable;
    }

    public boolean isNamespaceCapable() {
        return this._namespaceCapable;
    }

    public void setMigrationCapable(boolean isCapable) {
        this._migrationCapable = isCapable;
    }

    public boolean isMigrationCapable() {
        return this._migrationCapable;
    }

    public void setCredentialType(String credential) {
        this._credential = credential;
    }

    public String getCredentialType() {
        return this._credential;
    }

    /**
     * A null credential type counts as not set; the comparison ignores case.
     */
    public boolean isMgmtCredentialSet() {
        if(this._credential != null && 
           this._credential.equalsIgnoreCase(MANAGEMENT)) {
            return true;
        }
        return false;
    }

    /**
     * True only for a non-null type that is neither "None" nor "Unknown", ignoring case; any other
     * value, including "Management", counts as a credential.
     */
    public boolean hasAnyCrdentials() {
        if(this._credential != null && !(this._credential.equalsIgnoreCase(NONE)) && !(this._credential.equalsIgnoreCase(UNKNOWN))) {
            return true;
        }
        return false;
    }

    public void setIsDomainAdmin(boolean isDomainAdmin) {
        this._isDomainAdmin = isDomainAdmin;
    }

    public boolean isDomainAdmin() {
        return this._isDomainAdmin;
    }

    public boolean isAgentAvailable() {
        if(this._status.equalsIgnoreCase(AGENT_STATUS_UP)) {
            return true;
        }
        return false;
    }

    /** Checks the input agent's capabilities and sets them in the returned agent
     *   @param dfm               The DFM Object
     *   @param agentName         The Agent Name
     *   @param getFromField      If getFromField set to true, then dfm-host
     *                            field will be checked for first and the
     *                            hosts table. If set to fale, then direct
     *                            lookup of the hosts table will be done.
     *                            <br>
     *   @throws NaException If there is a failure in the API
     */
    public static Agent validateAgent(DFM dfm, String agentName, boolean getFromField) throws NaException {

        // A fresh agent is used, so every capability flag starts false and only the health check
        // result can raise it.
        Agent agent = new Agent(agentName);
        validateAgent(dfm, getFromField, agent);
        return agent;
    }

    /** 
     * Checks the input agent's capabilities and sets them in the input agent
     *   @param dfm               The DFM Object
     *   @param getFromField      If getFromField set to true, then dfm-host
     *                            field will be checked for first and the
     *                            hosts table. If set to fale, then direct
     *                            lookup of the hosts table will be done.
     *   @param agent             This agent will be populated with the
     *                            capabilities.
     *   <br>
     *   @throws NaException If there is a failure in the API
     */

    public static void validateAgent(DFM dfm, boolean getFromField, Agent agent) 
        throws NaException {
    
        NaElement input = new NaElement("namespace-agent-health-check");
        input.childAddString("agent-name-or-ip-or-id", agent.getName());
        input.childAddString("is-get-from-field", Boolean.toString(getFromField));

        // A null result leaves the agent untouched: status unknown and no capabilities.
        NaElement result = dfm.getResult(input); 
        if (result != null) {
            /* first check the API failed or not? */
            if (!result.resultsStatus()) {
                // On failure the agent keeps whatever it held before; nothing is written to it.
                throw new NaException(result.resultsReason());
            }

            // Status and credential type are stored before the early return, so a caller can still
            // see why an agent was judged unusable.
            agent.setStatus(result.childGetString("agent-status"));

            String credentialType = result.childGetString("agent-credential");
            agent.setCredentialType(credentialType);
            // if this agent is unreachable or doesn't have good credentials, then
            // nothing more to check
            if(!agent.isAgentAvailable() || !agent.hasAnyCrdentials()) {
                return;
            }
            // Flags are only ever set to true here, never cleared, so reusing an agent keeps
            // capabilities found by an earlier check.
            Iterator elements = result.childGet("agent-feature-list").childrenGet().iterator();
            while (elements.hasNext()) {
                NaElement agentInfo = (NaElement) elements.next();
                String featureName = agentInfo.childGetString("feature-name");
                // The two checks are independent; one agent may end up both namespace and
                // migration capable.
                if(featureName.equalsIgnoreCase(NAMESPACE_PLUGIN)) {
                    agent.setNamespaceCapable(true);
                }

                if(featureName.equalsIgnoreCase(MIGRATION_PLUGIN)) {
                    agent.setMigrationCapable(true);
                }
            }
            // A missing field leaves the previous domain-admin flag; the Boolean string
            // constructor gives true only for "true", ignoring case.
            String isDomainAdmin = result.childGetString("is-domain-admin");
            if(isDomainAdmin != null) {
                agent.setIsDomainAdmin(new Boolean(isDomainAdmin));
            }
        }
    }

    /** Returns the set of TreeSet of Migration capable agent names in a domain
     *
     *   @param <code>domain</code>   DFM Domain Name
     *   <br>
     *   @return TreeSet of agent names
     */
    public static TreeSet getMigrationAgents(DFM dfm, String domain) throws NaException {
        return getAgents(dfm, domain, MIGRATION_PLUGIN);
    }
    
    /** Returns the set of TreeSet of Namespace capable agent names in a domain
     *   
     *   @param <code>domain</code>   DFM Domain Name
     *   <br>
     *   @return TreeSet of agent names
     */
   public static TreeSet getNamespaceAgents(DFM dfm, String domain) throws NaException {
       return getAgents(dfm, domain, NAMESPACE_PLUGIN);
   }

   /** Returns the set of TreeSet of Namespace capable agent names in a domain
    *   but only on a set of hosts.
    *   @param <code>domain</code>   DFM Domain Name
    *   @param <code>hosts</code>    Hosts under which the agents have to be
    *                                searched for.
    *   <br>
    *   @return TreeSet of agent names
    */
   public static TreeSet getNamespaceAgents(DFM dfm, String domain, Vector hosts) throws NaException {
       return getAgents(dfm, domain, NAMESPACE_PLUGIN, hosts);
   }

   /** Returns the set of Agents in the DFM
    *
    *   @param <code>dfm</code>      The DFM Object
    *   <br>
    *   @return TreeSet of agent names
    */
   public static TreeSet getAgents(DFM dfm) throws NaException {
       return(getAgents(dfm, null));
   }

    
    /** Returns the set of TreeSet of agent names in a domain
     *
     *   @param <code>domain</code>   DFM Domain Name
     *   <br>
     *   @return TreeSet of agent names
     */
    public static TreeSet getAgents(DFM dfm, String domain) throws NaException {
        return getAgents(dfm, domain, null, null);
    }

    /** Returns the set of TreeSet of agent names in a domain, which are 
     *   only on given hosts list.
     *
     *   @param <code>domain</code>   DFM Domain Name
     *   @param <code>hosts</code>    Host names for which the agents need
     *                                to be searched for.
     *   <br>
     *   @return TreeSet of agent names
     */
    public static TreeSet getAgents(DFM dfm, String domain, Vector hosts) throws NaException {
        return getAgents(dfm, domain, null, hosts);
    }

    /** Returns the set of TreeSet of agent names in a domain, with given
     *   plugin types.
     *   @param <code>domain</code>   DFM Domain Name
     *   @param <code>pluginType</code>
     *                                Ex: For namespace NAMESPACE_PLUGIN
     *                                and for migration MIGRATION_PLUGIN
     *   <br>
     *   @return TreeSet of names of the agents of the given pluginType
     */
    public static TreeSet getAgents(DFM dfm, String domain, String pluginType) throws NaException {
        return getAgents(dfm, domain, pluginType, null);
    }

    /** Returns the set of TreeSet of agent names in a domain, with given
     *   plugin types and host list. This returns only those agents which
     *   satisfy all the above 3 conditions, ie. from the given domain and
     *   of the given plugin type and on the given host list only.
     *   @param <code>domain</code>   DFM Domain Name
     *   @param <code>pluginType</code>
     *                                Ex: For namespace NAMESPACE_PLUGIN
     *                                and for migration MIGRATION_PLUGIN
     *   @param <code>hosts</code>    Vector of hosts on which the agents
     *                                need to be searched.
     *                                <br>
     *   @return TreeSet of names of the agents of the given pluginType
     */
     public static TreeSet getAgents(DFM dfm, String domain, String pluginType, 
                                     Vector hosts) throws NaException {
         // Natural string order, so names come back sorted and duplicate names collapse into one
         // entry.
         TreeSet agentList = new TreeSet();
         IterativeApi api = new IterativeApi("namespace-agent-list");
         // A null domain leaves out the domain filter, so all domains are searched.
         if (domain != null) {
             api.getInput().childAddString("domain-name-or-id", domain);
         }

         // A null plugin type lists agents of every plugin type.
         if (pluginType != null) {
             api.getInput().childAddString("agent-plugin-type", pluginType);
         }

         // A null or empty host list means no host filter at all, not "no hosts".
         if (hosts != null && !hosts.isEmpty()) {
             NaElement hostsElement = new NaElement("hosts");
             for (int i = 0; i < hosts.size(); i++) {
                 NaElement hostInfo = new NaElement("host-filter-input");
                 // Each element must be a String; anything else fails the cast.
                 hostInfo.childAddString("host-name-or-id-or-ip", 
                                         (String)(hosts.elementAt(i)));
                 hostsElement.childAdd(hostInfo);
             }
             api.getInput().childAdd(hostsElement);
         }

         NaElement result = api.getResult(dfm);

         // A null result yields an empty set rather than an error.
         if (result != null) {
             /* check the API failed or not? */
             if (!result.resultsStatus()) {
                 throw new NaException(result.resultsReason());
             }

             Iterator elements = 
                 result.childGet("agents").childrenGet().iterator();
             while (elements.hasNext()) {
                 NaElement agentInfo = (NaElement) elements.next();
                 String agentName = agentInfo.childGetString("agent-name");
                 agentList.add(agentName);
             }
         }

         return agentList;
     }

    /** Returns the namespace capable agents in a domain on the given hosts
     *   whose cost does not exceed NAMESPACE_MAX_COST
     *   @param <code>domain</code>   DFM Domain Name
     *   @param <code>hosts</code>    has the hosts
     *   <br>
     *   @return agent name list
     */
    public static Vector getCostEffectiveNSAgents(DFM dfm, String domain,
                                                  Vector hosts) 
        throws NaException {
        return getCostEffectiveAgents(dfm, domain, NAMESPACE_PLUGIN,
                                      hosts, NAMESPACE_MAX_COST);
    }

    /**
     * Get the migration capable agents for the source and destination
     * hosts. The search results are <b>NOT</b> sorted by best to worst.
     * They are in an arbitrary order.
     * <p>
     * If source and destination are the same, the host is passed only once.
     *
     * @param dfm DFM object
     * @param source Source host's name or IP
     * @param destination Destination host's name or IP
     * @return a vector of Migration capable agents
     * @throws NaException in case of errors
     */    
    public static Vector getCostEffectiveMigrationAgents(DFM dfm, 
                                                         String source, 
                                                         String destination) 
        throws NaException {
        Vector hosts = new Vector();
        hosts.addElement(source);
        // Comparison is on trimmed names, so "h1" and " h1 " count as one host; only the untrimmed
        // source is then sent. Both arguments must be non-null.
        if (!source.trim().equals(destination.trim())) {
            hosts.addElement(destination);
        }
        // No domain is given, so agents from every domain are considered.
        return getCostEffectiveAgents(dfm, null, MIGRATION_PLUGIN, 
                                      hosts, MIGRATION_MAX_COST);
    }

    /** Returns the agent names in a domain; for namespace agents only those
     *   whose cost does not exceed maxCost
     *   @param <code>domain</code>   DFM Domain Name
     *   @param <code>hosts</code>    has the hosts
     *   @param <code>pluginType</code>
     *                                Ex: For namespace NAMESPACE_PLUGIN
     *                                and for migration MIGRATION_PLUGIN
     *   @param <code>maxCost</code>  cut-off max cost
     *   <br>
     *   @return agent name list
     */
    public static Vector getCostEffectiveAgents(DFM dfm, String domain,
                                                String pluginType, 
                                                Vector hosts,
                                                int maxCost) throws NaException {
        // A Vector keeps the server's order and any duplicate names, unlike the TreeSet lists
        // above.
        Vector agentList = new Vector();
        IterativeApi api = new IterativeApi("namespace-agent-list");
        if (domain != null) {
            api.getInput().childAddString("domain-name-or-id", domain);
        }

        if (pluginType != null) {
            api.getInput().childAddString("agent-plugin-type", pluginType);
        }

        if (hosts != null && !hosts.isEmpty()) {
            NaElement hostsElement = new NaElement("hosts");
            for (int i = 0; i < hosts.size(); i++) {
                NaElement hostInfo = new NaElement("host-filter-input");
                hostInfo.childAddString("host-name-or-id-or-ip", 
                                        (String)(hosts.elementAt(i)));
                hostsElement.childAdd(hostInfo);
            }
            api.getInput().childAdd(hostsElement);
        }

        NaElement result = api.getResult(dfm);

        if (result != null) {
            /* check the API failed or not? */
            if (!result.resultsStatus()) {
                throw new NaException(result.resultsReason());
            }

            Iterator elements = 
                result.childGet("agents").childrenGet().iterator();
            /* clear cut, for namespace */
            if (pluginType != null && pluginType.trim().equals(NAMESPACE_PLUGIN)) {
                while (elements.hasNext()) {
                    NaElement agentInfo = (NaElement) elements.next();
                    String agentName = agentInfo.childGetString("agent-name");
                    // agent-cost must parse as an integer, or a NumberFormatException escapes.
                    int cost = new Integer(agentInfo.childGetString("agent-cost")).intValue();
                    // Same as cost <= maxCost; with NAMESPACE_MAX_COST of 2, costs 0, 1 and 2 are
                    // kept and 3 is dropped.
                    if(cost < (maxCost + 1)) {
                        agentList.addElement(agentName);
                    }
                }
            }
            else if (pluginType != null && pluginType.trim().equals(MIGRATION_PLUGIN)) {
                /* return the list of all migration plugins, regardless of cost */
                while (elements.hasNext()) {
                    NaElement agentInfo = (NaElement) elements.next();
                    String agentName = agentInfo.childGetString("agent-name");
                    agentList.addElement(agentName);
                }
                
            }
            else { /* any other plugin, similar treatment as Migration */
                while (elements.hasNext()) {
                    NaElement agentInfo = (NaElement) elements.next();
                    String agentName = agentInfo.childGetString("agent-name");
                    agentList.addElement(agentName);
                }   
            }
        }

        return agentList;
    }

     /**
      * Orders by name, then by ID for equal names; both comparisons are case-sensitive.
      */
     public int compare(Object o1, Object o2) {
        Agent agent1 = (Agent)o1;
        Agent agent2 = (Agent)o2;

        int result = agent1.getName().compareTo(agent2.getName());
        if (result != 0) {
            return result;
        }
        else {
            return agent1.getID().compareTo(agent2.getID());
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("Agent " + "name" + "=" + getName());
        sb.append(",");
        sb.append("id" + "=" + getID());
        sb.append(",");
        sb.append("type" + "=" + getType());
        sb.append(",");
        sb.append("address" + "=" + getIPAddress());
        sb.append(" ]");
        return sb.toString();
    }

    public static void main(String[] argv) {
        try {
            String name = argv[0];
            DFM dfm = new DFM(argv[1], new Credentials(argv[2], argv[3]));
            // Looks the name up as a generic host and prints a Host, not an Agent.
            Host host = getHost(dfm, name);
            System.out.println(host);       
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            System.out.println("usage: Agent {host} {dfm} {user} {password}");
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }

}
