/*
 * Pairs an organizer name with a webinar key, so a receiver can match the name to its webinar. The
 * constructor takes the key first, then the name.
 */
package com.mivilin.gotowebinar.event.pre_session;

/**
 * Posted when the organizer's name has been fetched.
 */
public class OrganizerNameReceivedEvent {
    private String webinarKey;
    private String organizerName;

    public OrganizerNameReceivedEvent(String webinarKey, String organizerName) {
        this.webinarKey = webinarKey;
        this.organizerName = organizerName;
    }

    public String getWebinarKey() {
        return webinarKey;
    }

    public String getOrganizerName() {
        return organizerName;
    }
}
