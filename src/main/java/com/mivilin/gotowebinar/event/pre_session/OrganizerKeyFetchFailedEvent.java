/*
 * Holds the generic IOutOfSessionController.FailureReason. Its counterpart,
 * OrganizerKeyReceivedEvent, carries the key itself.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class OrganizerKeyFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public OrganizerKeyFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
