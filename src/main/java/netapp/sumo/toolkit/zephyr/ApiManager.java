package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * The interface for all ApiManager classes.
 * An ApiManager is responsible for interacting with a ZephyrServer
 * to obtain results to a given input.  ApiManager classes may be
 * coded to perform logging, authentication walking, error trapping, etc.
 * An ApiManager is also responsible for managing calling an instance
 * of an ApiThread.
 */
public interface ApiManager
{
  /**
   * Get the result of an API.
   *
   * @param  server  The server on which to execute the API.
   * @param  input  The input for the call.
   * @return  The result of the API call.
   *
   * @exception  NaAuthenticationException
   *          If the authentication provided (or, if walking, all those available)
   *          failed.
   * @exception  NaException
   *          Any other exception.
   */
  public NaElement getResult(ZephyrServer server, NaElement input)
    throws NaException;

  /**
   * Get the result of an API connected with an ApiThread.
   * The result of invoking an API via this method can be obtained via
   * the handleOutput method of the ApiThread.
   *
   * @param  apiThread  The ApiThread which can provide the inputs to the call
   *            and will be called with the output.
   *
   * @exception  NaAuthenticationException
   *          If the authentication provided (or, if walking, all those available)
   *          failed.
   * @exception  NaException
   *          Any other exception.
   */
  public void callApi(ApiThread apiThread)
    throws NaException;
}
