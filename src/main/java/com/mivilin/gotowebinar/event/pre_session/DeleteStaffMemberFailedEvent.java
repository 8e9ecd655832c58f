/*
 * Reports a failed staff deletion with the member's IStaffMemberDetails.Role and a generic
 * FailureReason. The role field lets one event type cover different staff roles, and receivers
 * read both through getters.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class DeleteStaffMemberFailedEvent {

    private IStaffMemberDetails.Role role;
    private IOutOfSessionController.FailureReason failureReason;

    public DeleteStaffMemberFailedEvent(IStaffMemberDetails.Role role, IOutOfSessionController.FailureReason failureReason) {
        this.role = role;
        this.failureReason = failureReason;
    }

    public IStaffMemberDetails.Role getRole() {
        return role;
    }

    public IOutOfSessionController.FailureReason getFailureReason() {
        return failureReason;
    }
}
