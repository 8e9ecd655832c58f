/*
 * Wraps an IJoinBinder.IJoinState.FailureReason set once in the constructor. Its getter is named
 * getRESTFailureReason, not getFailureReason.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.service.api.IJoinBinder;

public class JoinRESTFailedEvent {

    private IJoinBinder.IJoinState.FailureReason failureReason;

    public JoinRESTFailedEvent(IJoinBinder.IJoinState.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IJoinBinder.IJoinState.FailureReason getRESTFailureReason() {
        return failureReason;
    }
}
