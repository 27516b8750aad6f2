/*
 * Models a host that DFM knows about, holding its ID, type, address and optional performance data
 * on top of the server name and credentials kept by ZephyrServer. Static calls send requests
 * through the DFM object. getHost fetches one host's attributes and builds a Host from the reply,
 * while getHosts and getNamespaceServers page through list requests with IterativeApi and gather
 * the results into sorted sets. compare orders hosts by name and then ID, and getHosts uses a bare
 * Host instance as the comparator for its set.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.perf.PerfCapable;

/**
 * Represents a Host object
 */  
public class Host extends ZephyrServer implements NameComparator {
    
    /**
     * Starts empty rather than null, so compare can fall back to ID for hosts built from a name
     * alone.
     */
    String _id = "";
    String _type;
    String _ipAddress;
    /**
     * Stays -1 until setOsRevision is called.
     */
    int _osRevision = -1;
    PerfCapable  _perfCapable;
    boolean _isPerfCapable;
        
    public Host() {
        super();
    }
    
    public Host(String name) {
        super(name);
    }

    public Host(String name, Credentials cred) {
        super(name, cred);
    }
  
    /**
     * Builds the host from a host-get-attributes reply. The name goes through setName instead of a
     * name constructor, so no credentials are passed in.
     */
    public Host(NaElement nae) {
        setID(nae.childGetString("id"));
        setName(nae.childGetString("name"));
        _type = nae.childGetString("host-type");
        _ipAddress = nae.childGetString("address");
    }
 
    public String getID() {
        return _id;
    }
    public void setID(String id) {
        this._id = id;
    }

    public String getType() {
        return _type;
    }
    public void setType(String type) {
        this._type = type;
    }

    public String getIPAddress() {
        return _ipAddress;
    }
    
    public boolean isPerfCapable() {
        return _isPerfCapable;
    }

    public PerfCapable getPerfCapable() {
        return _perfCapable;
    }

    public void setPerfCapable(PerfCapable perfCapable) {
        this._perfCapable = perfCapable;
    }

    public void setOsRevision(int osRevision) {
        this._osRevision = osRevision;
    }
    public int getOsRevision() {
        return this._osRevision;
    }

    public boolean isFiler() {
        if (Validate.isNullOrBlank(_type)) {
            return false;
        }

        // Unlike the other type checks, this match ignores case, so 'Filer' and 'FILER' both
        // count. A null or blank type is never a filer.
        return _type.equalsIgnoreCase("filer");
    }

    public boolean isVfiler() {
        if (Validate.isNullOrBlank(_type)) {
            return false;
        }

        // Exact, case-sensitive match, as in the checks below.
        return _type.equals("vfiler");
    }

    public boolean isCache() {
        if (Validate.isNullOrBlank(_type)) {
            return false;
        }

        return _type.equals("cache");
    }

    public boolean isAgent() {
        if (Validate.isNullOrBlank(_type)) {
            return false;
        }

        return _type.equals("agent");
    }

    public boolean isSwitch() {
        if (Validate.isNullOrBlank(_type)) {
            return false;
        }

        return _type.equals("switch");
    }

    public static Host getHost(DFM dfm, String key) 
        throws NaException, HostUnknownToDFMException {
        
        NaElement input = new NaElement("host-get-attributes");
        // The key may be a host name or an ID, since it is sent as host-name-or-id.
        input.childAddString("host-name-or-id", key);

        // The NaException thrown below for a failed status also lands in this catch. So a failure
        // reason saying the host is unknown becomes a HostUnknownToDFMException, just like an
        // exception from the call itself.
        try {
            NaElement result = dfm.getResult(input);
            
            // Check the API failed or not ? 
            if (! result.resultsStatus()) {
                throw new NaException(result.resultsReason());
            }

            return new Host(result);
        }
        catch (NaException nae) {
            // Capture the specific situation where the host is unknown to DFM
            if (nae.getMessage().indexOf("There is no host named") != -1) {
                throw new HostUnknownToDFMException(key);
            }
            // Otherwise, just throw the exception as is
            else {
                throw nae;
            }
        }
    }

    /**
     * The root call to retrieve all namespace servers in the DFM.
     * @param dfm
     * @return TreeSet of namespace server names
     * @throws NaException
     */
    public static TreeSet getNamespaceServers(DFM dfm) throws NaException {
        // Passing a null domain leaves out the domain filter, so every namespace server is listed.
        return(getDomainNamespaceServers(dfm, null));
    }

    public static TreeSet getDomainNamespaceServers(DFM dfm, String domain)
        throws NaException {
        return(getNamespaceServers(dfm, domain));
    }

    /** Returns the set of TreeSet of NS server names in a domain
     *   
     *   @param <code>domain</code>   DFM Domain Name
     *   <br>
     *   @return TreeSet
     */
   public static TreeSet getNamespaceServers(DFM dfm, String domain) 
                            throws NaException {
        TreeSet serverList = new TreeSet();    
        IterativeApi api = new IterativeApi("namespace-server-list");
        if (domain != null) {
            api.getInput().childAddString("domain-name-or-id", domain);
        }

        NaElement result = api.getResult(dfm);

        if (result != null) {
            // Names are kept in natural string order, and a DNS name that appears twice is stored
            // once.
            Iterator elements = 
                result.childGet("namespace-server-list").childrenGet().iterator();
            while (elements.hasNext()) {
                NaElement serverInfo = (NaElement) elements.next();
                String serverName = serverInfo.childGetString("dns-name");
                serverList.add(serverName);
            }
        }
        return(serverList);
    }

    /**
     * Root call that returns a TreeSet of hosts for the given domain.
     * @param dfm
     * @param domain
     * @return TreeSet of Host objects
     * @throws NaException
     */
    public static TreeSet getHosts(DFM dfm, String domain) throws NaException {
        return(getHosts(dfm, domain, false));
    }
    
    public static TreeSet getHosts(DFM dfm, String domain, boolean getFromField)
        throws NaException {
        // The bare Host serves only as the comparator. Hosts built below carry only a name and
        // type, so their IDs are all empty. Two entries with the same FQDN therefore compare
        // equal, and the second is dropped.
        TreeSet hostList = new TreeSet(new Host());
        IterativeApi api = new IterativeApi("host-list");
        // is-get-from-field is sent only together with a domain. With a null domain the flag is
        // ignored and all hosts are listed.
        if (domain != null) {
            api.getInput().childAddString("domain-name-or-id", domain);
            api.getInput().childAddString("is-get-from-field", 
                                          Boolean.toString(getFromField));
        }

        NaElement result = api.getResult(dfm);

        if (result != null) {
            Iterator elements = result.childGet("host-list").childrenGet().iterator();
            while (elements.hasNext()) {
                NaElement hostInfo = (NaElement) elements.next();
                String hostName = hostInfo.childGetString("host-fqdn");
                String hostType = hostInfo.childGetString("host-type");
                Host host = new Host(hostName);
                host.setType(hostType);
                hostList.add(host);                
            }
        }
        
        return(hostList);
    }
    
    
    public int compare(Object o1, Object o2) {
        Host host1 = (Host)o1;
        Host host2 = (Host)o2;

        // Name order decides first: 'alpha' sorts before 'beta' whatever their IDs. Only equal
        // names fall back to comparing IDs.
        int result = host1.getName().compareTo(host2.getName());
        if (result != 0) {
            return result;
        }
        else {
            return host1.getID().compareTo(host2.getID());
        }
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("Host " + "name" + "=" + getName());
        sb.append(",");
        sb.append("id" + "=" + getID());
        sb.append(",");
        sb.append("type" + "=" + getType());
        sb.append(",");
        sb.append("address" + "=" + getIPAddress());
        sb.append(" ]");
        return sb.toString();
    }
    
    /**
     * Expects host, DFM server, user and password, in that order. Too few arguments print the
     * usage line, and any other exception is printed.
     */
    public static void main(String[] argv) {
        try {
            String name = argv[0];
            DFM dfm = new DFM(argv[1], new Credentials(argv[2], argv[3]));
            Host host = getHost(dfm, name);
            System.out.println(host);       
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            System.out.println("usage: Host {host} {dfm} {user} {password}");
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
}
