/*
 * Reports a failed attendee auto-registration with a RegisterAttendeeFailureReason and,
 * optionally, the RegistrantDetails involved. The constructor that is called decides whether the
 * details are present.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

public class AutoRegisterAttendeeFailedEvent {

    private IRegistrationController.RegisterAttendeeFailureReason failureReason;
    private RegistrantDetails registrantDetails;

    /**
     * Leaves registrantDetails null, so getRegistrantDetails returns null for events built with
     * this constructor.
     */
    public AutoRegisterAttendeeFailedEvent(IRegistrationController.RegisterAttendeeFailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public AutoRegisterAttendeeFailedEvent(IRegistrationController.RegisterAttendeeFailureReason failureReason, RegistrantDetails registrantDetails) {
        this.failureReason = failureReason;
        this.registrantDetails = registrantDetails;
    }

    public IRegistrationController.RegisterAttendeeFailureReason getFailureReason() {
        return failureReason;
    }

    /**
     * Null unless the two-argument constructor was used; check before dereferencing.
     */
    public RegistrantDetails getRegistrantDetails() {
        return registrantDetails;
    }
}
