package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Settings;

/**
 * The default ApiManager. Provides optional XML and timing logging for
 * API calls.
 */
public class LoggingApiManager extends SimpleApiManager
{
  // ------- Member data
  /**
   * Indicates whether or not to log the amount of time an API call took
   * to execute.
   */
  boolean _traceTime = false;

  /**
   * Indicates whether to log the XML which comprises the APIs.
   */
  boolean _traceXML = false;

  // ------- Constructors

  /**
   * Defaults the time trace and XML trace to the values set in the 
   * product's Settings.
   */
  public LoggingApiManager() {
    // The defaults are read once at construction. After that, only the setters change them.
    _traceTime = Settings.getDefault().getlogAPITime();
    _traceXML = Settings.getDefault().getlogXML();
  }
  
  // ------- Methods
  protected void traceInput(NaElement input) {
    if (_traceXML) {
      SumoLog.logDebug(input.toString());
    }
  }

  protected void traceResult(NaElement result) {
    if (_traceXML) {
      SumoLog.logDebug(result.toString());
    }
  }

  protected void traceTime(long elapsedTime) {
    if (_traceTime) {
      SumoLog.logInfo("API time: " + elapsedTime + " ms");
    }
  }

  /**
   * Stores whether XML trace is on or off so the rest of the LoggingApiManager
   * can toggle trace information on the fly.
   * 
   * @param traceXML To trace or not to trace, that is the question.
   */
  public void setTraceXML(boolean traceXML) {
    _traceXML = traceXML;
  }

  /**
   * Stores whether time data should be traced
   * @param traceTime To trace time or not
   */
  public void setTraceTime(boolean traceTime) {
    _traceTime = traceTime;
  }
  
  /**
   * Invokes a API on the passed server and records relevant information.
   *
   * @param  server  The server on which to execute the API.
   * @param  input  The input for the call.
   * @return  The result of the API call.
   *
   * @exception  NaException
   */
  public NaElement getResult(ZephyrServer server, NaElement input)
    throws NaException {
    // The input is logged before the call, so it appears in the log even when the call throws.
    traceInput(input);
    long startTime = System.currentTimeMillis();

    NaElement result = super.getResult(server, input);

    // The elapsed time covers only the parent call, and it is logged only when that call returns
    // normally. A thrown exception skips the timing and result logs.
    long elapsedTime = System.currentTimeMillis() - startTime;
    traceTime(elapsedTime);
    traceResult(result);

    return result;
  }
}
