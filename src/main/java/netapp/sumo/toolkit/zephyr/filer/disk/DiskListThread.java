package netapp.sumo.toolkit.zephyr.filer.disk;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/** 
* A thread to retrieve details about a Filer's Disks.
*
**/

class DiskListThread extends ApiThread {
  
    /** A reference to the Filer's disk detail set */
  TreeSet _disks;

    /** Initializes a DiskListThread */ 
  protected DiskListThread(ZephyrServer zephyrServer, TreeSet disks) {
     super(zephyrServer);
     _disks = disks;
  }

    /** Set the timeout for this thread. */ 
  protected long getTimeout() {
    return 3000;
  }

    /** Get the name of this API. */ 
  protected String getApiName() {
    return "Get the disk list for " + getServer().getName();
  }

    /** Build the disk-list-info request.  We always get all disks. */ 
  protected NaElement getInput() {
    return new NaElement("disk-list-info");
  }

    /** Add the disks to the set. */ 
  protected void handleOutput(NaElement apiOutput) {

    // Disks are parsed into a local list first so the shared set is locked only once, for a single
    // addAll, rather than for each parse.
    Vector newDisks = new Vector();
      NaElement disks = apiOutput.childGet("disk-details");
      Vector diskList = disks.childrenGet();
      
      Enumeration diskE = diskList.elements();
      while (diskE.hasMoreElements()) {
        NaElement diskInfo = (NaElement)diskE.nextElement();
        Disk disk = new Disk(diskInfo);
        disk.setParentServer(getServer());
        newDisks.add(disk);
      }

      // _disks is shared with the caller, so the add is done under its monitor; readers of the set
      // should lock the same object.
      synchronized (_disks) {
    	_disks.addAll(newDisks);
	  }
  }

}
