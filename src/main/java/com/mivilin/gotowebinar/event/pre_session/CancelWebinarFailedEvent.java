/*
 * Holds one CancelWebinarFailureReason, a reason type specific to cancellation rather than the
 * shared IOutOfSessionController.FailureReason.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class CancelWebinarFailedEvent {

    private IOutOfSessionController.CancelWebinarFailureReason failureReason;

    public CancelWebinarFailedEvent(IOutOfSessionController.CancelWebinarFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.CancelWebinarFailureReason getFailureReason() {
        return failureReason;
    }
}
