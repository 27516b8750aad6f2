/*
 * Models a namespace server as a host with three flags: whether its DFS service is online, whether
 * it can take another namespace root, and whether it can take a domain-based one.
 * validateNamespaceServer runs a health check through DFM and throws when the reply reports
 * failure. Otherwise it returns a new NSServer with those flags filled from the reply, and
 * isNSServerAvailable then reports the online flag.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Represents a Namespace server object
 */  
public class NSServer extends Host implements NameComparator {
    boolean _isAdditionalRootCapable = false;
    boolean _isDomainRootCapable = false;
    /**
     * Read by isNSServerAvailable. It is false until setDFSServiceStatus is called.
     */
    private boolean _isOnline;
    
    public static final String NSSERVER_STATUS_UP = "up";
    
    public NSServer() {
        super();
    }
    
    public NSServer(String name) {
        super(name);
    }

    public NSServer(String name, Credentials cred) {
        super(name, cred);
    }

    public void setDFSServiceStatus(boolean isOnline) {
        this._isOnline = isOnline;
    }
    
    public boolean isAdditionalRootCapable() {
        return _isAdditionalRootCapable;
    }
    
    public void setAdditionalRootCapable(boolean isCapable) {
        this._isAdditionalRootCapable = isCapable;
    }

    public boolean isDomainRootCapable() {
        return _isDomainRootCapable;
    }
    
    public void setDomainRootCapable(boolean isCapable) {
        this._isDomainRootCapable = isCapable;
    }
    
    public boolean isNSServerAvailable() {
      return _isOnline;
    }
    
    public static NSServer validateNamespaceServer(DFM dfm, String nsServerName)
        throws NaException {
        
        NaElement input = new NaElement("namespace-server-health-check");
        input.childAddString("namespace-server-name-or-ip-or-id", nsServerName);
        
        NaElement result = dfm.getResult(input);
            
        // Check the API failed or not ? 
        if (! result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }

        // The server is named after the input string as given, not after anything in the reply.
        NSServer nsServer = new NSServer(nsServerName);
        // Boolean.valueOf yields true only for the text 'true' in any case, so a missing or
        // different value leaves the flag false.
        nsServer.setDFSServiceStatus(Boolean.valueOf(result.childGetString("is-online")));
        nsServer.setAdditionalRootCapable(Boolean.valueOf(result.childGetString("is-capable-of-another-namespace")));
        nsServer.setDomainRootCapable(Boolean.valueOf(result.childGetString("is-capable-of-domain-based-namespace")));
        return nsServer;
    }

     /**
      * Both arguments must be NSServer instances or the casts fail. Ordering is by name, then by
      * ID.
      */
     public int compare(Object o1, Object o2) {
        NSServer nsServer1 = (NSServer)o1;
        NSServer nsServer2 = (NSServer)o2;

        int result = nsServer1.getName().compareTo(nsServer2.getName());
        if (result != 0) {
            return result;
        }
        else {
            return nsServer1.getID().compareTo(nsServer2.getID());
        }
    }
   
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        sb.append("NSServer " + "name" + "=" + getName());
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
     * Looks the name up through the inherited getHost, so it prints a Host, not an NSServer.
     */
    public static void main(String[] argv) {
        try {
            String name = argv[0];
            DFM dfm = new DFM(argv[1], new Credentials(argv[2], argv[3]));
            Host host = getHost(dfm, name);
            System.out.println(host);       
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {
            System.out.println("usage: NSServer {host} {dfm} {user} {password}");
        }
        catch (Exception e) {
            System.out.println(e);
        }
    }
}
