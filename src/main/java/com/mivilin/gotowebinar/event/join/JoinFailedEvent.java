/*
 * Carries one IJoinBinder.IJoinState failure reason. It is stored without a null check and
 * returned unchanged by getFailureReason.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.service.api.IJoinBinder;

public class JoinFailedEvent {

    IJoinBinder.IJoinState.FailureReason failureReason;

    public JoinFailedEvent(IJoinBinder.IJoinState.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IJoinBinder.IJoinState.FailureReason getFailureReason() {
        return failureReason;
    }
}
