/*
 * Wraps an AddWebinarToSeriesFailureReason. The field has package access, so code in this package
 * can reach it directly as well as through getFailureReason.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class AddWebinarToSeriesFailedEvent {

    IOutOfSessionController.AddWebinarToSeriesFailureReason failureReason;

    public AddWebinarToSeriesFailedEvent(IOutOfSessionController.AddWebinarToSeriesFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.AddWebinarToSeriesFailureReason getFailureReason() {
        return failureReason;
    }
}
