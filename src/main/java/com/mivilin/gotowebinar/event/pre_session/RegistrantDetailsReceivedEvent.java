/*
 * Carries a single RegistrantDetails. The URL-join variant adds IWebinarDetails, while this one
 * holds only the registrant.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

public class RegistrantDetailsReceivedEvent {

    private RegistrantDetails registrantDetails;

    public RegistrantDetailsReceivedEvent(RegistrantDetails registrantDetails) {
        this.registrantDetails = registrantDetails;
    }

    public RegistrantDetails getRegistrantDetails() {
        return registrantDetails;
    }
}
