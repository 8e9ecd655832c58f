/*
 * Holds one Schedule per task type in an array indexed by that type, and routes each Task to the
 * schedule matching its type. init clears everything and registers the timer schedule as type 0
 * and a callback schedule as type 1. Each run call works through the schedules round-robin,
 * starting where the previous call stopped, until it wraps around or the time slice runs out.
 * Cycle counts and the idle time between run calls are kept for logStat.
 */
package com.seltaren.foundation.scheduler;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.timeUtils.TimeProvider;

/** Main facility for running a set of registered schedules.
 *
 * This class is a lazily created singleton.
 */
public final class Scheduler {
	private static Scheduler _scheduler = null;

    /**
     * Time budget for one run call, in TimeProvider units, which the log messages report as ms.
     */
    private long _maxSliceTime = 1000;
    /**
     * Lets a slice that ran out of time resume with the first schedule it did not reach.
     */
    private int _nextSchedule = 0; // schedule to run first next loop
	private Schedule[] _registered = new Schedule[2];

    private int _cycles = 0;
	private long _totalWait = 0;
	private long _maxWait = 0;
    /**
     * Zero until the first run ends, so the first run records no wait.
     */
    private long _endTime = 0;

    private Scheduler() {
    	init();
	}

	public static Scheduler getScheduler() {
		if (_scheduler == null) {
			_scheduler = new Scheduler();
		}
		return _scheduler;
	}

	public void init() {
		cancelSchedules();
		registerSchedule(new TimerSchedule());	// the default is the timer
        registerSchedule(new Schedule(new CallbackTask(null)));	// dummy callback, don't execute this
	}
	
    public void setMaxSliceTime(long value) { 
		// Values below 10 are ignored and the previous limit stays.
		if(value < 10) return;
		_maxSliceTime = value;
    }   

	public void logStat(int level) {
		if (!Log.isLevelActive(level)) {
			return;
		}
		int exeCount = 0;
		long exeTime = 0;
		for (int i = 0; i < _registered.length; ++i) {
			Schedule s = _registered[i];
			if (s != null) {
				int cnt = s.getExeCount();
				exeCount += cnt;
				long time = s.getExeTime();
				exeTime += time;
				Log.log(level, "Schedule[" + i + "] " + s.tag + ": " + cnt + " tasks in " + time + " ms, longest since last stat " + s.getMaxTime());
			}
		}
		Log.log(level, "Scheduler: " + _cycles + " cycles, " + exeCount + " tasks in " + 
			exeTime + " ms, total wait: " + _totalWait + " longest since last stat " + _maxWait);
		// Only the longest wait is reset here, and each schedule's longest time is reset by
		// getMaxTime above. Counts and totals keep accumulating.
		_maxWait = 0;
	    
    	return;
	}
    
    public boolean hasSchedule(int type) {
        return _registered.length > type && _registered[type] != null;
    }
    
    public void registerSchedule(Schedule schedule) {
    	if (hasSchedule(schedule.type)) {
    		Log.warn("Schedule[" + schedule.type + "] '" + _registered[schedule.type].tag + "' already registered.");
    		return;
		}
		if (_registered.length <= schedule.type) {
			// The array grows to exactly type + 1 slots, so length 2 with type 4 gives length 5,
			// with the old entries copied over.
			Schedule[] n = new Schedule[schedule.type + 1];
			System.arraycopy(_registered, 0, n, 0, _registered.length);
			_registered = n;
		}
		_registered[schedule.type] = schedule;
        Log.debug("Register schedule " + schedule.tag + " total=" + getNumOfSchedules());
    }
    
    public boolean schedule(Task t) {
        Schedule s = null;
        if (t.type < _registered.length) {
            s = _registered[t.type];
        }
        if (s == null) {
            Log.error("No schedule for task of type " + t.type);
            return false;
        }
        else {
            return s.add(t);
        }
    }
	
	public void run() {
		// Trivial case, no schedules are registered, so no work will ever be done.
		if (_registered.length == 0) {
			return;
		}

        ++_cycles;
		long startTime = TimeProvider.getTime();
        if (_endTime > 0) {
            long waitTime = startTime - _endTime;
            _totalWait += waitTime;
    		if (_maxWait < waitTime) {
    			_maxWait = waitTime;
    		}
        }
		// The bound is checked only after a schedule finishes, so at least one schedule always
		// runs and a slow one can overrun. With a limit of 1000 starting at 5000, schedule 0
		// ending at 6200 stops the loop, and the next call begins at schedule 1.
		long boundTime = startTime + _maxSliceTime;
        int j = _nextSchedule;
		while (true) {
            if (_registered[j] != null) {
            	_registered[j].run();
            }
			if (++j == _registered.length) {
            	j = 0;
			}
            _endTime = TimeProvider.getTime();
			if (j == _nextSchedule || _endTime >= boundTime) {
				// Either we have gone through every schedule once or we ran out of time.
				break;
			}
		}
        // A full pass leaves j equal to its start value, and a timed-out pass leaves it on the
        // first schedule not yet run.
        _nextSchedule = j;
	}
    
    public void cancelTasks() {
		// cancel existing schedule tasks
		for (int i = 0; i < _registered.length; ++i) {
			if (_registered[i] != null) {
				_registered[i].cancelTasks();
			}
		}
	}
    
	public void cancelSchedules() {
        // remove existing schedules
		cancelTasks();
		int oldSize = getNumOfSchedules();
		if (oldSize > 0) {
			Log.warn("Removing " + oldSize + " schedules.");
		}
		// Resets to two empty slots, matching the two schedules init registers.
		_registered = new Schedule[2];
	}
	
	public int getNumOfSchedules() {
		int size = 0;
		for (int i = 0; i < _registered.length; ++i) {
			if (_registered[i] != null) {
				++size;
			}
		}
		return size;
	}
	
    public int getNumOfTasks() {
        int size = 0;
        for (int i = 0; i < _registered.length; ++i) {
            if (_registered[i] != null) {
                size += _registered[i].getSize();
            }
        }
        return size;
    }
}
