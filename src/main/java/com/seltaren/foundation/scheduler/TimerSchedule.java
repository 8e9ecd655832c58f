package com.seltaren.foundation.scheduler;

import com.seltaren.foundation.timeUtils.TimeProvider;

/** Collection of timer tasks.
 *
 * The earliest start time among the tasks is tracked so that runs can be skipped while nothing is due.
 */
public final class TimerSchedule extends Schedule {
	private long _nextRun = Long.MAX_VALUE;

	public TimerSchedule() {
		// The dummy only supplies type 0 and tag to the base class.
		super(new TimerTask(null, 1, true));
	}

	public boolean add(Task task) {
		if (!(task instanceof TimerTask)) {
			return false;
		}
        int retVal = _prepareTask(task);
        if (retVal == 0) {
            // These task/state combos don't need us to do anything.
            return true;
        }
        else if (retVal < 0) {
            // These task/state combos are not valid to advance from.
            return false;
        }
		
		long start = ((TimerTask) task).getStartTime();
		// A stopped timer has no start time and is refused after preparation already marked it
		// Scheduled.
		if (start == Long.MAX_VALUE) {
			return false;
		}
		// track the earliest start time
		synchronized (_tasks) {
			if (_nextRun > start) {
				_nextRun = start;
			}
			_tasks.addElement(task);
		}
		return true;
	}

	public void run() {
		// Don't bother checking if we don't have anything to do.
		if (TimeProvider.getTime() < _nextRun) {
			return;
		}
        super.run();
        // Start times can change during execution, so the earliest one is recomputed over all
        // remaining tasks.
        synchronized (_tasks) {
            _nextRun = Long.MAX_VALUE;
            for (int i = 0; i < _tasks.size(); ++i) {
                long next = ((TimerTask) _tasks.elementAt(i)).getStartTime();
                if (_nextRun > next) {
                    _nextRun = next;
                }
            }
        }
    }
}
