/*
 * Reports that fetching webinar details failed, carrying an IOutOfSessionController failure reason
 * that is set in the constructor and only read afterwards.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class WebinarDetailsFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public WebinarDetailsFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
            this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
