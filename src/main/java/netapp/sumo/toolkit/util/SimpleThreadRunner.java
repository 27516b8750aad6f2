package netapp.sumo.toolkit.util;

/**
 * A specialized subclass of ThreadRunner that runs its threads serially,
 * and makes several assumptions to make running one thread more convenient.
 */
public class SimpleThreadRunner extends SerialThreadRunner {

    public SimpleThreadRunner() {
        // Whatever the false flag means is decided by SerialThreadRunner.
        super(false);
    }

    public SimpleThreadRunner(TrackableThread thread) {
        super(thread);
        // This is set after the superclass constructor, which may already have added the thread
        // through the add override below.
        this.setContinueOnFailure(false);
    }
    
    /**
     * Don't continue on failure.
     * @param thread The thread that failed.
     * @return Always false.
     */
    @Override
    protected boolean shouldContinue(TrackableThread thread) {
        // This stops the run after any thread finishes, whatever its outcome.
        return false;
    }
    
    /**
     * Only one anticipated.
     */
    @Override
    public void add(TrackableThread thread) {
        // The result count stands in for the thread count, since add in ThreadRunner puts one
        // result per thread.
        int size = getResults().size();
        if (size == 0) {
            super.add(thread);
        } else {
            throw new IllegalStateException("A SimpleThreadRunner can have only a single thread.");
        }
    }
      
    /**
     * This returns the result of the one thread added, and throws if none has been added yet.
     */
    public Result getSimpleResult() {
        int size = getResults().size();
        if (size == 0) {
            throw new IllegalStateException("You must add a thread to the SimpleThreadRunner before getting its result.");
        }
        return (Result)getResults().iterator().next();
    }

}
