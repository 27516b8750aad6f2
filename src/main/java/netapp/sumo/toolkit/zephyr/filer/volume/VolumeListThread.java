/*
 * Lists the volumes of one server and merges them into a TreeSet that several of these threads
 * share. getInput sends volume-list-info with no volume name, and handleOutput turns each child of
 * the reply's volumes element into a Volume whose parent is this thread's server.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Thread used for retrieving a list of ApiVolumes.
 */
public class VolumeListThread extends ApiThread
{
  private TreeSet _volTree;

  public VolumeListThread(ZephyrServer zephyrServer, TreeSet volTree)
  {
    super(zephyrServer);
    _volTree = volTree;
  }

  protected long getTimeout()
  {
    return 3000L;
  }

  protected String getApiName()
  {
    return "List volumes for " + getServer().getName();
  }

  protected NaElement getInput()
  {
    return new NaElement("volume-list-info");
  }

  protected void handleOutput(NaElement apiOutput)
  {
    // Volumes are gathered locally first so the shared tree is locked only once, for a single
    // addAll.
    Vector newVolumes = new Vector();

    NaElement volumes = apiOutput.childGet("volumes");

    Vector volumeList = volumes.childrenGet();
    Enumeration volE = volumeList.elements();
    while(volE.hasMoreElements()) {
      NaElement volumeInfo = (NaElement)volE.nextElement();
      Volume volume = new Volume(volumeInfo);
      volume.setParentServer(getServer());
      newVolumes.add(volume);
    }

    // Lock out other threads that could be accessing the tree;
    synchronized(_volTree) {
      _volTree.addAll(newVolumes);
    }
  }
}
