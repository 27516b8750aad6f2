package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.Timer;
import netapp.sumo.toolkit.util.TrackableThread;

/**
 * Abstract class to represent a call to a ZephyrServer API on a single
 * ZephyrServer object.
 *
 * <p>
 * The ApiThread includes APIs which are invoked from the default ApiManager.
 * The default ApiManager is LoggingApiManager, unless it is overridden
 * using the static method, ZephyrServer.setDefaultApiManager (see ApiManager).
 *
 * <p>
 * An iterative API can be created using the IterativeApi class.
 * The IterativeApi class is used by the IterativeApiThread class to create
 * an ApiThread which executes an iterative API.
 */
public abstract class ApiThread extends TrackableThread
{
  // ------- Member data
  /**
   * The ZephyrServer on which the API will be executed and from which the
   * inputs may be obtained.
   */
  private ZephyrServer _zephyrServer;

  // ------- Constructors
  public ApiThread(ZephyrServer zephyrServer) {
    _zephyrServer = zephyrServer;
  }

  // ------- Methods
  public Timer getTimer() {
    return super.getTimer();
  }

  /**
   * The name of the API to be called.
   */
  protected String getApiName() {
    return getClass().getName();
  }

  /**
   * The full input to the API.  Subclasses override this method.
   */
  protected NaElement getInput() {
    return null;
  }

  /**
   * The body of the call to the API.  Subclasses override this method.
   *
   * @param  apiInput  The input for the API call (obtained via the getInput method).
   * @return  The output of the API.
   *
   * @exception  NaException
   *          API errors.
   */
  public NaElement invoke(NaElement apiInput)
    throws NaException {
    return getServer().getResult(apiInput);
  }

  /**
   * Processing of the apiOutput.
   *
   * @param  apiOutput The result of the API (already known to be successful).
   */
  protected void handleOutput(NaElement apiOutput) {
  }

  /**
   * Get the ZephyrServer on which the API is called.
   *
   * @return  The ZephyrServer on which the API is called
   */
  public ZephyrServer getServer() {
    return _zephyrServer;
  }

  /**
   * Set the ZephyrServer on which the API is called.
   */
  public void setServer(ZephyrServer zephyrServer) {
    _zephyrServer = zephyrServer;
  }

  /**
   * Call the API through the server's ApiManager.  The Result ends ok, or failed
   * with the server's reason.
   */
  public void run() {
    Result result = getResult();
    result.start();
    try {
      getServer().callApi(this);
      if (result.hasException()) {
        result.setFailed();
      }
      else {
        result.setOk();
      }
    }
    catch (NaIOException e) {
      result.addException(new ApiException(getServer().getName(), e));
      result.setFailed();
    }
    catch (NaException e) {
      SumoLog.logError(e);
      result.addException(new ApiException(getServer().getName(), e));
      result.setFailed();
    }
  }
}
