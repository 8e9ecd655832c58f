/*
 * Gson-mapped user profile response: the JSON "id" becomes userKey and "userName" becomes email,
 * with a read-only getter for each field.
 */
package com.mivilin.gotowebinar.networking.data.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserResponse {

    @SerializedName("id")
    private long userKey;

    @SerializedName("entitlements")
    private List<String> entitlements;

    @SerializedName("userName")
    private String email;

    @SerializedName("displayName")
    private String displayName;

    public long getUserKey() {
        return userKey;
    }

    public List<String> getEntitlements() {
        return entitlements;
    }

    /**
     * True whenever the list was present in the JSON, even if empty; only a missing field gives
     * false.
     */
    public boolean hasEntitlements() {
        return entitlements != null;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
