/*
 * Wraps a CreateWebinarFailureReason from IOutOfSessionController. The reason is kept exactly as
 * given, including null, and exposed through getFailureReason.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

public class CreateWebinarFailedEvent {

    private IOutOfSessionController.CreateWebinarFailureReason failureReason;

    public CreateWebinarFailedEvent(IOutOfSessionController.CreateWebinarFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IOutOfSessionController.CreateWebinarFailureReason getFailureReason() {
        return failureReason;
    }
}
