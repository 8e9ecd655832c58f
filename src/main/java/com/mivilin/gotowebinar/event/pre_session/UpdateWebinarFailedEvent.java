/*
 * Reports a failed webinar update with a reason of the update-specific UpdateWebinarFailureReason
 * type, not the general FailureReason carried by the other out-of-session failure events here.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class UpdateWebinarFailedEvent {

    private IOutOfSessionController.UpdateWebinarFailureReason failureReason;

    public UpdateWebinarFailedEvent(IOutOfSessionController.UpdateWebinarFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.UpdateWebinarFailureReason getFailureReason() {
        return failureReason;
    }
}
