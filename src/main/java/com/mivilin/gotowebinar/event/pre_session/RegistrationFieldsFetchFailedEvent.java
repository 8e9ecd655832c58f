/*
 * Carries an IRegistrationController.FailureReason, the same reason type used by both
 * registrant-details fetch-failed events. It is stored unchecked.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;

public class RegistrationFieldsFetchFailedEvent  {

    private IRegistrationController.FailureReason failureReason;

    public RegistrationFieldsFetchFailedEvent(IRegistrationController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IRegistrationController.FailureReason getFailureReason() {
        return failureReason;
    }
}
