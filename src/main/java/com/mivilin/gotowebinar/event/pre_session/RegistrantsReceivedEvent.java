/*
 * Holds a list of RegistrantDetails by reference. No copy is made, so the getter returns the exact
 * list the constructor received.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

import java.util.List;

public class RegistrantsReceivedEvent {

    private List<RegistrantDetails> registrants;

    public RegistrantsReceivedEvent(List<RegistrantDetails> registrants) {
        this.registrants = registrants;
    }

    public List<RegistrantDetails> getRegistrants() {
        return registrants;
    }
}
