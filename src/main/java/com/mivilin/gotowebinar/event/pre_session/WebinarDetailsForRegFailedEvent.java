/*
 * Failure event whose reason type comes from IRegistrationController rather than
 * IOutOfSessionController, as in the other pre-session failure events; the reason is fixed at
 * construction.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;

public class WebinarDetailsForRegFailedEvent {

    private IRegistrationController.FailureReason failureReason;

    public WebinarDetailsForRegFailedEvent(IRegistrationController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IRegistrationController.FailureReason getFailureReason() {
        return failureReason;
    }
}
