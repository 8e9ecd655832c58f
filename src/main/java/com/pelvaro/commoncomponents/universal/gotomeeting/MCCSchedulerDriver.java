package com.pelvaro.commoncomponents.universal.gotomeeting;

import com.seltaren.foundation.scheduler.Scheduler;

/**
 * Process-wide driver. run() and stop() are reference counted, and one thread runs the scheduler
 * while any session holds a reference.
 */
public class MCCSchedulerDriver {
    private static MCCSchedulerDriver _instance;
    private boolean _started;
    /** The scheduler thread; null once it has stopped for good. */
    private Thread _thread;
    /**
     * Milliseconds to sleep after each scheduler pass.
     */
    private final int _sleepDuration = 30;
    private int referenceCount = 0;

    private MCCSchedulerDriver() {
    }

    public static synchronized MCCSchedulerDriver getInstance() {
        if (_instance == null) {
            _instance = new MCCSchedulerDriver();
        }
        return _instance;
    }

    /**
     * Each call must be matched by one stop(). Only the first call after the count has fallen to
     * zero restarts the scheduler.
     */
    public synchronized void run() {
        referenceCount++;
        if (_started)
            return;
        _started = true;
        // a thread that has not yet seen the last stop() goes on: a second one would run the
        // scheduler at the same time
        if (_thread != null)
            return;
        _thread = new Thread("CommLibs") {
            @Override
            public void run() {
                while (keepRunning()) {
                    Scheduler.getScheduler().run();
                    _sleep(_sleepDuration);
                }
            }
        };
        _thread.start();
    }

    /** Stopping cancels the tasks under the lock, so they are never those of a session started later. */
    private synchronized boolean keepRunning() {
        if (!_started) {
            Scheduler.getScheduler().cancelTasks();
            _thread = null;
        }
        return _started;
    }

    private void _sleep(long ms) {
        // Interruption does not end the loop; only stop() dropping the count to zero does.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // ignore with extreme prejudice
        }
    }

    /**
     * The thread notices the stop within one pass plus one sleep, then cancels the scheduler's
     * tasks and clears itself.
     */
    public synchronized void stop() {
        referenceCount--;
        if (referenceCount == 0)
            _started = false;

    }

    public synchronized int getNumberOfSessions() {
        return referenceCount;
    }
}
