/*
 * Reports a successful staff invite resend, carrying only the staff role, which is fixed at
 * construction and read through the getter.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class ResendStaffInviteSuccessfulEvent {

    private IStaffMemberDetails.Role role;

    public ResendStaffInviteSuccessfulEvent(IStaffMemberDetails.Role role) {
        this.role = role;
    }

    public IStaffMemberDetails.Role getRole() {
        return role;
    }
}
