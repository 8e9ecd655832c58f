/*
 * Holds three social sign-in URLs, either read by Gson from their lowercase JSON keys or passed to
 * the constructor, and exposes them through getters; nothing changes them afterwards.
 */
package com.mivilin.gotowebinar.networking.data.auth;

import com.google.gson.annotations.SerializedName;

public class SocialSignInLinksResponse {
    @SerializedName("facebooksocialsigninlink")
    private String facebookLoginUrl;
    @SerializedName("linkedinsocialsigninlink")
    private String linkedInLoginUrl;
    @SerializedName("googlesocialsigninlink")
    private String googleLoginUrl;

    /**
     * Assigns each argument to the field for the same provider, in Facebook, LinkedIn, Google
     * order.
     */
    public SocialSignInLinksResponse(String facebookLoginUrl, String linkedInLoginUrl, String googleLoginUrl) {
        this.facebookLoginUrl = facebookLoginUrl;
        this.linkedInLoginUrl = linkedInLoginUrl;
        this.googleLoginUrl = googleLoginUrl;
    }

    public String getFacebookLoginUrl() {
        return facebookLoginUrl;
    }

    public String getLinkedInLoginUrl() {
        return linkedInLoginUrl;
    }

    public String getGoogleLoginUrl() {
        return googleLoginUrl;
    }
}
