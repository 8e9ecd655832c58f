/*
 * Pairs a Role with a key. The key is a boxed Long, so it may be null and needs care when unboxed.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class DeleteStaffMemberSuccessfulEvent {

    private IStaffMemberDetails.Role role;
    private Long key;

    public DeleteStaffMemberSuccessfulEvent(IStaffMemberDetails.Role role, Long key) {
        this.role = role;
        this.key = key;
    }

    public IStaffMemberDetails.Role getRole() {
        return role;
    }

    public Long getKey() {
        return key;
    }
}
