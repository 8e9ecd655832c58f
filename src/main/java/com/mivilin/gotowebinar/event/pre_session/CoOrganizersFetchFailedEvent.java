/*
 * Carries the generic IOutOfSessionController.FailureReason. It is stored as passed, without a
 * null check, and returned unchanged by getFailureReason.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class CoOrganizersFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public CoOrganizersFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
