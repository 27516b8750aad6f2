package netapp.sumo.toolkit.util;

import java.util.Iterator;
import java.util.Vector;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Lightweight vector-like class that makes it convenient to add
 * threads and collect the results.  Subclasses should instantiate
 * a ThreadRunner class and fill it with threads (typically with
 * an iterator loop but it could be from anywhere).  Then run() should
 * be called which decides when to start the threads based on their respective
 * types.  run() will continue to cycle overdue and completed threads
 * until they all complete.  Thus the call to run() is basically blocking.
 *
 */
public abstract class ThreadRunner {

  /**
   * The two vectors are kept in step: index i of _results belongs to the thread at index i.
   */
  protected Vector _threads = new Vector();
  protected ResultSet _results = new ResultSet();

  /** Set once stop() has been called. */
  protected boolean _stopped = false;

  /**
   * Constructor.
   */
  public ThreadRunner() {
    super();
  }
    
  /**
   * Constructor that fills with one TrackableThread.
   *
   * @param thread the thread
   */
  public ThreadRunner(TrackableThread thread) {
    // This calls add, which can be overridden, during construction, before subclass fields are
    // initialized.
    this.add(thread);
  }
  
  /**
   * Adds the given thread to the container.  The result of the thread is put
   * into the Result returned by calling getResults().
   *
   * @param thread the thread
   */
  public void add(TrackableThread thread) {
    _threads.add(thread);
    // The result object is stored as the thread's own reference. Whatever the thread writes to it
    // later shows up in getResults().
    _results.add(thread.getResult());
  }
  
  /**
   * Gets the set of Result objects that get filled by running
   * the TrackableThreads given to this class.
   *
   * @return the results
   */
  public ResultSet getResults() {
    return _results;
  }
  
  /**
   * Iterator.
   *
   * @return the iterator
   */
  public Iterator iterator() {
    return _threads.listIterator();
  }
  
  /**
   * Size.
   *
   * @return the int
   */
  public int size() {
    return _threads.size();
  }

  /**
   * Interrupt all of the threads.  This will cause the run() method to return
   * as soon as it gets back control.
   */
  public void stop() {
    // The flag is set before the interrupts, so a run loop that wakes up from an interrupt already
    // sees the stop.
    _stopped = true;
    Iterator threads = iterator();
    while (threads.hasNext()) {
      TrackableThread thread = (TrackableThread) threads.next();
      thread.interrupt();
    }
  }

  /**
   * Checks if is stopped.
   *
   * @return true, if is stopped
   */
  protected boolean isStopped() {
    return _stopped;
  }

  /**
   * Launch the threads and wait for all of them to finish.  This will
   * cycle through periodically waking up and reaping threads that are alive and that are overdue
   * and for stopped threads.
   */
  public abstract void run();

  /**
   * Interrupts the thread if it is alive and overdue, recording a timeout
   * error in its result.
   *
   * @param thread thread.
   * @return True if the thread was interrupted.
   */
  protected boolean interruptIfNecessary(TrackableThread thread) {
    if (!thread.isAlive()) {
      return false;
    }
    
    // Only a live thread can be timed out. A thread that has already finished goes to
    // reapIfNecessary instead.
    if (thread.isOverdue()) {
      // Turn off this thread's timer.
      thread.stopTimer();	
      
      // Figure out what the amount of time out was to display to the user.
      long seconds = thread.getTimeout() / 1000;
      SumoLog.logWarning("ThreadRunner: timing out '" + 
          thread.getName() + "' after " + seconds + " seconds");

      // interrupt only asks the thread to stop. The thread may keep running, which is why the
      // message says the outcome may still change.
      thread.interrupt();
      Result result = thread.getResult();
      StringBuffer errorMsg = new StringBuffer("Requested operation did not complete in ");
      errorMsg.append(seconds);
      errorMsg.append(" second" + ((seconds == 1) ? "" : "s") );
      errorMsg.append("\nThis could be due to network latency or server problems.");
      errorMsg.append("\nThe operation is still running and may succeed or fail later.");
      errorMsg.append("\nYou may refresh the screen to see the result of the operation");
      result.addException(new Exception(errorMsg.toString()));
      return true;
    }
    
    return false;
  }

  /**
   * Check to see if this thread has results ready.
   *
   * @param thread thread.
   * @return True if reap() was called.
   */
  protected boolean reapIfNecessary(TrackableThread thread) {
    if (!thread.isAlive()) {
      thread.stopTimer();
      reap(thread);
      return true;
    }
    return false;
  }

  /**
   * Expects the thread to either be finished naturally, or interrupted.
   * This method does a little cleanup and decides what the status of the
   * result should be.
   *
   * @param thread thread.
   */
  protected void reap(TrackableThread thread) {
    Result r = thread.getResult();
    // A status of 0 is treated as never set: the result is marked failed if the thread recorded
    // an exception, and succeeded otherwise, so it does not look unfinished.
    if (r.getStatus() == Result.STARTED) {
      r.setStatus(r.hasException() ? Result.FAILED : Result.SUCCEEDED);
    }
  }
}
