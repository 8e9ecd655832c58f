package com.mivilin.gotowebinar.model;

/**
 * Immutable pair of the organizer key and auth token returned by an auth call, read through
 * getters.
 */
public class AuthCallResponse {

    private Long organizerKey;
    private String authToken;

    public AuthCallResponse(Long organizerKey, String authToken) {
        this.organizerKey = organizerKey;
        this.authToken = authToken;
    }

    public Long getOrganizerKey() {
        return organizerKey;
    }

    public String getAuthToken() {
        return authToken;
    }
}
