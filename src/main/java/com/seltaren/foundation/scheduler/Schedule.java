package com.seltaren.foundation.scheduler;

import com.seltaren.foundation.basicLogger.Log;
import com.seltaren.foundation.timeUtils.TimeProvider;

import java.util.Vector;

/** Represents the Scheduler's registered list of scheduled tasks.
 *
 * Every schedule maintains its own tasks.
 */
public class Schedule {
    public final int type;
    public final String tag;
    protected final Vector _tasks = new Vector();

	private int _exeCount = 0;
	private long _exeTime = 0;
    private long _maxTime = 0;
    private final String _logLabel;

	/**
	 * The dummy task only supplies type and tag; it is never added to the list.
	 */
	public Schedule(Task dummy) {
		type = dummy.type;
        tag = dummy.tag;
        _logLabel = tag + ": ";
	}

	public int getExeCount() {
		return _exeCount;
	}

	public long getExeTime() {
        return _exeTime;
	}
	
    /**
     * Reading the maximum resets it to zero, so each call reports the longest execution since the
     * previous call.
     */
    public long getMaxTime() {
    	long tmp = _maxTime;
        _maxTime = 0;
        return tmp;
    }

    public int getSize() {
        // We need to sync on _tasks so that it does not change size under us.
        synchronized (_tasks) {
            // We need to prune our task list as we count so that it does not grow monotonically.
            for (int i = 0; i < _tasks.size(); ) {
                Task t = (Task) _tasks.elementAt(i);
                int state =  t.getState();
                if (state == Task.eScheduled || state == Task.eRunning) {
                    ++i;
                }
                else {
                    // Tasks that are neither scheduled nor running are dropped from the list.
                    _tasks.removeElementAt(i);
                }
            }
            return _tasks.size();
        }
    }

    public boolean add(Task task) {
        // Preparation may advance the task to Scheduled, so a task is only added once it has been
        // moved into that state.
        int retVal = _prepareTask(task);
        if (retVal == 0) {
            // These task/state combos don't need us to do anything.
            return true;
        }
        else if (retVal < 0) {
            // These task/state combos are not valid to advance from.
            return false;
        }
        synchronized (_tasks) {
            _tasks.addElement(task);
        }
        return true;
    }

    /** Perform some preparation activities to the task before registering with the scheduler.
     * 
     * Full state validation is done by the Task class.
     *   
     * Possible return values:
     *   POSITIVE => the task is schedulable, its state has been advanced, so go forth
     *   ZERO => the task is already scheduled, no need to proceed
     *   NEGATIVE => something is wrong with the task or state, don't proceed
     *   
     * @param task The task we are evaluating.
     * @return An integer as defined above.
     */
    protected int _prepareTask(Task task) {
        // Tasks of another type or already cancelled are refused before any state change.
        if (task.type != type || task.getState() == Task.eCancelled) {
            return -1;
        }
        if (task.canRun()) {
            // Already scheduled.
            return 0;
        }
        if (task.isSchedulable() && task.advanceState(Task.eScheduled)) {
            // Task is good to schedule.
            return 1;
        }
        // Task state error.
        return -1;
    }

    /**
     * The lock is held only while picking the next task, so tasks can be added or cancelled while
     * another task executes.
     */
    public void run() {
        int i = 0;
        boolean clean = false;
        Task last = null;
        while (true) {
            Task t;
            synchronized (_tasks) {
                if (i >= _tasks.size()) {
                    // We are at the end of the list.
                    break;
                }
                // Removal is deferred to the next pass so it happens under the lock; a finished
                // task, if still listed, is dropped before the element now at i is read.
                if (clean) {
                    // If a task needed to be removed since we last checked the list, we do it now.
                    _tasks.removeElement(last);
                }
                if (i == _tasks.size()) {
                    // We just deleted the last task in the list.
                    break;
                }
                t = (Task) _tasks.elementAt(i);
            }
            // Now we can deal with this task outside the lock.
            if (t.canRun()) {
                _executeTask(t);
            }
            // A task that is no longer scheduled is removed on the next pass.
            clean = (t.getState() != Task.eScheduled);
            last = t;
            if (!clean) {
                ++i;    // continue the list
            }
        }
    }

	protected void _executeTask(Task t) {
		// Time is measured even when the run step is skipped, so counts include tasks that lost
		// the race to Running.
		long start = TimeProvider.getTime();
		// Dont run the task if something else got to it first.
		if (t.advanceState(Task.eRunning)) {
			try {
	            if (!t.execute()) {
	                Log.error(_logLabel + "task failed to execute");
				}
			}
		catch (Exception e) {
			Log.error(_logLabel + "error executing the task: " + e);
		}
		}
        long delta = TimeProvider.getTime() - start;
        if (_maxTime < delta) {
            _maxTime = delta;
        }
		_exeTime += delta;
		++_exeCount;
        // Complete is accepted from Running, and also from Cancelled, which is how a task
        // cancelled mid-run still finishes; persistent tasks then go back to Scheduled.
        if (t.advanceState(Task.eComplete)) {
            if (t.isPersistent()) {
                t.advanceState(Task.eScheduled);
			}
		}
		else {
    		Log.error(_logLabel + "task in bad state after execution");
		}
	}

    public void cancelTasks() {
        synchronized (_tasks) {
            // This cancels all tasks no matter what their state is.
            for (int i = 0; i < _tasks.size(); ++i) {
                Task t = (Task) _tasks.elementAt(i);
                t.advanceState(Task.eCancelled);
            }
        }
    }
}
