/*
 * Reports a failed resend of a staff invite by pairing the staff role with a failure reason; both
 * are set once in the constructor and only read afterwards.
 */
package com.mivilin.gotowebinar.event.pre_session;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.networking.data.api.IStaffMemberDetails;

public class ResendStaffInviteFailedEvent {
    /**
     * The null initializers are overwritten by the constructor, which may itself store null.
     */
    private IStaffMemberDetails.Role role = null;
    private IOutOfSessionController.FailureReason failureReason = null;

    public ResendStaffInviteFailedEvent(IStaffMemberDetails.Role role,
                                        IOutOfSessionController.FailureReason failureReason) {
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
