package netapp.sumo.toolkit.zephyr.dfm.namespace;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class represents the properties of a Share Connection
 * 
 * In particular, this class implements the ability to get information about a cifs-share of type: share in a DFM server.
 * 
 * Typical usage would be as follows:
 * 
 * DFM dfm = new DFM("server", new Credentials("user","pass"));
 * ShareConnection connection = ShareConnection.getShareConnectionObject(dfm, "2");
 * System.out.println("Share connection = " + connection);
 * 
 */
public class ShareConnection implements NameComparator, ZephyrChild {

	/**
	 * This is the default constructor with no arguments
	 */
    public ShareConnection() { }
   
    /**
     * This constructor creates the object based from an existing NaElement
     * @param the NaElement type that the constructor will use to create the new object
     */
    public ShareConnection(NaElement nae) {

        // Fields are read by the child names of the cifs-share-info element, and the order does
        // not matter because each setter touches only its own fields.
        setName(nae.childGetString("share-name"));
        setShareType(nae.childGetString("share-type"));
        setShareRemark(nae.childGetString("share-remark"));
        // A missing or non-numeric limit leaves both the string and the int form at "" and 0, so a
        // limit of 0 here cannot be told apart from an unreadable one.
        setConnectionLimit(nae.childGetString("connection-limit"));
        setCurrentConnections(nae.childGetString("current-connections"));
    }
    
    // This property holds the ZephyrServer that represents the Server where this object exists
    private DFM _parentDFM;
    
    /**
     * Returns the parent child reference of this object (ie DFM server)
     * @return the ZephyrServer object of this object's parent
     */
    public ZephyrServer getParentServer() { return _parentDFM; }
    
    /**
     * Allows the user to set the parent (DFM) reference for this object within the toolkit
     * @param dfm the DFM that represents the server where this new object will be 
     */
    public void setParentServer(DFM dfm) { _parentDFM = dfm; }
    
    // This property holds the name of the Share Connection (form: <string>)
    private String _shareName;
    
    /** 
     * This method sets the name of the ShareConnection 
     * @param the name of the share connection as a string
     */
    public void setName(String shareName) { _shareName = shareName; }
    
    /** 
     * This method gets the name of the ShareConnection as a string
     * @return name the name of the ShareConnection
     */
    public String getName() { return _shareName; }
    
    // This property holds the share type of the Share Connection (form: <string>)
    private String _shareType;

    /*
     * This method sets the type of the ShareConnection
     * @param the type of the ShareConnection as a string
     */
    private void setShareType(String shareType) { _shareType = shareType; }

    /**
     * This method gets the type of the ShareConnection
     * @return shareType the type of the ShareConnection
     */
    public String getShareType() { return _shareType; }
    
    // This property holds the remark associated with the Share Connection (form: <string>)
    private String _shareRemark;
    
    /**
     * This method sets the remark associated with the ShareConnection
     * @param the remark of the ShareConnection as a string
     */
    private void setShareRemark(String shareRemark) { _shareRemark = shareRemark; }

    /**
     * This method gets the remark associated with the ShareConnection
     * @return the remark associated with the ShareConnection
     */
    public String getShareRemark() { return _shareRemark; }
    
    // This property holds the connection limit of the Share Connection (form: integer)
    private int _connectionLimitI;
    
    // This property holds the connection limit of the Share Connection (form: <string>)
    private String _connectionLimit;
    
    /**
     * This method sets the connection limit of the ShareConnection 
     * @param the connection as a string
     */
    private void setConnectionLimit(String connectionLimit) { 
	// The string is stored before parsing, so if parsing fails the catch blocks must overwrite it;
	// both forms are then reset together and never disagree.
	try {
	    _connectionLimit = connectionLimit;
	    _connectionLimitI = Integer.parseInt(connectionLimit);        
	} catch (NullPointerException npe) {
            _connectionLimit = "";
	    _connectionLimitI = 0;
        } catch (NumberFormatException nfe) {
            _connectionLimit = "";
	    _connectionLimitI = 0;
        }
    }

    /**
     * This method gets the number of connections allowed on the ShareConnection 
     * @return the number of connections allowed on the ShareConnection
     */
    public String getConnectionLimit() { return _connectionLimit; }
    
    /**
     * This method gets the connection limit as an integer of the ShareConnection 
     * @return the connection limit as an integer of the ShareConnection
     */
    public int getConnectionLimitI() { return _connectionLimitI; }
    
    // This property holds the current connections there are to the Share Connection ie: open CIFS share connections
    // (form: <string>)
    private String _currentConnection;

    // This property holds the current connections there are to the Share Connection ie: open CIFS share connections
    // (form: integer)
    private int _currentConnectionI;

    /**
     * This method sets the number of current connections of the ShareConnection 
     * @param the the connection as a string
     */
    private void setCurrentConnections(String currentConnection) {
	// Same pattern as the connection limit: "7" gives "7" and 7, while null, "" or "abc" give ""
	// and 0.
	try {
	    _currentConnection = currentConnection;
	    _currentConnectionI = Integer.parseInt(currentConnection);        
	} catch (NullPointerException npe) {
            _currentConnection = "";
	    _currentConnectionI = 0;
        } catch (NumberFormatException nfe) {
            _currentConnection = "";
	    _currentConnectionI = 0;
        }
    }

    /**
     * This method gets the number of current connections of the ShareConnection 
     * @return the number of current connections of the ShareConnection 
     */
    public String getCurrentConnections() { return _currentConnection; }
    
    /**
     * This method gets the number of current connections of the ShareConnection as an integer
     * @return the number of current connections of the ShareConnection as an integer
     */
    public int getCurrentConnectionsI() { return _currentConnectionI; }
    

    /**
     * Comparator used to compare ShareConnections. Only compares names.
     */
    public int compareName(ShareConnection s1, ShareConnection s2) {
		// Case-insensitive order first, so "Docs" and "docs" sort next to each other; the
		// case-sensitive compare only breaks ties, which keeps two names that differ only in case
		// distinct in a sorted set.
		int diff = 0;
		// A null name on either object throws NullPointerException here.
		diff = s1.getName().compareToIgnoreCase(s2.getName());
		if(diff != 0) {
			return diff;
		}
	    
		return s1.getName().compareTo(s2.getName());
    }
    
    /**
     * Comparator used to compare ShareConnections. Only compares names.
     */
    public int compare(Object o1, Object o2) {
    	// Any object that is not a ShareConnection raises ClassCastException.
    	ShareConnection s1 = (ShareConnection)o1;
    	ShareConnection s2 = (ShareConnection)o2;
    	return compareName(s1, s2);
    }
    
    /**
     * Returns the result as a string depending on "verbose" (true or false):
     * 
     * 1) If verbose = true, return the ShareConnection's <safe to print> information 
     * as a string
     * 
     * 2) If verbose false, return the ShareConnection as a string
     * 
     * example (verbose=false): file1
     * example (verbose=true): file1 -> Connection Limit = 255, Current Connections = 10
     * @param the setting for verbose (true or false) logging (returns ZephyrServer's info as a string)
     * @return ShareConnection  object (full info if verbose=true)
     */
    public String toString(boolean verbose) {
    	
        StringBuffer sb;
    	
        // The verbose form prints the string fields, so an unreadable count shows as an empty
        // value, not as 0.
        if(verbose) {
	    sb = new StringBuffer();
	    sb.append(getName());
	    sb.append(" -> ");
	    sb.append("Connection Limit = ");
	    sb.append(getConnectionLimit());
	    sb.append(", ");
	    sb.append("Current Connections = ");
 	    sb.append(getCurrentConnections());

	    return sb.toString();
        }
	else {
	   return getName();
	} 
    }

    /**
     * Returns the result as a string (not verbose as default)
     * @return ShareConnection object
     */
    @Override
    public String toString() {
        return toString(false); 
    }
    
    /**
     * This method gets the ShareConnection object parent (DFM) and the target path or id that represents the target 
     * where this ShareConnection is located
     * @param dfm the dfm object that represents the source for the ShareConnection
     * @param targetId the target path or id that represents the target on the server where the ShareConnection is located
     * @return ShareConnection a new ShareConnection object found on the parent (DFM), based on the pathOrID
     * @throws NaException
     */
    public static ShareConnection getShareConnectionObject(DFM dfm, String targetId) throws NaException {

    	ShareConnection connection = null;
    	
		IterativeApi api = new IterativeApi("report-share-connection-list");
	
	    NaElement input = api.getInput();
		input.childAddString("target-path-or-id", targetId);
	
	    NaElement result = api.getResult(dfm);
	    
	    // A failed call is reported as an NaException carrying the server's reason; no records
	    // give a null result and a null connection.
	    if (result != null && !result.resultsStatus()) {
	    	throw new NaException(result.resultsReason());
	    }
		
		if (result != null) {
	    	NaElement shareInfo = result.childGet("share-info");
	    	if (shareInfo != null) {
		    	// If share-info has no cifs-share-info child, no object is built and null is returned.
		    	NaElement connectionInfo = shareInfo.childGet("cifs-share-info");
		    	if (connectionInfo != null) {
			    connection = new ShareConnection(connectionInfo);
			    connection.setParentServer(dfm);
		    	}
	    	}
		}

		// Null when the report has no share-info element; callers must check before using it.
		return connection;
    }
    
    public static void main(String[] argv) {
		try {
		    // Fewer than four arguments ends up in the usage message through
		    // ArrayIndexOutOfBoundsException.
		    DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
		    dfm.setTransportHTTP();
	
		    ShareConnection connection = ShareConnection.getShareConnectionObject(dfm, argv[3]);
	
		    // A null connection, because the target was not found, lands in the generic handler as
		    // a NullPointerException.
		    System.out.println(connection.toString(true));
		    
		} catch (ArrayIndexOutOfBoundsException oobe) {
		    System.err.println("usage: ShareConnection {dfmserver} {user} {passwd} {target Id}");
		} catch (Exception e) {
		    System.err.println(e);
		    e.printStackTrace();
		}
    }
}
