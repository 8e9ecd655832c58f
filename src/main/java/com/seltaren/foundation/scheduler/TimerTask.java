/*
 * Implements a timer of task type 0 that calls its driver's driveTimeout once the due time has
 * passed. start sets the due time and hands the task to the scheduler unless it is already
 * scheduled or running. canRun keeps it waiting until that time, and isPersistent makes a
 * recurring task go back to scheduled after each completion.
 */
package com.seltaren.foundation.scheduler;

import com.seltaren.foundation.timeUtils.TimeProvider;

/** A task that runs periodically after expiring a timer.
 *
 */
public class TimerTask extends Task {
	private long _startTime = Long.MAX_VALUE;
	private long _period;
	private boolean _recurring = true;
    private final ITimerDriver _driver;

	public TimerTask(ITimerDriver driver, long period, boolean once) {
		super(0, "timer");
        _driver = driver;
		setPeriod(period, once);
	}

	public void setPeriod(long period, boolean once) {
		this._period = period;
		_recurring = !once;
	}

    public void start() {
		// The due time is reset even when the task is already queued, so calling start again
		// restarts the countdown; period 500 at time 1000 gives 1500.
		_startTime = TimeProvider.getTime() + _period;

        int state = getState();
        if (state == eScheduled || state == eRunning) {
            return;
        }
        Scheduler.getScheduler().schedule(this);
    }

	public void stop() {
		// The task stays in its schedule, but with this value canRun never becomes true.
		_startTime = Long.MAX_VALUE;
	}

    public long getStartTime() {
        return _startTime;
    }

	public boolean isPersistent() {
		return _recurring;
	}

	public boolean canRun() {
		return super.canRun() && TimeProvider.getTime() >= _startTime;
	}
    
	protected boolean _execute() {
		long curTime = TimeProvider.getTime();
		if (curTime < _startTime) {
			return true; // this prevents a spurious execution
		}
		else {
            _driver.driveTimeout();
        }
		// The next due time counts from this run, not from the old due time; due at 1500, run at
		// 1520, and period 500 give 2020.
		_startTime = curTime + _period;
		return true;
	}
}
