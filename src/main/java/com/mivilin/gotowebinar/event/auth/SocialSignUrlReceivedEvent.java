/*
 * Holds the social sign-in address string, set once in the constructor and returned unchanged.
 */
package com.mivilin.gotowebinar.event.auth;

public class SocialSignUrlReceivedEvent {
    private String socialSignInUrl;
    public SocialSignUrlReceivedEvent(String socialSignInUrl) {
        this.socialSignInUrl = socialSignInUrl;
    }
    public String getSocialSignInUrl() {
        return socialSignInUrl;
    }
}
