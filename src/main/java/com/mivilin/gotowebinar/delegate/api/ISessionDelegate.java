/*
 * Session feature contract for leaving the session, with an ISessionModel.LeaveReason that says
 * why.
 */
package com.mivilin.gotowebinar.delegate.api;

import com.mivilin.gotowebinar.model.api.ISessionModel;

public interface ISessionDelegate extends ISessionFeatureDelegate {

    void leaveSession(ISessionModel.LeaveReason leaveReason);

}
