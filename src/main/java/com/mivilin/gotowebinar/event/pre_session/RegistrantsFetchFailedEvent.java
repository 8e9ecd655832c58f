/*
 * Wraps the generic IOutOfSessionController.FailureReason. It is kept as passed, null included,
 * and returned unchanged by getFailureReason, with no setter to alter it.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class RegistrantsFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public RegistrantsFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
