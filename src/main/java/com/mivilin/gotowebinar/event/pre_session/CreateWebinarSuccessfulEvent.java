/*
 * Carries a webinar key in a final field, so it cannot change after construction.
 */
package com.mivilin.gotowebinar.event.pre_session;

public class CreateWebinarSuccessfulEvent {

    private final String webinarKey;

    public CreateWebinarSuccessfulEvent(String webinarKey) {
        this.webinarKey = webinarKey;
    }

    public String getWebinarKey() {
        return webinarKey;
    }
}
