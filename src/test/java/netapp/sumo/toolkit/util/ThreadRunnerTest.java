/*
 * Checks the thread runners using Work, a TrackableThread that sleeps and, if asked, records a
 * failure. The parallel runner gets an ok, a failing and an overdue thread. The serial runner is
 * run once stopping after a failure and once continuing past it. The simple runner accepts only
 * one thread.
 */
package netapp.sumo.toolkit.util;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class ThreadRunnerTest {

    /** Sleeps for a while, then records an exception if asked to. */
    static class Work extends TrackableThread {
        long _sleep;
        boolean _fail;
        /**
         * Timeout in ms returned by getTimeout; a test lowers it to make one thread overdue.
         */
        long _timeout = 5000;

        Work(long sleep, boolean fail) {
            _sleep = sleep;
            _fail = fail;
            startTimer();
        }

        protected long getTimeout() {
            return _timeout;
        }

        public void run() {
            try {
                Thread.sleep(_sleep);
            } catch (InterruptedException ie) {
                // An interrupted sleep ends the run without recording an exception.
                return;
            }
            if (_fail) {
                getResult().addException(new Exception("failed"));
            }
        }
    }

    @Test
    public void parallelRunnerReapsFailsAndTimesOut() {
        ParallelThreadRunner runner = new ParallelThreadRunner();
        Work ok = new Work(10, false);
        Work failed = new Work(10, true);
        Work overdue = new Work(10000, false);
        // 300 ms against a 10000 ms sleep, so the runner gives up on this thread and its result
        // holds a "did not complete" exception.
        overdue._timeout = 300;
        runner.add(ok);
        runner.add(failed);
        runner.add(overdue);
        runner.run();

        assertTrue(ok.getResult().isOk());
        assertTrue(failed.getResult().isFailed());
        assertFalse(overdue.getResult().isOk());
        assertTrue(overdue.getResult().getException().getMessage().contains("did not complete"));
        // A single failure or timeout makes the combined results not completely successful.
        assertFalse(runner.getResults().isCompletelySuccessful());
    }

    @Test
    public void serialRunnerStopsAfterAFailureUnlessToldToContinue() {
        // With false the runner stops after the first failure, so the second thread is never
        // started.
        SerialThreadRunner runner = new SerialThreadRunner(false);
        runner.add(new Work(10, true));
        Work second = new Work(10, false);
        runner.add(second);
        runner.run();
        assertFalse(second.getResult().isStarted() || second.getResult().isOk());

        // The default constructor continues past failures, so the second thread runs.
        runner = new SerialThreadRunner();
        runner.add(new Work(10, true));
        second = new Work(10, false);
        runner.add(second);
        runner.run();
        assertTrue(second.getResult().isOk());
        Iterator results = runner.getResults().iterator();
        // The first result is the failing first thread's, so results come back in the order the
        // threads were added.
        assertTrue(((Result) results.next()).isFailed());
    }

    @Test
    public void simpleRunnerRunsOneThread() {
        SimpleThreadRunner runner = new SimpleThreadRunner(new Work(10, false));
        runner.run();
        assertTrue(runner.getSimpleResult().isOk());
        try {
            // A simple runner already built with a thread rejects another with
            // IllegalStateException.
            runner.add(new Work(10, false));
            fail("a second thread was accepted");
        } catch (IllegalStateException expected) {
        }
    }
}
