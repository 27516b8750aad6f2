/*
 * Brings one volume online by sending volume-online with the volume's name to its parent server;
 * handleOutput is empty because nothing in the reply is used.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

/**
 * Thread used for making a Volume online.
 */
class VolumeOnlineThread extends ApiThread
{
  Volume _volume;

  VolumeOnlineThread(Volume volume)
  {
    super(volume.getParentServer());
    _volume = volume;
    // The thread is named from getApiName, so _volume must be set before this call.
    setName(getApiName());
  }

  protected String getApiName()
  {
    if(_volume == null)
      return "Bring volume online";
    else
      return "Bring volume " + _volume.getName() + " online";
  }

  protected NaElement getInput()
  {
    NaElement input = new NaElement("volume-online");
    input.childAddString("name", _volume.getName());
    return input;
  }

  protected void handleOutput(NaElement apiOutput)
  {
  }
}
