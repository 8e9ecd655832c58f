/*
 * Holds one generic FailureReason. Unlike OrganizerNameReceivedEvent, it carries no webinar key,
 * so this event alone cannot identify the webinar concerned.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class OrganizerNameFetchFailedEvent {

    private IOutOfSessionController.FailureReason failureReason;

    public OrganizerNameFetchFailedEvent(IOutOfSessionController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
