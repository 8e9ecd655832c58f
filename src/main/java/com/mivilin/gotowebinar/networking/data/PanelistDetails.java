/*
 * Holds a panelist record that Gson fills from the JSON keys name, email, panelistKey and
 * joinLink, exposed through the staff-member interface.
 */
package com.mivilin.gotowebinar.networking.data;

import com.google.gson.annotations.SerializedName;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class PanelistDetails implements IStaffMemberDetails {

    @SerializedName("name")
    private String name;
    @SerializedName("email")
    private String email;
    @SerializedName("panelistKey")
    private Long panelistKey;
    @SerializedName("joinLink")
    private String joinLink;

    /**
     * Gson calls this empty constructor and then sets the fields reflectively; any key missing
     * from the JSON leaves its field null.
     */
    public PanelistDetails() {}

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public Role getRole() {
        // The role is not read from JSON; every instance reports PANELIST.
        return Role.PANELIST;
    }

    @Override
    public Long getKey() {
        return panelistKey;
    }

    @Override
    public String getJoinLink() {
        return joinLink;
    }
}
