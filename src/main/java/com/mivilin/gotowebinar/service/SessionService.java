/*
 * Runs a live webinar session as an Android foreground service once the join flow hands it a
 * connected session. Clients bind with one of two actions and get either a join binder or a
 * session binder. onSessionConnected builds a per-session dependency graph, injects the fields,
 * registers on the event bus, starts every feature delegate on its own thread, fetches survey
 * details and posts the foreground notification. Bus events refresh that notification or show
 * toasts, and notification buttons come back through onStartCommand. A LeaveSessionEvent runs
 * dispose, which releases the delegates, resets app state, unregisters from the bus and stops the
 * service.
 */
package com.mivilin.gotowebinar.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.api.ISession;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.R;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.PollDelegate;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.delegate.VideoPushDelegate;
import com.mivilin.gotowebinar.delegate.api.IAttentivenessDelegate;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.delegate.api.IChatDelegate;
import com.mivilin.gotowebinar.delegate.api.IHandRaiseDelegate;
import com.mivilin.gotowebinar.delegate.api.IHandoutsDelegate;
import com.mivilin.gotowebinar.delegate.api.IHeartsDelegate;
import com.mivilin.gotowebinar.delegate.api.IParticipantDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.delegate.api.ISessionDelegate;
import com.mivilin.gotowebinar.delegate.api.ISessionFeatureDelegate;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.di.component.SessionComponent;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.event.SurveyDetailsFetchedEvent;
import com.mivilin.gotowebinar.event.session.AudioMuteStateChangedEvent;
import com.mivilin.gotowebinar.event.session.AudioStateChangedEvent;
import com.mivilin.gotowebinar.event.session.CanRaiseHandChangedEvent;
import com.mivilin.gotowebinar.event.session.HandRaiseChangedEvent;
import com.mivilin.gotowebinar.event.session.HandoutDownloadCompleteEvent;
import com.mivilin.gotowebinar.event.session.LeaveSessionEvent;
import com.mivilin.gotowebinar.event.session.NetworkConnectionChangedEvent;
import com.mivilin.gotowebinar.event.session.PresenterChangedEvent;
import com.mivilin.gotowebinar.event.session.PromotedToPanelistEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStartedEvent;
import com.mivilin.gotowebinar.event.session.ScreenCaptureStoppedEvent;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.networking.data.session.SurveyDetails;
import com.mivilin.gotowebinar.notification.SessionNotifier;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.service.api.ISessionBinder;
import com.mivilin.gotowebinar.service.api.ISessionJoinBinder;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both binder interfaces; each nested binder hands out this same instance, typed as
 * only one of the two interfaces.
 */
public class SessionService extends Service implements ISessionBinder, ISessionJoinBinder {

    /**
     * Both startForeground calls use this ID, so the session notification replaces the initial one
     * instead of adding a second.
     */
    private static final int SESSION_NOTIFICATION_ID = 1001;

    public static final long GRAPH_INJECT_RETRY_INTERVAL_IN_MILLIS = 50L;

    public static final int GRAPH_INJECT_RETRY_ATTEMPT_COUNT = 20;

    private static final String LOGGING_TAG = SessionService.class.getSimpleName();

    /**
     * onBind compares against this action and the next one to choose which binder to return; any
     * other action makes onBind throw.
     */
    public static final String ACTION_BIND_SESSION = "com.mivilin.gotowebinar.action.BIND_SESSION";

    public static final String ACTION_BIND_JOIN = "com.mivilin.gotowebinar.action.BIND_JOIN";

    /**
     * Set by start(); it matches none of the notification action cases in onStartCommand, so it
     * only brings the service into the foreground.
     */
    protected static final String ACTION_SESSION = "com.mivilin.gotowebinar.action.SESSION";

    @Inject
    Bus bus;

    @Inject
    SessionEventBuilder sessionEventBuilder;

    @Inject
    LeaveMeetingPolarisEventBuilder leaveMeetingPolarisEventBuilder;

    @Inject
    IPolarisEventManager polarisEventManager;

    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;

    @Inject
    ISessionNotifier notifier;

    @Inject
    ISessionModel sessionModel;

    @Inject
    IParticipantModel participantModel;

    @Inject
    ISessionDelegate sessionDelegate;

    @Inject
    IScreenCaptureDelegate screenCaptureDelegate;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    IAudioDelegate audioDelegate;

    @Inject
    IVideoDelegate videoDelegate;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    IVideoModel videoModel;

    @Inject
    IVideoPushModel videoPushModel;

    @Inject
    IChatDelegate chatDelegate;

    @Inject
    IParticipantDelegate participantDelegate;

    @Inject
    IHandRaiseDelegate handRaiseDelegate;

    @Inject
    IScreenCaptureModel screenCaptureModel;

    @Inject
    IScreenViewingDelegate screenViewingDelegate;

    @Inject
    SurveyApi surveyApi;

    @Inject
    PollDelegate pollDelegate;

    @Inject
    QAndADelegate qAndADelegate;

    @Inject
    IAttentivenessDelegate attentivenessDelegate;

    @Inject
    IHandoutsDelegate handoutsDelegate;

    @Inject
    IHeartsDelegate heartsDelegate;

    @Inject
    IShareDelegate shareDelegate;

    @Inject
    VideoPushDelegate videoPushDelegate;

    /**
     * Non-null exactly while a session graph exists: set in onSessionConnected and cleared in
     * onDestroy; onStartCommand and isGraphInitialized both read it.
     */
    protected SessionComponent sessionComponent;

    /**
     * Created once per service instance, so every bind with the same action receives the same
     * binder object.
     */
    protected JoinSessionBinder joinSessionBinder = new JoinSessionBinder();
    protected SessionBinder sessionBinder = new SessionBinder();

    /**
     * Uses startForegroundService, so on Android O and later the service must call startForeground
     * soon after starting; onStartCommand does this with an initial notification while no session
     * exists.
     */
    public static void start(Context context) {
        Intent startIntent = new Intent(context, SessionService.class);
        startIntent.setAction(ACTION_SESSION);
        ContextCompat.startForegroundService(context, startIntent);
    }

    /**
     * Flags of 0 leave out BIND_AUTO_CREATE, so the binding only connects to a service that
     * start() has already created.
     */
    public static void bind(Context context, ServiceConnection serviceConnection, String action) {
        Intent bindIntent = new Intent(context, SessionService.class);
        bindIntent.setAction(action);
        context.bindService(bindIntent, serviceConnection, 0);
    }

    public static void stop(Context context) {
        Intent stopIntent = new Intent(context, SessionService.class);
        context.stopService(stopIntent);
    }

    /**
     * Notification buttons are handled only once the session graph exists, because they rely on
     * injected delegates.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sessionComponent != null) {
            switch (intent.getAction()) {
                case "NOTIFICATION_ACTION_MUTE":
                case "NOTIFICATION_ACTION_UNMUTE":
                    audioDelegate.toggleMuteState();
                    break;
                case "NOTIFICATION_ACTION_LEAVE":
                    this.leaveSession(ISessionModel.LeaveReason.SESSION_LEFT);
                    break;
                case "NOTIFICATION_ACTION_HAND_RAISE":
                    handRaiseDelegate.raiseHand(true);
                    break;
                case "NOTIFICATION_ACTION_HAND_LOWER":
                    handRaiseDelegate.raiseHand(false);
                    break;
                case "NOTIFICATION_ACTION_START_SCREEN_SHARING":
                    // When capture is not yet authorized, the permission activity is opened with
                    // the NOTIFICATION start method instead of starting capture; the telemetry
                    // event is recorded only on the authorized path.
                    if (screenCaptureDelegate.isAuthorized()) {
                        sessionEventBuilder.onScreenCaptureStarted(SessionEventBuilder.ScreenCaptureMethod.Notification);
                        screenCaptureDelegate.startScreenCapture();
                    } else {
                        ScreenCapturePermissionActivity.start(getContext(), IScreenCaptureDelegate.ScreenCaptureStartMethod.NOTIFICATION);
                    }
                    break;
                case "NOTIFICATION_ACTION_STOP_SCREEN_SHARING":
                    screenCaptureDelegate.stopScreenCapture();
                    break;
            }
        } else {
            // No session yet: still has to enter the foreground after startForegroundService
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A new SessionNotifier is built here because the injected notifier is still null
                // before the graph exists.
                Notification notification = new SessionNotifier(this).getInitialSessionNotification();
                startForeground(SESSION_NOTIFICATION_ID, notification);
            }
        }
        // START_NOT_STICKY means the system will not recreate the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        switch (intent.getAction()) {
            case ACTION_BIND_JOIN:
                return joinSessionBinder;
            case ACTION_BIND_SESSION:
                return sessionBinder;
            default:
                throw new IllegalArgumentException(getClass().getName() + " can not be bound without ACTION_BIND_JOIN or ACTION_BIND_SESSION.");
        }
    }

    @Override
    public void onDestroy() {
        // A non-null appStateModel means a session graph was injected. If the app is still
        // IN_SESSION, the session is left with UNKNOWN_ERROR. A normal leave sets the state to
        // NONE in dispose first, so it does not leave a second time here.
        super.onDestroy();
        if (appStateModel != null) {
            if (appStateModel.getAppState() == IAppStateModel.AppState.IN_SESSION) {
                this.leaveSession(ISessionModel.LeaveReason.UNKNOWN_ERROR);
            }
        }
        // The stack trace of a new Exception records which call path led to the destroy.
        FirebaseCrashlytics.getInstance().log("I/" + LOGGING_TAG + ": " + "SessionService.onDestroy(): " + Log.getStackTraceString((new Exception())));
        Log.i(LOGGING_TAG, "SessionService.onDestroy(): " + Log.getStackTraceString((new Exception())));
        // Cleared so isGraphInitialized reports false and later start commands take the
        // initial-notification branch.
        sessionComponent = null;
    }

    /**
     * Order matters: the component must exist before inject(), inject() must run before
     * bus.register because bus is an injected field, and setupSession and getSurvey use injected
     * delegates and models.
     */
    @Override
    public void onSessionConnected(ISession session,
                                   IWebinarInfo webinarInfo,
                                   JoinTimeProperties joinTimeProperties,
                                   GoToWebinarApp application) {
        sessionComponent = application.getAppComponent()
                .plus(new SessionModule(this, session, webinarInfo, joinTimeProperties));
        inject();
        FirebaseCrashlytics.getInstance().log("I/" + LOGGING_TAG + ": " + "SessionService.onSessionConnected(): Creating session service graph");
        Log.i(LOGGING_TAG, "SessionService.onSessionConnected(): Creating session service graph");
        bus.register(this);

        sessionEventBuilder.onSessionStarted(joinTimeProperties.getSessionTrackingId());
        this.setupSession();
        this.getSurvey();
        sessionEventBuilder.onJoined(participantModel.getMyRole());
        sessionEventBuilder.setRegistrantCount(webinarInfo.getNumberOfRegistrants());
        // Replaces the initial notification posted from onStartCommand with the full session
        // notification.
        refreshSessionNotification();
    }

    /**
     * Returns NONE until the graph is injected and sessionModel is set.
     */
    public ISessionModel.NetworkConnectionState getNetworkConnectionState() {
        if (sessionModel != null) {
            return sessionModel.getNetworkConnectionState();
        } else {
            return ISessionModel.NetworkConnectionState.NONE;
        }
    }

    /**
     * Each step checks for null because onDestroy and onTaskRemoved can call this before
     * injection. Screen capture is stopped before the delegate is told to leave. Teardown happens
     * later in onLeaveSession, when a LeaveSessionEvent arrives on the bus.
     */
    public void leaveSession(ISessionModel.LeaveReason leaveReason) {
        if (crashReporterApi != null) {
            crashReporterApi.customLog(Log.INFO, LOGGING_TAG, "SessionService.leaveSession()");
        }
        if (screenCaptureDelegate != null) {
            screenCaptureDelegate.stopScreenCapture();
        }
        if (sessionDelegate != null) {
            sessionDelegate.leaveSession(leaveReason);
        }
    }

    @Override
    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    @Override
    public boolean isGraphInitialized() {
        return sessionComponent != null;
    }

    /**
     * Removing the app's task ends the session as a normal leave.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.leaveSession(ISessionModel.LeaveReason.SESSION_LEFT);
    }

    /**
     * Requires sessionComponent to be set; onSessionConnected creates it on the line before
     * calling this.
     */
    public void inject() {
        sessionComponent.inject(this);
    }

    /**
     * The list order only sets the order in which the threads start. The setups then run at the
     * same time, so no delegate's setup can rely on another's having finished.
     */
    private void setupSession() {
        setupDelegate(sessionDelegate);
        setupDelegate(screenViewingDelegate);
        setupDelegate(pollDelegate);
        setupDelegate(audioDelegate);
        setupDelegate(videoDelegate);
        setupDelegate(participantDelegate);
        setupDelegate(handRaiseDelegate);
        setupDelegate(chatDelegate);
        setupDelegate(qAndADelegate);
        setupDelegate(attentivenessDelegate);
        setupDelegate(handoutsDelegate);
        setupDelegate(heartsDelegate);
        setupDelegate(screenCaptureDelegate);
        setupDelegate(shareDelegate);
        setupDelegate(videoPushDelegate);
    }

    // Each delegate is set up on its own background thread
    private void setupDelegate(final ISessionFeatureDelegate delegate) {
        // The thread is never joined, so this returns at once, and an exception in one delegate's
        // setup ends only that thread.
        Thread thread = new Thread(delegate::setup);
        thread.start();
    }

    private void getSurvey() {
        // Retrofit's enqueue runs the request asynchronously and, on Android, delivers callbacks
        // on the main thread; the webinar key comes from the session model.
        surveyApi.getSurvey(sessionModel.getWebinarInfo().getWebinarKey()).enqueue(new Callback<SurveyDetails>() {
            @Override
            public void onResponse(Call<SurveyDetails> call, Response<SurveyDetails> response) {
                // A response that is not successful is dropped without a log; only network or
                // conversion failures reach onFailure.
                if (response.isSuccessful()) {
                    // Guards against fields being null when the callback arrives.
                    if (sessionModel != null && sessionEventBuilder != null) {
                        SurveyDetails surveyDetails = response.body();
                        sessionModel.setSurveyDetails(surveyDetails);
                        bus.post(new SurveyDetailsFetchedEvent(surveyDetails));
                        sessionEventBuilder.onSurveyDetailsFetched(surveyDetails.shouldDisplayAtSessionEnd());
                    } else {
                        Log.e(LOGGING_TAG, "Failed to set survey details. sessionModel:"
                                + sessionModel + " sessionEventBuilder" + (sessionEventBuilder));
                    }
                }
            }

            @Override
            public void onFailure(Call<SurveyDetails> call, Throwable t) {
                Log.e(LOGGING_TAG, "Fetch survey for webinar failed: " + t.getMessage());
            }
        });
    }

    /**
     * Releases audio and video, resets telemetry session state, then sets the app state to NONE so
     * the IN_SESSION check in onDestroy fails. It then unregisters from the bus so no more events
     * reach a stopping service, and finally calls stopSelf.
     */
    private void dispose() {
        audioDelegate.dispose();
        videoDelegate.dispose();
        if (videoPushDelegate != null) {
            videoPushDelegate.dispose();
        }
        polarisEventManager.onLeftSession();
        polarisGlobalEventMeasuresBuilder.resetSessionTrackingId();
        appStateModel.setAppState(IAppStateModel.AppState.NONE);
        bus.unregister(this);
        stopSelf();
    }

    /**
     * Calling startForeground again with the same ID updates the visible notification in place,
     * using whatever notifier.getNotification builds from current state.
     */
    private void refreshSessionNotification() {
        Notification notification = notifier.getNotification();
        startForeground(SESSION_NOTIFICATION_ID, notification);
    }

    /**
     * Only a reconnect failure shows a toast. Every leave reason is reported to both telemetry
     * builders and then leads to dispose, which stops the service.
     */
    @Subscribe
    public void onLeaveSession(LeaveSessionEvent leaveSessionEvent) {
        if (leaveSessionEvent.getLeaveReason() == ISessionModel.LeaveReason.SESSION_LEFT_RECONNECT_FAILED) {
            Toast.makeText(this, R.string.reconnect_failed_toast, Toast.LENGTH_LONG).show();
        }
        leaveMeetingPolarisEventBuilder.onLeftSession();
        sessionEventBuilder.onSessionLeft(leaveSessionEvent.getLeaveReason());
        FirebaseCrashlytics.getInstance().log("I/" + LOGGING_TAG + ": " + "SessionService.onLeaveSession(): " + leaveSessionEvent.getLeaveReason().name());
        Log.i(LOGGING_TAG, "SessionService.onLeaveSession(): " + leaveSessionEvent.getLeaveReason().name());
        this.dispose();
    }

    /**
     * This handler and the five that follow only rebuild the notification, so it reflects the
     * changed hand-raise, audio or screen-capture state.
     */
    @Subscribe
    public void onHandRaised(HandRaiseChangedEvent handRaiseChangedEvent) {
        refreshSessionNotification();
    }

    @Subscribe
    public void onCanHandRaiseChanged(CanRaiseHandChangedEvent event) {
        refreshSessionNotification();
    }

    @Subscribe
    public void onMuteStateChangedEvent(AudioMuteStateChangedEvent audioMuteStateChangedEvent) {
        refreshSessionNotification();
    }

    @Subscribe
    public void onAudioStateChangedEvent(AudioStateChangedEvent audioStateChangedEvent) {
        refreshSessionNotification();
    }

    @Subscribe
    public void onScreenCaptureStartedEvent(ScreenCaptureStartedEvent screenCaptureStartedEvent) {
        refreshSessionNotification();
    }

    @Subscribe
    public void onScreenCaptureStoppedEvent(ScreenCaptureStoppedEvent screenCaptureStoppedEvent) {
        refreshSessionNotification();
    }

    /**
     * Audio is updated for the new panelist role before the notification is rebuilt.
     */
    @Subscribe
    public void onPromotedToPanelist(PromotedToPanelistEvent event) {
        audioDelegate.onPromotedToPanelist(event);
        refreshSessionNotification();
    }

    /**
     * The new state is stored before the notification refresh, so the notification and
     * getNetworkConnectionState both see it. Video reconnects on CONNECTED only if it is enabled.
     * Other states only refresh the notification.
     */
    @Subscribe
    public void onNetworkConnectionChanged(NetworkConnectionChangedEvent event) {
        sessionModel.setNetworkConnectionState(event.getNetworkConnectionState());
        refreshSessionNotification();
        switch (event.getNetworkConnectionState()) {
            case CONNECTED:
                Toast.makeText(this, R.string.connected_toast, Toast.LENGTH_LONG).show();
                if (videoModel.isEnabled()) {
                    videoDelegate.connect();
                }
                break;
            case CONNECTION_LOST:
                Toast.makeText(this, R.string.reconnecting_toast, Toast.LENGTH_LONG).show();
                videoDelegate.disconnect();
                break;
        }
    }

    @Subscribe
    public void onHandoutDownloadCompleted(HandoutDownloadCompleteEvent handoutDownloadCompleteEvent) {
        sessionEventBuilder.onHandoutDownloaded();
    }

    /**
     * A second subscriber for AudioMuteStateChangedEvent, next to onMuteStateChangedEvent.
     * Example: going from ORGANIZER_MUTED to any other state shows the unmuted toast. Going from
     * anything, including ORGANIZER_MUTED, into ORGANIZER_MUTED fails the first test and shows the
     * muted toast.
     */
    @Subscribe
    public void showUnmutedMessage(AudioMuteStateChangedEvent audioMuteStateChangedEvent) {
        if (audioMuteStateChangedEvent.getPreviousMuteState() == IAudio.MuteState.ORGANIZER_MUTED &&
                audioMuteStateChangedEvent.getMuteState() != IAudio.MuteState.ORGANIZER_MUTED) {
            Toast.makeText(this, R.string.organizer_unmuted, Toast.LENGTH_SHORT).show();
        } else if (audioMuteStateChangedEvent.getMuteState() == IAudio.MuteState.ORGANIZER_MUTED) {
            Toast.makeText(this, R.string.organizer_muted, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent presenterChangedEvent) {
        // Capture stops only when this participant is capturing and is no longer the presenter;
        // the notification is refreshed either way.
        if (screenCaptureModel.isCapturing() && !participantModel.presenterIsMe()) {
            Toast.makeText(this, R.string.panelist_no_longer_presenter, Toast.LENGTH_LONG).show();
            screenCaptureDelegate.stopScreenCapture();
        }
        refreshSessionNotification();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returned for ACTION_BIND_SESSION and exposes the service only through ISessionBinder.
     */
    public class SessionBinder extends Binder {
        public ISessionBinder getService() {
            return SessionService.this;
        }
    }

    /**
     * Returned for ACTION_BIND_JOIN; the join side uses it to call onSessionConnected.
     */
    public class JoinSessionBinder extends Binder {
        public ISessionJoinBinder getService() {
            return SessionService.this;
        }
    }
}
