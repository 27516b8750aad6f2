package netapp.sumo.toolkit.zephyr.dfm.namespace;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class represents statistics about a Target used for storage.
 */
public class TargetStorage implements NameComparator, ZephyrChild {

	/**
	 * The default constructor.
	 */
    public TargetStorage() { }
   
    /**
     * Creates a TargetStorage object based on a Naelement returned
     * from a DFM iterator query
     * @param the NaElement from which the data in the object
     * will be gathered from.
     */
    public TargetStorage(NaElement nae) {

        // Each value is read by its child name, so a missing child leaves the string fields null
        // and the numbers at "" and 0.
        setTargetPath(nae.childGetString("target-path"));
        setTargetLocalPath(nae.childGetString("target-local-path"));
        // Used space is stored exactly as given; setUsed does no unit conversion, so the caller
        // must supply the value in bytes for getUsed to label it correctly.
        setUsed(nae.childGetString("total-space-used"));
        setTargetProtocol(nae.childGetString("target-protocol")); 
        setTotalFileCount(nae.childGetString("total-file-count"));
        setTotalDirCount(nae.childGetString("total-directory-count"));
    }
    
    /**
     * This constant is not read by any of the methods shown here.
     */
    static final long ONE_K = 1024;

    // ZephyrChild Interface
    
    // This property holds the ZephyrServer that represents the Server where
    // this object exists.
    private DFM _parentDFM;
    
    /**
     * Returns the parent DFM object of this object.
     */
    public ZephyrServer getParentServer() { return _parentDFM; }
    
    /**
     * Sets this object's parent DFM.
     * @param dfm The parent DFM for this object.
     */
    public void setParentServer(DFM dfm) { _parentDFM = dfm; }
    
    /**
     * This method always returns an empty string.
     * 
     * @return An empty string.
     */
    public String getName() { return ""; }
    
    /**
     * Does nothing.
     * @param name name changes are not allowed
     */
    public void setName(String name) { }
    
    // This property holds the path of the Target Storage.
    private String _targetPath;

    /**
     * Sets the target path.
     * @param targetPath The string representing the target path.
     */
    public void setTargetPath(String targetPath) { _targetPath = targetPath; }

    /**
     * Gets the target path.
     * @return The target path.
     */
    public String getTargetPath() { return _targetPath; }
    
    // This property holds the local path on the Target Server
    // (form: <string>)
    private String _targetLocalPath;

    /**
     * Sets the local target path.
     * @param localPath The path to the target.
     */
    private void setTargetLocalPath(String localPath) { _targetLocalPath = localPath; }
    
    /**
     * Gets the local target path.
     * @return The string representing the target path.
     */
    public String getTargetLocalPath() { return _targetLocalPath; }

    // This property holds the used storage as a long equivalent
    // (form: <long>)
    private long _usedL;

    // This property holds the used storage of the Target Storage 
    // (form: <string>)
    private String _used;

    /**
     * Get the used storage space in bytes.
     * @return The used storage space.
     */
    public String getUsed() {
        return getUsed(false);
    }

    /**
     * Get the used storage space with the units of Bytes (B).
     * @param abbreviate True to remove the units, 
     * false otherwise.
     * @return The formatted used storage space.
     */
    public String getUsed(boolean abbreviate) {
        // Magnitude 0 with fractions shown formats the raw byte count; how Unit renders it is up
        // to Unit.
        Unit unit = new Unit(_usedL, "B");
        
        // Abbreviating removes the "B" label and the separator, leaving only the number.
        if(abbreviate) {
            unit.setUnits(null);
            unit.setUseSeparator(false);
        }
        
        unit.setMagnitude(0);
        unit.setShowFraction(true);

        return unit.toString();
    }

    /**
     * Gets the used disk space as a string.
     * 
     * @return _used
     * 			The used disk space as a string.
     */
    public String getRawUsed() {
	return _used;
    }

    /**
     * Set the disk space used.  Caller should know prior to calling,
     * what unit the size is, since this class can't figure it out.
     *
     * @param used The size of the used space as a string.
     */
    public void setUsed(String used) {
    	try{
            // Parse before assigning, so the long form and its canonical string are only set from
            // a valid value; "0042" is stored back as "42".
            _usedL = Long.parseLong(used);
            _used = Long.toString(_usedL);
        }catch(NullPointerException npe){
            _used = "";
            _usedL = 0;
        }
        catch(NumberFormatException nfe){
            _used = "";
            _usedL = 0;
        }	    
    }

    /**
     * Returns the used space as a long.
     * @return the used space stored.
     */
    public long getUsedL() { return _usedL; }

    // This property holds the total file count of the Target Storage
    // (form: integer)
    private int _totalFileCountI;

    // This property holds the file count of the Target Storage 
    // (form: <string>)
    private String _totalFileCount;

     /**
     * Sets the total number of files.
     * @param totalFileCount The number of files as a string.
     */
    private void setTotalFileCount(String totalFileCount) { 
    	// The raw string is stored before parsing, so a failed parse has to reset it; unlike
    	// setUsed, a valid value is kept with its original formatting.
    	try {
    		_totalFileCount = totalFileCount; 
    		_totalFileCountI = Integer.parseInt(totalFileCount); 
    	} catch (NullPointerException npe) {
            _totalFileCount = "";
    		_totalFileCountI = 0;
        } catch (NumberFormatException nfe) {
            _totalFileCount = "";
    		_totalFileCountI = 0;
        }
    }

    /** 
     * Gets the number of files.
     * @return The number of files as a string.
     */
    public String getTotalFileCount() { return _totalFileCount; }

    /**
     * Returns the number of files as an integer.
     * @return The number of files as an int.
     */
    public int getTotalFileCountI() { return _totalFileCountI; }

    // This property holds the total Dir count of the Target Storage
    // (form: integer)
    private int _totalDirCountI;

    // This property holds the Dir count of the Target Storage 
    // (form: <string>)
    private String _totalDirCount;

    /**
     * Sets the total directory count. 
     * @param totalDirCount The total directory count.
     */
    private void setTotalDirCount(String totalDirCount) { 
    	// Same rules as the file count: an unparseable or missing value becomes "" and 0.
    	try {
    		_totalDirCount = totalDirCount; 
    		_totalDirCountI = Integer.parseInt(totalDirCount); 
    	} catch (NullPointerException npe) {
            _totalDirCount = "";
    		_totalDirCountI = 0;
        } catch (NumberFormatException nfe) {
            _totalDirCount = "";
    		_totalDirCountI = 0;
        }
    }
   
    /**
     * Gets the total directory count.
     * @return The total directory count.
     */
    public String getTotalDirCount() { return _totalDirCount; }

    /**
     * Gets the total directory count as an integer.
     * @return The total directory count.
     */
    public int getTotalDirCountI() { return _totalDirCountI; }

    // This property holds the protocol of the Target Storage 
    // (form: <string>)
    private String _targetProtocol;

    /**
     * Sets the target protocol.
     * @param protocol The protocol that the target uses.
     */
    public void setTargetProtocol(String protocol) { _targetProtocol = protocol; }

    /**
     * Returns the target protocol.
     * @return The target protocol.
     */
    
    public String getTargetProtocol() { return _targetProtocol; }

    
    /**
     * Comparator used to compare TargetStorage objects. Only compares paths.
     */
    public int compareName(TargetStorage ts1, TargetStorage ts2) {
		int diff = 0;
		// Sorted by target path, not name, with case ignored first; a null path throws
		// NullPointerException.
		diff = ts1.getTargetPath().compareToIgnoreCase(ts2.getTargetPath());
		if(diff != 0) {
			return diff;
		}
	    
		return ts1.getTargetPath().compareTo(ts2.getTargetPath());
    }
    
    /**
     * Comparator used to compare TargetStorage objects. Only compares target paths.
     */
    public int compare(Object o1, Object o2) {
    	TargetStorage ts1 = (TargetStorage)o1;
    	TargetStorage ts2 = (TargetStorage)o2;
    	return compareName(ts1, ts2);
    }
    
    /**
     * Returns the result as a string depending on "verbose" (true or false):
     * 
     * 1) If verbose = true, return the TargetStorage's <safe to print> information 
     * as a string
     * 
     * 2) If verbose false, return the TargetStorage as a string
     * 
     * example (verbose=false): targetDestination1
     * example (verbose=true): targetDestination1 -> Local Path = /myhome, Used Space = 10 MB, File Count = 12, Protocol = nfs
     * @param the setting for verbose (true or false) logging (returns ZephyrServer's info as a string)
     * @return TargetStorage object (full info if verbose=true)
     */
    public String toString(boolean verbose) {
    	
        StringBuffer sb;
    	
        if(verbose) {
	    sb = new StringBuffer();
	    sb.append(getTargetPath());
	    sb.append(" -> ");
	    sb.append("Local Path = ");
	    sb.append(getTargetLocalPath());
	    sb.append(", ");
	    sb.append("Used Space = ");
	    // The verbose form prints the formatted size and leaves out the directory count.
	    sb.append(getUsed());
	    sb.append(", ");
	    sb.append("File Count = ");
	    sb.append(getTotalFileCount());
	    sb.append(", ");
	    sb.append("Protocol = ");
	    sb.append(getTargetProtocol());
	
	    return sb.toString();
        }
	else {
	   return getTargetPath();
	} 
    }

    /**
     * Returns the result as a string (not verbose as default)
     * @return TargetStorage object
     */
    @Override
    public String toString() {
        return toString(false); 
    }
    
    /**
     * This method gets the TargetStorage object parent (DFM) and the target path or id that represents the target 
     * where this TargetStorage is located
     * @param dfm the dfm object that represents the source for the TargetStorage
     * @param targetId the target path or id that represents the target on the server where the TargetStorage is located
     * @return TargetStorage a new TargetStorage object found on the parent (DFM), based on the pathOrID
     * @throws NaException
     */
    public static TargetStorage getStorageObject(DFM dfm, String targetId) throws NaException {

    	TargetStorage storage = null;
    	
		IterativeApi api = new IterativeApi("report-storage-consumed-list");
	
	    NaElement input = api.getInput();
		input.childAddString("target-path-or-id", targetId);
	
	    NaElement result = api.getResult(dfm);
	    
		// Unlike ShareConnection, result status is not checked here; the outcome depends only on
		// whether the nested elements are present.
		if (result != null) {
	    	NaElement sInfo = result.childGet("report-storage-consumed-list"); 
	    	if (sInfo != null) {
			// If the inner info element is missing, no object is built and null is returned.
			NaElement storageInfo = sInfo.childGet("report-storage-consumed-info");
			if (storageInfo != null) {
		    	storage = new TargetStorage(storageInfo);
		    	storage.setParentServer(dfm);
			}
	    	}
		}

		// Null when the report list element is missing.
		return storage;
    }
    
    public static void main(String[] argv) {
		try {
		    DFM dfm = new DFM(argv[0], new Credentials(argv[1], argv[2]));
		    dfm.setTransportHTTP();
	
		    TargetStorage storage = TargetStorage.getStorageObject(dfm, argv[3]);
	
		    // A missing storage object makes this throw NullPointerException, which is reported by
		    // the generic handler.
		    System.out.println(storage.toString(true));
		    
		} catch (ArrayIndexOutOfBoundsException oobe) {
		    System.err.println("usage: TargetStorage {dfmserver} {user} {passwd} {target Id}");
		} catch (Exception e) {
		    System.err.println(e);
		    e.printStackTrace();
		}
    }

}
