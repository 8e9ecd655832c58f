/*
 * Adapts an organizer's name, email and key, all given by the caller, to the staff-member
 * interface, with the role fixed as main organizer.
 */
package com.mivilin.gotowebinar.networking.data;

import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class OrganizerDetails implements IStaffMemberDetails {

    private String name;
    private String email;
    private Long organizerKey;

    public OrganizerDetails(String name, String email, Long organizerKey) {
        this.name = name;
        this.email = email;
        this.organizerKey = organizerKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    /**
     * The role does not depend on any field; every instance reports MAIN_ORGANIZER.
     */
    @Override
    public Role getRole() {
        return Role.MAIN_ORGANIZER;
    }

    @Override
    public Long getKey() {
        return organizerKey;
    }

    /**
     * Always null, as the interface documents for organizers.
     */
    @Override
    public String getJoinLink() {
        return null;
    }
}
