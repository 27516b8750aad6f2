/*
 * Takes one volume offline by sending volume-offline with the volume's name to its parent server;
 * handleOutput is empty because nothing in the reply is used.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

/**
 * Thread used for making a Volume offline.
 */
class VolumeOfflineThread extends ApiThread
{
  Volume _volume;

  VolumeOfflineThread(Volume volume)
  {
    super(volume.getParentServer());
    _volume = volume;
    // The thread is named from getApiName, so _volume must be set before this call.
    setName(getApiName());
  }

  protected String getApiName()
  {
    if(_volume == null)
      return "Take volume offline.";
    else
      return "Take volume " + _volume.getName() + " offline.";
  }

  protected NaElement getInput()
  {
    NaElement input = new NaElement("volume-offline");
    input.childAddString("name", _volume.getName());
    return input;
  }

  protected void handleOutput(NaElement apiOutput)
  {
  }
}
