package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * Class as a generic thread to call an iterative API.
 *
 * @see netapp.sumo.toolkit.zephyr.IterativeApi
 */
public abstract class IterativeApiThread extends ApiThread
{
  // ------- Member data
  private IterativeApi _api;

  // ------- Constructors
  public IterativeApiThread(ZephyrServer zephyrServer, IterativeApi api) {
    // The server is passed to ApiThread, and getServer later returns the one passed here.
    super(zephyrServer);

    _api = api;
  }

  // ------- Methods

  public IterativeApi getApi() {
    return _api;
  }

  public NaElement getInput() {
    return _api.getInput();
  }

  /**
   * The input argument is ignored; the IterativeApi builds its own requests.
   */
  public NaElement invoke(NaElement input)
    throws NaException {
    return _api.getResult(getServer());
  }
}
