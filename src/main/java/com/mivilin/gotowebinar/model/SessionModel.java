/*
 * Holds the state of one session, shared through dependency injection. The session and webinar
 * info are fixed at construction; the network connection state, leave reason, broadcast-started
 * flag and survey details change during the session. Only the network-state and leave-reason
 * accessors are synchronized on this instance, so their updates are visible across threads. The
 * broadcast flag and survey details are plain fields with no synchronization.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;

import javax.inject.Singleton;

//@Singleton annotation ensures that the object created is always Unique throughout the 
//scope where is being used in the dependencyInjection
@Singleton
public class SessionModel implements ISessionModel {
    private ISession session;
    private final IWebinarInfo webinarInfo;
    /**
     * Starts as CONNECTED, with the leave reason NONE, until a caller reports otherwise.
     */
    private NetworkConnectionState networkConnectionState = NetworkConnectionState.CONNECTED;
    private LeaveReason leaveReason = LeaveReason.NONE;
    private boolean broadcastStarted = false;
    private SurveyDetails surveyDetails;

    public SessionModel(ISession session, IWebinarInfo webinarInfo) {
        this.session = session;
        this.webinarInfo = webinarInfo;
    }

    @Override
    public ISession getSession() {
        return session;
    }

    @Override
    public IWebinarInfo getWebinarInfo() {
        return webinarInfo;
    }

    @Override
    public synchronized void setNetworkConnectionState(NetworkConnectionState state) {
        networkConnectionState = state;
    }

    @Override
    public synchronized NetworkConnectionState getNetworkConnectionState() {
        return networkConnectionState;
    }

    @Override
    public synchronized void setLeaveReason(LeaveReason reason) {
        leaveReason = reason;
    }

    @Override
    public synchronized ISessionModel.LeaveReason getLeaveReason() {
        return leaveReason;
    }

    @Override
    public boolean hasBroadcastStarted() {
        return broadcastStarted;
    }

    /**
     * One-way switch: nothing in this class resets it, so once set it stays true for the life of
     * this instance.
     */
    @Override
    public void setBroadcastStarted() {
        broadcastStarted = true;
    }

    @Override
    public SurveyDetails getSurveyDetails(){
        return  surveyDetails;
    }

    @Override
    public void setSurveyDetails(final SurveyDetails surveyDetails){
        this.surveyDetails = surveyDetails;
    }
}
