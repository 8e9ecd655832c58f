package com.seltaren.foundation.scheduler;

/** Task whose execution invokes a callback.
 *
 */
public class CallbackTask extends Task {
    private final ICallbackDriver _driver;

	/**
	 * Type 1 matches the plain schedule that Scheduler.init registers; a null driver makes
	 * execution a no-op.
	 */
	public CallbackTask(ICallbackDriver driver) {
		super(1, "callback");
        _driver = driver;
	}

	protected boolean _execute() {
		// Drive a callback if we have a driver; the task always reports success.
        if (_driver != null) {
	        _driver.driveCallback();
        }
		return true;
	}
}
