/*
 * Drives screen sharing for this client. setup listens for the capture backend becoming ready or
 * failing and records that ability in the screen capture model. The start and stop calls change
 * the capturing flag, send feature-use telemetry and post started or stopped events. A start goes
 * ahead only when the participant model says this client is the presenter and capture has been
 * authorized. setup must run before any other method, since the capture handle is assigned there.
 */
package com.mivilin.gotowebinar.delegate;

import android.content.Intent;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.IScreenCapture;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.event.session.ScreenCaptureFailedEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureReadyEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStartedEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStoppedEvent;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

public class ScreenCaptureDelegate implements IScreenCaptureDelegate {

    private static final String TAG = "ScreenCaptureDelegate";
    private ISession session;
    private IScreenCaptureModel screenCaptureModel;
    private Bus bus;
    /**
     * Assigned in setup and null until then.
     */
    private IScreenCapture screenCapture;
    private SessionEventBuilder sessionEventBuilder;
    private final IParticipantModel participantModel;
    private CrashReporterApi crashReporterApi;
    private FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    @Override
    public void setup() {
        screenCapture = session.getScreenCapture();
        // Readiness marks capture as supported and records telemetry, while failure marks it
        // unsupported; both handlers return true.
        screenCapture.on("screenCaptureReady", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                sessionEventBuilder.onScreenCaptureSupported();
                screenCaptureModel.setScreenCaptureAbility(IScreenCaptureModel.ScreenCaptureAbility.SUPPORTED);
                bus.post(new ScreenCaptureReadyEvent());

                return true;
            }
        });

        screenCapture.on("screenCaptureFailed", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... objects) {
                screenCaptureModel.setScreenCaptureAbility(IScreenCaptureModel.ScreenCaptureAbility.UNSUPPORTED);
                bus.post(new ScreenCaptureFailedEvent());

                return true;
            }
        });
    }

    public ScreenCaptureDelegate(ISession session, IScreenCaptureModel screenCaptureModel, Bus bus, SessionEventBuilder sessionEventBuilder, IParticipantModel participantModel, CrashReporterApi crashReporterApi, FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
        this.session = session;
        this.screenCaptureModel = screenCaptureModel;
        this.bus = bus;
        this.sessionEventBuilder = sessionEventBuilder;
        this.participantModel = participantModel;
        this.crashReporterApi = crashReporterApi;
        this.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
    }

    @Override
    public void startScreenCapture() {
        // Two guards apply in order: a call from a non-presenter is only logged and does nothing,
        // while a presenter call without authorization throws a RuntimeException.
        if (participantModel.presenterIsMe()) {
            if (!screenCapture.isAuthorized()) {
                throw new RuntimeException("start screen capture called when not authorized to capture screen");
            } else {
                try {
                    // The START telemetry is sent before start, so it goes out even when start
                    // throws. The capturing flag and ScreenCaptureStartedEvent follow only a
                    // successful start, and an ApiException goes to the crash reporter.
                    featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE, FeatureUsePolarisEventBuilder.EventState.START);
                    screenCapture.start();
                    screenCaptureModel.setIsCapturing(true);
                    bus.post(new ScreenCaptureStartedEvent());
                } catch (ApiException e) {
                    crashReporterApi.reportNonFatal(e);
                }
            }
        } else {
            Log.e(TAG, "Screen Capture start() called when not a current presenter");
        }
    }

    @Override
    public void stopScreenCapture() {

        // STOP telemetry is sent only while a capture is recorded as running, so stopping twice
        // reports a single stop. The stop call, the flag reset and the stopped event happen on
        // every call.
        if (screenCaptureModel.isCapturing()) {
            featureUsePolarisEventBuilder.sendFeatureUseEvent(FeatureUsePolarisEventBuilder.EventType.SCREEN_SHARE, FeatureUsePolarisEventBuilder.EventState.STOP);
        }

        screenCapture.stop();
        screenCaptureModel.setIsCapturing(false);
        bus.post(new ScreenCaptureStoppedEvent());
    }

    @Override
    public boolean isAuthorized() {
        return screenCapture.isAuthorized();
    }

    @Override
    public void authorize(int resultCode, Intent data) {
        // Passes the resultCode and Intent from the permission request unchanged to the capture
        // handle.
        screenCapture.authorize(resultCode, data);
    }
}
