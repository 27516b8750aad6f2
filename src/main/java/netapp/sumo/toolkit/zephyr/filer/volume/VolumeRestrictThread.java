/*
 * Restricts one volume by sending volume-restrict with the volume's name to its parent server;
 * handleOutput is empty because nothing in the reply is used.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;

/**
 * Thread used for making Volume restricted.
 */
class VolumeRestrictThread extends ApiThread
{
  Volume _volume;

  VolumeRestrictThread(Volume volume)
  {
    super(volume.getParentServer());
    _volume = volume;
    // The thread is named from getApiName, so _volume must be set before this call.
    setName(getApiName());
  }

  protected String getApiName()
  {
    if(_volume == null)
      return "Restrict volume";
    else
      return "Restrict volume " + _volume.getName();
  }

  protected NaElement getInput()
  {
    NaElement input = new NaElement("volume-restrict");
    input.childAddString("name", _volume.getName());
    return input;
  }

  protected void handleOutput(NaElement apiOutput)
  {
  }
}
