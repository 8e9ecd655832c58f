/*
 * Pairs an auth token with an organizer key, both fixed at construction.
 */
package com.mivilin.gotowebinar.event.auth;

public class AuthSuccessfulEvent {
    private String authToken;
    /**
     * A boxed Long, so it can hold null if the creator passes none.
     */
    private Long organizerKey;
    public AuthSuccessfulEvent(String authToken, Long organizerKey) {
        this.authToken = authToken;
        this.organizerKey = organizerKey;
    }
    public String getAuthToken() {
        return authToken;
    }
    public Long getOrganizerKey() {
        return organizerKey;
    }
}
