package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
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
    // Construction always fails: the class depends on the unresolved NaIOException type.
    throw new Error("Unresolved compilation problems: \n\tThe import netapp.manage.NaIOException cannot be resolved\n\tNaIOException cannot be resolved to a type\n\te cannot be resolved\n");
  }

  // ------- Methods
  public Timer getTimer() {
    // Calling this always throws an Error, as do the constructor and every other method of this
    // class.
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * The name of the API to be called.
   */
  protected String getApiName() {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * The full input to the API.  Subclasses override this method.
   */
  protected NaElement getInput() {
    throw new Error("Unresolved compilation problem: \n");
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
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Processing of the apiOutput.
   *
   * @param  apiOutput The result of the API (already known to be successful).
   */
  protected void handleOutput(NaElement apiOutput) {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Get the ZephyrServer on which the API is called.
   *
   * @return  The ZephyrServer on which the API is called
   */
  public ZephyrServer getServer() {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * Unlike getServer, this setter has no javadoc. Like the rest of the class, calling it always
   * throws an Error.
   */
  public void setServer(ZephyrServer zephyrServer) {
    throw new Error("Unresolved compilation problem: \n");
  }

  /**
   * As a TrackableThread, this run method is the thread body. Starting the thread always ends in
   * an Error.
   */
  public void run() {
    throw new Error("Unresolved compilation problems: \n\tNaIOException cannot be resolved to a type\n\te cannot be resolved\n");
  }
}
