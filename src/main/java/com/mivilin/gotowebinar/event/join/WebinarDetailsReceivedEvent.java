/*
 * Holds an IWebinarDetails reference given at construction. There is no setter, so the held
 * reference cannot be replaced afterwards.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public class WebinarDetailsReceivedEvent {

    private IWebinarDetails webinarDetails;

    public WebinarDetailsReceivedEvent(IWebinarDetails webinarDetails) {
        this.webinarDetails = webinarDetails;
    }

    public IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }
}
