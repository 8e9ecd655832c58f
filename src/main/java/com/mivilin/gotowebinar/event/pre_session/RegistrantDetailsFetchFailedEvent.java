/*
 * Carries an IRegistrationController.FailureReason, a different reason type from the
 * IOutOfSessionController one used by several other fetch-failed events.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;

public class RegistrantDetailsFetchFailedEvent {

    private IRegistrationController.FailureReason failureReason;

    public RegistrantDetailsFetchFailedEvent(IRegistrationController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IRegistrationController.FailureReason getFailureReason() {
        return failureReason;
    }
}
