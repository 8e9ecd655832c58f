/*
 * Carries one IWebinarInfo from the model package, stored by reference and returned unchanged by
 * getWebinarInfo.
 */
package com.mivilin.gotowebinar.event.join;

import com.mivilin.gotowebinar.model.api.IWebinarInfo;

public class WebinarInfoReceivedEvent {

    private IWebinarInfo webinarInfo;

    public WebinarInfoReceivedEvent(IWebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    public IWebinarInfo getWebinarInfo() {
        return webinarInfo;
    }
}
