/*
 * Holds one attendee key string, stored as passed (null included) and returned as-is by its
 * getter.
 */
package com.mivilin.gotowebinar.event.join;

public class SessionAttendeeKeyReceivedEvent {

    private String sessionAttendeeKey;

    public SessionAttendeeKeyReceivedEvent(String sessionAttendeeKey) {
        this.sessionAttendeeKey = sessionAttendeeKey;
    }

    public String getSessionAttendeeKey() {
        return sessionAttendeeKey;
    }
}
