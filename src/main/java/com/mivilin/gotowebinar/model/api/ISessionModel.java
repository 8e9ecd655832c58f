/*
 * Holds the session and webinar info together with a broadcast flag, the network connection state,
 * a leave reason and survey details.
 */
package com.mivilin.gotowebinar.model.api;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;

public interface ISessionModel
{
    ISession getSession();
    IWebinarInfo getWebinarInfo();

    /**
     * Takes no argument, so this interface can mark the broadcast as started but offers no way to
     * clear it.
     */
    void setBroadcastStarted();
    boolean hasBroadcastStarted();

    void setNetworkConnectionState(NetworkConnectionState networkConnectionState);
    NetworkConnectionState getNetworkConnectionState();

    void setLeaveReason(LeaveReason leaveReason);
    LeaveReason getLeaveReason();

    void setSurveyDetails(SurveyDetails surveyDetails);
    SurveyDetails getSurveyDetails();

    enum NetworkConnectionState
    {
        NONE,
        CONNECTION_LOST,
        CONNECTED
    }

    /**
     * Separates leaving by choice, after a lost connection and after a failed reconnect, besides
     * session end, dismissal, a missing or terminated session, and an unknown error.
     */
    enum LeaveReason
    {
        NONE,
        SESSION_ENDED,
        DISMISSED,
        SESSION_LEFT,
        SESSION_LEFT_ON_CONNECTION_LOST,
        SESSION_LEFT_RECONNECT_FAILED,
        SESSION_DOES_NOT_EXIST_OR_TERMINATED,
        UNKNOWN_ERROR
    }
}
