package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Timer;

/**
 * A basic ApiManager which invokes the API directly on the server.
 */
public class SimpleApiManager implements ApiManager
{
  /**
   * Return the result of an API.
   *
   * @param   server
   *          The server on which to execute the API.
   * @param   input
   *          The input for the call.
   * @return  The output of the API call.
   * @exception  NaException
   */
  public NaElement getResult(ZephyrServer server, NaElement input)
    throws NaException {
    return server.invoke(input);
  }

  /**
   * Call an API.
   *
   * @param   apiThread
   *          The APIThread which will provide the input for the API invocation,
   *          which will be called with output from the API.
   * @exception  NaException
   *          Thrown if <b>apiOutput.resultsStatus()</b>
   *          returns a false value.
   */
  public void callApi(ApiThread apiThread)
    throws NaException {
    NaElement input;
    NaElement output;

    // Get the input for the call and time how long it takes.
    input = apiThread.getInput();
    // The timer is stopped in finally, so it also records the time of calls that throw.
    Timer apiTimer = apiThread.getTimer();
    apiTimer.start();
    try {
      output = apiThread.invoke(input);
    }
    finally {
      apiTimer.stop();
    }

    // If there is a failed status, throw an exception.
    // Otherwise, call the method in the ApiThread to
    // handle the output.
    if ((output != null) && (output.resultsStatus() == false)) {
      throw new NaException(output.resultsReason());
    }
    else {
      apiThread.handleOutput(output);
    }
  }
}
