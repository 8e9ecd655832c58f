/*
 * Reports that fetching upcoming webinars failed, carrying an out-of-session failure reason.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class UpcomingWebinarsFetchFailedEvent {

    /**
     * Package-private with no modifier, so same-package code can reassign it after construction.
     */
    IOutOfSessionController.FailureReason failureReason;

    public UpcomingWebinarsFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }

}
