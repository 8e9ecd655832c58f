/*
 * Carries an IOutOfSessionController.FailureReason, the reason type shared with several
 * pre_session events. It is stored unchecked and returned by getFailureReason.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class WebinarIdIsInvalidEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public WebinarIdIsInvalidEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
