/*
 * Carries the full grant address string, set in the constructor and read back unchanged.
 */
package com.mivilin.gotowebinar.event.auth;

public class AuthRequestCredentialsEvent {
    private String fullGrantUrl;
    public AuthRequestCredentialsEvent(String fullGrantUrl) {
        this.fullGrantUrl = fullGrantUrl;
    }
    public String getFullGrantUrl() { return fullGrantUrl; }
}
