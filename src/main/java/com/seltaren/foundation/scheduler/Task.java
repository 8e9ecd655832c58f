package com.seltaren.foundation.scheduler;

/** Main base implementation of an item with which a Schedule deals.
 *
 * Tasks follow a state machine.
 * They are initialized and scheduled, then they run and reset again so that they can be rerun.
 * Canceled tasks can still execute to completion, but are not rescheduled.
 */
public abstract class Task {
    /**
     * States normally advance Init to Scheduled to Running to Complete, then back to Scheduled for
     * persistent tasks.
     */
    public static final int eInit = 0;
    public static final int eScheduled = 1;
    public static final int eRunning = 2;
    public static final int eComplete = 3;
    public static final int eCancelled = 4;

    public final int type;
    public final String tag;

    private int _state = eInit;

	protected Task(int type, String tag) {
        this.type = type;
        this.tag = tag;
	}

    public int getState() {
        return _state;
    }

    public boolean isSchedulable() {
        return _state != eScheduled && _state != eRunning;
    }

    public boolean canRun() {
        return _state == eScheduled;
    }

    /** Advances this task's state.
     *
     * State changes are package-private so that only the scheduler package can drive the state machine.
     */
    boolean advanceState(int newState) {
        // Staying the same is ok.
        if (newState == _state) {
            return true;
        }
        // Cancelled can go complete, no questions asked.
        if (_state == eCancelled && newState == eComplete) {
            return true;
        }
        // We can always transition up the states, or to the Cancelled state (no questions asked).
        // Completed is the only state that can roll back.
        if (newState == _state + 1 || newState == eCancelled || (_state == eComplete && newState == eScheduled)) {
            _state = newState;
            return true;
        }
        // This state change is not acceptable.
        return false;
    }

	public void cancel() {
		advanceState(Task.eCancelled);
	}

	/**
	 * The body runs only when the task is in Running, which the schedule sets just before calling
	 * this.
	 */
	public boolean execute() {
		if (_state == eRunning) {
			return _execute();
		}
		return false;
	}

    protected abstract boolean _execute();

	public boolean isPersistent() {
		return false;
	}
}
