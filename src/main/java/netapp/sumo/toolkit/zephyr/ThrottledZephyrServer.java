package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;

/**
 * Throttle class overrides low priority getResults calls to 
 * set a low priority thread counter in order to only allow 
 * some threads through.
 */
public class ThrottledZephyrServer extends ZephyrServer
{
  private boolean _logThreads = false;

  public ThrottledZephyrServer(String server) {
    super(server);
  }

  public ThrottledZephyrServer(String server, Credentials cred) {
    super(server,cred);
  }

  /**
   * These counters are changed only inside the synchronized pre and post methods.
   */
  int _apiLowPriThreadCount = 0;
  int _apiThreadCount = 0;
  static final int MAX_API_LOW_PRI_THREAD_COUNT = 10;
  /**
   * Normal-priority calls can use 5 more slots than low-priority calls. Low-priority calls count
   * against both limits, so at most 10 low-priority and 15 total run at once.
   */
  static final int MAX_API_THREAD_COUNT = (MAX_API_LOW_PRI_THREAD_COUNT + 5);

  protected boolean isAvailableThread(boolean isLowPriority) {
    if (isLowPriority) {
      if (_apiLowPriThreadCount < MAX_API_LOW_PRI_THREAD_COUNT && _apiThreadCount < MAX_API_THREAD_COUNT) {
        return true;
      }
      else {
        return false;
      }
    }
    else {
      if (_apiThreadCount < MAX_API_THREAD_COUNT) {
        return true;
      }
      else {
        return false;
      }
    }
  }

  protected void incrementThreadCount(boolean isLowPriority) {
    if (isLowPriority) {
      _apiLowPriThreadCount++;
    }
    // Every call counts toward the total, whatever its priority.
    _apiThreadCount++;
  }

  protected void decrementThreadCount(boolean isLowPriority) {
    if (isLowPriority) {
      _apiLowPriThreadCount--;
    }
    _apiThreadCount--;
  }

  protected synchronized void getResultPre(boolean isLowPriority) {
    // Loop checking the priority thread count and wait if the number has been
    // exceeded.
    while (!isAvailableThread(isLowPriority)) {
      try {
        // Interruptions are swallowed, and the wait goes on until a slot is free.
        wait();
      }
      catch (InterruptedException e) {
        // We shouldn't be getting interrupted, so just keep looking around.
      }
    }

    // Increment API thread count.
    incrementThreadCount(isLowPriority);
  }

  protected synchronized void getResultPost(boolean isLowPriority) {
    decrementThreadCount(isLowPriority);
    // Every waiter is woken, so a normal-priority call is not left asleep behind a low-priority
    // call that still cannot run.
    notifyAll();
  }

  protected NaElement getResultThrottled(NaElement input, boolean isLowPriority)
    throws NaException {
    getResultPre(isLowPriority);

    // The slot is released in finally, so calls that throw do not leak it.
    try {
      if (_logThreads) {
        SumoLog.logNotice("API threads: " + _apiThreadCount + "  low: " + _apiLowPriThreadCount);
      }

      NaElement result = super.getResult(input);
      if (!result.resultsStatus()) {
        throw new NaException(result.resultsReason());
      }

      return result;
    }
    finally {
      getResultPost(isLowPriority);
    }
  }
}
