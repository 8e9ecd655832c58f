/*
 * Carries the generic IOutOfSessionController.FailureReason, set in the constructor without checks
 * and returned by getFailureReason. It matches CoOrganizersFetchFailedEvent field for field.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

/**
 * Posted when fetching the panelists failed.
 */
public class PanelistsFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public PanelistsFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
