package com.seltaren.foundation.scheduler;

/** Called by a CallbackTask when the scheduler runs it. */
public interface ICallbackDriver {
    void driveCallback();
}
