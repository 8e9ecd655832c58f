/*
 * Keeps the hand-raise model in step with the session and lets the user raise or lower their hand.
 * setup gets the raise-hand object and registers listeners for permission changes and hand
 * toggles; raiseHand depends on that object being set. Each change is stored in the model and then
 * posted on the bus.
 */
package com.mivilin.gotowebinar.delegate;

import android.util.Log;

import com.pelvaro.commoncomponents.api.IRaiseHand;
import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IHandRaiseDelegate;
import com.mivilin.gotowebinar.event.session.CanRaiseHandChangedEvent;
import com.mivilin.gotowebinar.event.session.HandRaiseChangedEvent;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

public class HandRaiseDelegate implements IHandRaiseDelegate {
    private static final String TAG = HandRaiseDelegate.class.getCanonicalName();

    private ISession session;
    private IHandRaiseModel handRaiseModel;
    private IRaiseHand handRaise;
    private Bus bus;
    private SessionEventBuilder sessionEventBuilder;
    private CrashReporterApi crashReporterApi;

    public HandRaiseDelegate(ISession session, IHandRaiseModel handRaiseModel, Bus bus, SessionEventBuilder sessionEventBuilder, CrashReporterApi crashReporterApi) {
        this.session = session;
        this.handRaiseModel = handRaiseModel;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
        this.crashReporterApi = crashReporterApi;
    }

    @Override
    public void setup() {
        handRaise = session.getRaiseHand();
        handRaise.on("canRaiseHand", args -> {
            boolean canRaiseHand = (boolean)args[0];
            handRaiseModel.setCanRaiseHand(canRaiseHand);
            bus.post(new CanRaiseHandChangedEvent(canRaiseHand));
            return false;
        });
        // Our id is read once at setup and captured by the listener, so toggles are matched
        // against the id held at that moment.
        final int myParticipantId = session.getParticipant().getMyParticipantId();
        handRaise.on("receiveToggleHand", args -> {
            int participantId = (int) args[0];
            if (participantId == myParticipantId) {
                boolean isRaised = (boolean) args[1];
                handRaiseModel.setHandRaised(isRaised);
                bus.post(new HandRaiseChangedEvent(isRaised));
                // Only raising is reported to the session event builder. Lowering a hand updates
                // the model and the bus but records nothing there.
                if (isRaised) {
                    sessionEventBuilder.onHandRaised();
                }
                return false;
            } else {
                return false;
            }
        });
    }

    @Override
    public void raiseHand(boolean raiseHand) {
        try {
            handRaise.raiseHand(raiseHand);
        } catch (RuntimeException e) {
            // A runtime failure from the session is reported as a new non-fatal Throwable whose
            // message holds the exception's simple class name and text. It is then logged and does
            // not reach the caller.
            crashReporterApi.reportNonFatal(new Throwable("Caught exception of type " + e.getClass().getSimpleName() + " with message: " + e.getMessage()));
            Log.d(TAG, "Failed to raise hand!");
        }
    }
}
