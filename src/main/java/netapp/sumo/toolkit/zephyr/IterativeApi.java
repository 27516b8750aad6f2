/*
 * Runs one iterative API family as a start, next and end sequence against a server and returns the
 * records from a single next call. getResult calls start, which sends the start input and keeps
 * the server, tag and record count; next then asks for up to that count, capped by the maximum
 * when one is set; end releases the tag. Each step throws NaException when the reply's status is
 * failed.
 */
package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * This class provides a wrapper to get the results of an iterative API
 * family (its -iter-start, -iter-next and -iter-end calls) in a single call.
 */
public class IterativeApi
{
  private String _apiFamily;
  private NaElement _input;
  private String _tag;
  private String _records;
  /**
   * Zero means no cap.
   */
  private int _maxRecords = 0;
  private ZephyrServer _server;

  public static final String ITER_START = "-iter-start";
  public static final String ITER_NEXT = "-iter-next";
  public static final String ITER_END = "-iter-end";

  public IterativeApi(String apiFamily) {
    _apiFamily = apiFamily;
    _input = new NaElement(_apiFamily + ITER_START);
  }

  public NaElement getInput() {
    return _input;
  }

  public void setMaximum(int maxRecords) {
    _maxRecords = maxRecords;
  }

  protected NaElement start(ZephyrServer server)
    throws NaException {
    NaElement results;
    
    _server = server;

    results = _server.getResult(_input);
    if (!results.resultsStatus()) {
      throw new NaException(results.resultsReason());
    }

    _tag = results.childGetString("tag");
    _records = results.childGetString("records");

    return results;
  }

  protected NaElement next(int max)
    throws NaException {
    NaElement input;
    NaElement results = null;

    // With a max of zero no next call is sent and null is returned, for example when the start
    // reply reports zero records.
    if (max > 0) {
      input = new NaElement(_apiFamily + ITER_NEXT);
      input.childAddString("maximum", Integer.toString(max));
      input.childAddString("tag", _tag);

      results = _server.getResult(input);
      if (!results.resultsStatus()) {
        throw new NaException(results.resultsReason());
      }
    }

    return results;
  }

  protected NaElement next()
    throws NaException {
    // The count comes from the start reply, so start must run first; 500 records with a maximum of
    // 100 asks for 100, 50 records with a maximum of 100 asks for 50, and a maximum of 0 asks for
    // all 500.
    int maxRecordsFromServer = Integer.parseInt(_records);
    if ((_maxRecords != 0) && (maxRecordsFromServer >= _maxRecords)) {
      return next(_maxRecords);
    }
    else {
      return next(maxRecordsFromServer);
    }
  }

  protected void end()
    throws NaException {
    NaElement input;
    NaElement results;

    input = new NaElement(_apiFamily + ITER_END);
    input.childAddString("tag", _tag);

    results = _server.getResult(input);
    if (!results.resultsStatus()) {
      throw new NaException(results.resultsReason());
    }
  }

  public NaElement getResult(ZephyrServer server)
    throws NaException {
    NaElement results;
    
    start(server);
    results = next();
    end();

    return results;
  }
}
