package com.pelvaro.commoncomponents.universal.gotomeeting;

import com.seltaren.foundation.scheduler.Scheduler;

public class MCCSchedulerDriver {
    private static MCCSchedulerDriver _instance;
    private boolean _started;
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

    public synchronized void run() {
        referenceCount++;
        if (_started)
            return;
        _started = true;
        new Thread("CommLibs") {
            @Override
            public void run() {
                while (_started) {
                    Scheduler.getScheduler().run();
                    _sleep(_sleepDuration);
                }
                Scheduler.getScheduler().cancelTasks();
            }
        }.start();
    }

    private void _sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // ignore with extreme prejudice
        }
    }

    public synchronized void stop() {
        referenceCount--;
        if (referenceCount == 0)
            _started = false;

    }

    public synchronized int getNumberOfSessions() {
        return referenceCount;
    }
}
