package com.seltaren.foundation.scheduler;

/** Called by a TimerTask each time its timer expires. */
public interface ITimerDriver {
    void driveTimeout();
}
