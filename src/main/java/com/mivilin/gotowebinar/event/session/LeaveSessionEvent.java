/*
 * Carries the ISessionModel.LeaveReason for leaving a session, stored as given in the constructor
 * and returned unchanged by the getter.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.api.ISessionModel;

public class LeaveSessionEvent {

    private ISessionModel.LeaveReason leaveReason;

    public LeaveSessionEvent(ISessionModel.LeaveReason leaveReason) {
        this.leaveReason = leaveReason;
    }

    public ISessionModel.LeaveReason getLeaveReason() {
        return leaveReason;
    }
}
