/*
 * Carries a RegistrantDetails, always set by its single constructor.
 * AutoRegisterAttendeeFailedEvent holds the same type but can leave it null.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

public class AutoRegisterAttendeeSuccessfulEvent {

    private RegistrantDetails registrantDetails;

    public AutoRegisterAttendeeSuccessfulEvent(RegistrantDetails registrantDetails) {
        this.registrantDetails = registrantDetails;
    }

    public RegistrantDetails getRegistrantDetails() {
        return registrantDetails;
    }
}
