/*
 * Reports a successful webinar update, carrying the webinar key in a final field that is set once.
 */
package com.mivilin.gotowebinar.event.pre_session;

public class UpdateWebinarSuccessfulEvent {

    private final String webinarKey;

    public UpdateWebinarSuccessfulEvent(String webinarKey) {
        this.webinarKey = webinarKey;
    }

    public String getWebinarKey() {
        return webinarKey;
    }
}
