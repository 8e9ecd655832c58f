package com.mivilin.gotowebinar.networking.data.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the OAuth token response; only the access token is read.
 */
public class GetAccessTokenResponse {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Null when the response has no access_token field.
     */
    public String getAccessToken() {
        return accessToken;
    }
}
