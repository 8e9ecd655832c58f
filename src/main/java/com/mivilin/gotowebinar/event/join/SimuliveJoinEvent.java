/*
 * Carries one IWebinarDetails reference. The constructor does no validation, so a null passed in
 * is returned as null.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public class SimuliveJoinEvent {

    private IWebinarDetails webinarDetails;

    public SimuliveJoinEvent(IWebinarDetails webinarDetails) {
        this.webinarDetails = webinarDetails;
    }

    public IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }
}
