/*
 * Bundles RegistrantDetails with IWebinarDetails, so a receiver gets both in one event. Both are
 * stored by reference without null checks. The constructor takes the registrant first, then the
 * webinar, and each is read back through its own getter.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.attendee.RegistrantDetails;

public class RegistrantDetailsForUrlJoinReceivedEvent {

    private RegistrantDetails registrantDetails;
    private IWebinarDetails webinarDetails;

    public RegistrantDetailsForUrlJoinReceivedEvent(RegistrantDetails registrantDetails, IWebinarDetails webinarDetails) {
        this.registrantDetails = registrantDetails;
        this.webinarDetails = webinarDetails;
    }

    public RegistrantDetails getRegistrantDetails() {
        return registrantDetails;
    }

    public IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }
}
