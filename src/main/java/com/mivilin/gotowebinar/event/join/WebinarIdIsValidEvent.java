/*
 * Pairs a webinar id and a webinar key. Both are String, so passing them in swapped order still
 * compiles.
 */
package com.mivilin.gotowebinar.event.join;

public class WebinarIdIsValidEvent {

    private String webinarId;
    private String webinarKey;

    public WebinarIdIsValidEvent(String webinarId, String webinarKey) {
        this.webinarId = webinarId;
        this.webinarKey = webinarKey;
    }

    public String getWebinarId() {
        return webinarId;
    }

    public String getWebinarKey() {
        return webinarKey;
    }
}
