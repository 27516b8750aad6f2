package netapp.sumo.toolkit.zephyr.filer.disk;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

/**
 * A thread that asks a server to unfail a disk.
 *
 */
class DiskUnfailThread extends ApiThread {
	    
	/** A reference to the Disk to unfail */ 
	Disk _disk;

	/** Initialize a DiskUnfailThread */ 
	DiskUnfailThread(Disk disk) {
		 // The request goes to whichever server the disk reports as its parent, so that must be
		 // set before this thread is built.
		 super(disk.getParentServer());
		 _disk = disk;
	}

	/**
	 * Build the API element describing the request.
	*/
	protected NaElement getInput() {
		NaElement input = new NaElement("disk-unfail");
	    // The disk is named by getName(), so a disk without a name produces a request with a null
	    // disk value.
	    input.childAddString("disk", _disk.getName());
	    return input;
	}
	  
	  /** 
	   * Return a String describing the request
	   **/ 
	protected String getApiName() {
		return "Unfail disk " + _disk.getName();
	} 

    /**
     * Handle the output of the disk-unfail API-- nothing to do.
     **/
    protected void handleOutput(NaElement apiOutput) {
     }
	   
}
