/*
 * Turns session lifecycle events into model updates and bus events, and starts leaving a session
 * on a background thread. setup registers one listener per named session event. Connection loss
 * and reconnection only post a network state. Reconnect failure, session end and being removed
 * record a leave reason in the model and then post a LeaveSessionEvent. leaveSession stores the
 * caller's reason before it calls leave, and the "sessionleft" listener later reads that stored
 * reason to publish it.
 */
package com.mivilin.gotowebinar.delegate;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.ISessionDelegate;
import com.mivilin.gotowebinar.event.session.BroadcastStartedEvent;
import com.mivilin.gotowebinar.event.session.LeaveSessionEvent;
import com.mivilin.gotowebinar.event.session.NetworkConnectionChangedEvent;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.squareup.otto.Bus;

public class SessionDelegate implements ISessionDelegate {

    private Bus bus;

    private ISessionModel sessionModel;

    private ISession session;

    /**
     * Written by the leaveSession thread and read by the "sessionleft" listener. It stays null
     * until leaveSession has run, so a "sessionleft" that comes before then records and posts a
     * null reason.
     */
    private ISessionModel.LeaveReason leaveSessionReason;

    private CrashReporterApi crashReporterApi;

    public SessionDelegate(ISession session,
            ISessionModel sessionModel,
            Bus bus,
            CrashReporterApi crashReporterApi) {
        this.session = session;
        this.sessionModel = sessionModel;
        this.bus = bus;
        this.crashReporterApi = crashReporterApi;
    }

    @Override
    public void setup() {

        // These two listeners only post the new network state and leave the model's leave reason
        // untouched.
        session.on("connectionLost", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                bus.post(new NetworkConnectionChangedEvent(ISessionModel.NetworkConnectionState.CONNECTION_LOST));
                return false;
            }
        });

        session.on("reconnected", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                bus.post(new NetworkConnectionChangedEvent(ISessionModel.NetworkConnectionState.CONNECTED));
                return false;
            }
        });

        session.on("reconnectFailed", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                // The model is updated before posting, so a subscriber that reads the model while
                // handling the event already sees the reason; the bus delivers on the posting
                // thread.
                sessionModel.setLeaveReason(ISessionModel.LeaveReason.SESSION_LEFT_RECONNECT_FAILED);
                bus.post(new LeaveSessionEvent(ISessionModel.LeaveReason.SESSION_LEFT_RECONNECT_FAILED));
                return false;
            }
        });

        session.on("sessionended", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                sessionModel.setLeaveReason(ISessionModel.LeaveReason.SESSION_ENDED);
                bus.post(new LeaveSessionEvent(ISessionModel.LeaveReason.SESSION_ENDED));
                return false;
            }
        });

        session.on("booted", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                sessionModel.setLeaveReason(ISessionModel.LeaveReason.DISMISSED);
                bus.post(new LeaveSessionEvent(ISessionModel.LeaveReason.DISMISSED));
                return false;
            }
        });

        session.on("sessionleft", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                sessionModel.setLeaveReason(leaveSessionReason);
                bus.post(new LeaveSessionEvent(leaveSessionReason));
                return false;
            }
        });

        // objects[0] must be a Boolean. This listener returns true only when a broadcast has
        // started; every other listener in setup returns false.
        session.on("broadcastStarted", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                boolean broadcastStarted = (boolean) objects[0];
                if (broadcastStarted) {
                    sessionModel.setBroadcastStarted();
                    bus.post(new BroadcastStartedEvent());
                    return true;
                }
                return false;
            }
        });

        session.on("genericErrorOccurred", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                // The event's arguments are ignored. A new Throwable with a fixed message is
                // reported, so its stack trace points at this listener rather than at where the
                // error arose.
                Throwable exception = new Throwable("Generic Error Occured during session");
                crashReporterApi.reportNonFatal(exception);
                return false;
            }
        });
    }

    @Override
    public void leaveSession(final ISessionModel.LeaveReason leaveReason) {
        // session.leave runs off the calling thread. The reason is stored first so the
        // "sessionleft" listener that the leave triggers can read it.
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                leaveSessionReason = leaveReason;
                // When leave throws ApiException, only the bus event is posted with
                // SESSION_DOES_NOT_EXIST_OR_TERMINATED; the model's leave reason is not set on
                // this path.
                try {
                    session.leave();
                } catch (ApiException apiException) {
                    //Assume the session has ended on the API call stack
                    bus.post(new LeaveSessionEvent(ISessionModel.LeaveReason.SESSION_DOES_NOT_EXIST_OR_TERMINATED));
                }
            }
        });
        th.start();
    }

}
