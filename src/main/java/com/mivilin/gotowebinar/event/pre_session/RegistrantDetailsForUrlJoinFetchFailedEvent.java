/*
 * Holds the same content as RegistrantDetailsFetchFailedEvent, one
 * IRegistrationController.FailureReason. It is a separate class, so code can tell the URL-join
 * case apart by type.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;

public class RegistrantDetailsForUrlJoinFetchFailedEvent {

    private IRegistrationController.FailureReason failureReason;

    public RegistrantDetailsForUrlJoinFetchFailedEvent(IRegistrationController.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IRegistrationController.FailureReason getFailureReason() {
        return failureReason;
    }
}
