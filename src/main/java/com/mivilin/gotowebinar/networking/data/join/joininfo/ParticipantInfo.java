package com.mivilin.gotowebinar.networking.data.join.joininfo;

import com.google.gson.annotations.SerializedName;

/**
 * The joining participant as the join info names it, with the role token for the session.
 */
public class ParticipantInfo {

    /**
     * Each field is null when the join info leaves it out; nothing here is set by the app.
     */
    @SerializedName("roleToken")
    private String roleToken;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    public String getRoleToken() {
        return roleToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
