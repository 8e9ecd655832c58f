/*
 * Has the same shape as WebinarDetailsReceivedEvent, an IWebinarDetails holder, but is a distinct
 * type, so code can tell the two apart by class.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;

public class WebinarDetailsForRegistrationReceivedEvent {

    private IWebinarDetails webinarDetails;

    public WebinarDetailsForRegistrationReceivedEvent(IWebinarDetails webinarDetails) {
        this.webinarDetails = webinarDetails;
    }

    public IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }
}
