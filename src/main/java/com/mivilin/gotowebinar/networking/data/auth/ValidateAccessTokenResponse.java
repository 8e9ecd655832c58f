/*
 * Gson target for a token check response holding client and user IDs, with no accessors.
 */
package com.mivilin.gotowebinar.networking.data.auth;

import com.google.gson.annotations.SerializedName;

public class ValidateAccessTokenResponse {

    @SerializedName("client_id")
    private String clientId;
    @SerializedName("user_id")
    private String userId;

}
