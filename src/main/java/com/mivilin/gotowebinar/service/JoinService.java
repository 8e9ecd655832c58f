/*
 * Runs a foreground Android service that drives one webinar join, from the first request until a
 * connected session is handed to SessionService. A caller starts it with start(), binds with
 * bind() and calls joinSession(). The join controller then reports progress as events on the Otto
 * bus, and the @Subscribe handlers here react to them. When webinar info is ready (for attendees,
 * only after the attendee key arrives), the service binds SessionService, and its
 * onServiceConnected opens the session through connectSession(). The password and permission
 * pauses, the event handlers and session callbacks on other threads all share joinState,
 * webinarDetails, webinarInfo, session and isBound.
 */
package com.mivilin.gotowebinar.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.controller.AttendeeJoinController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IJoinController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.annotation.CurrentEnvironment;
import com.mivilin.gotowebinar.di.component.JoinComponent;
import com.mivilin.gotowebinar.di.factory.JoinComponentFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.aqm.AQMEnvironment;
import com.mivilin.gotowebinar.event.join.AddAttendeeInfoEvent;
import com.mivilin.gotowebinar.event.join.JoinFailedEvent;
import com.mivilin.gotowebinar.event.join.JoinRESTFailedEvent;
import com.mivilin.gotowebinar.event.join.JoinSuccessfulEvent;
import com.mivilin.gotowebinar.event.join.PasswordRequiredEvent;
import com.mivilin.gotowebinar.event.join.SessionAttendeeKeyReceivedEvent;
import com.mivilin.gotowebinar.event.join.SessionNotInProgressEvent;
import com.mivilin.gotowebinar.event.join.SimuliveJoinEvent;
import com.mivilin.gotowebinar.event.join.WebinarDetailsReceivedEvent;
import com.mivilin.gotowebinar.event.join.WebinarInfoReceivedEvent;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;
import com.mivilin.gotowebinar.model.PanelistWebinarInfo;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.data.join.api.IWebinarDetails;
import com.mivilin.gotowebinar.networking.data.join.joininfo.AudioInfo;
import com.mivilin.gotowebinar.networking.data.presession.ExperienceType;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.service.api.IJoinBinder;
import com.mivilin.gotowebinar.service.api.ISessionJoinBinder;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class JoinService extends Service implements IJoinBinder {

    protected static final String EXTRA_USER_ID = "USER_ID";
    protected static final String EXTRA_WEBINAR_ID = "WEBINAR_ID";
    protected static final String EXTRA_ROLE = "ROLE";
    protected static final String EXTRA_SESSION_TRACKING_ID = "SESSION_TRACKING_ID";
    private static final String LOGGING_TAG = "JoinService";

    /**
     * 5 * 1000 = 5000 ms, so a session that has not started yet is polled every five seconds.
     */
    private static final long JOIN_POLL_INTERVAL = 5 * 1000;
    private static final int JOIN_NOTIFICATION_ID = 1003;

    /**
     * postSimuliveJoinEvent starts at 100 remaining attempts, so the event is posted 101 times
     * (100 down to 0), with 100 ms between posts, about 10 seconds in all.
     */
    private static final int POST_SIMULIVE_JOIN_EVENT_RETRY_COUNT = 100;
    private static final int POST_SIMULIVE_JOIN_EVENT_RETRY_INTERVAL_IN_MILLIS = 100;

    @Inject
    JoinTimeProperties joinTimeProperties;

    @Inject
    Bus bus;

    /**
     * Kept as a field so lambdas and the anonymous ServiceConnection can pass the service itself
     * as a Context.
     */
    Context context = this;

    /**
     * True only while SessionService is bound; setPassword and permissionsAsked do nothing while
     * it is false.
     */
    protected boolean isBound;

    private ISessionJoinBinder sessionService;

    @Inject
    ISessionFactory sessionFactory;

    @Inject
    CrashReporterApi crashReporterApi;

    @Inject
    JoinEventBuilder joinEventBuilder;
    @Inject
    JoinStartPolarisEventBuilder joinStartPolarisEventBuilder;
    @Inject
    JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder;

    @Inject
    PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder;
    @Inject @CurrentEnvironment
    Environment environment;

    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;

    @Inject
    IJoinControllerFactory joinControllerFactory;

    @Inject
    IAppStateModel appStateModel;

    @Inject
    IJoinNotifier joinNotifier;

    private IJoinController joinController;
    private ISession session;
    private JoinComponent joinComponent;

    private String webinarId;
    private JoinModule.Role role;
    private String userId;
    private String sessionTrackingId;
    /**
     * Stays null until setPassword; connectSession joins with whatever value is held at that
     * moment.
     */
    private String password;

    private IWebinarDetails webinarDetails;
    private IWebinarInfo webinarInfo;
    /**
     * Read and written both from the main thread and from session callbacks, which is why its
     * accessors are synchronized.
     */
    private JoinState joinState = new JoinState();
    private JoinBinder joinBinder = new JoinBinder();

    @Inject
    IAuthController authController;

    /**
     * Each start delivers fresh extras; onStartCommand copies them into fields, overwriting the
     * previous values.
     */
    public static void start(Context context, String webinarId, String userId, String sessionTrackingId, JoinModule.Role role) {
        Intent intent = new Intent(context, JoinService.class);
        intent.putExtra(EXTRA_WEBINAR_ID, webinarId);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_SESSION_TRACKING_ID, sessionTrackingId);
        intent.putExtra(EXTRA_ROLE, role);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void bind(Context context, ServiceConnection serviceConnection) {
        // Flags are 0, not BIND_AUTO_CREATE, so binding does not create the service; the
        // connection completes only once start() has created it.
        context.bindService(new Intent(context, JoinService.class), serviceConnection, 0);
    }

    private void stop() {
        // The service unbinds from SessionService before stopping itself and clears isBound, so
        // late password or permission calls cannot reconnect.
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come before registering, because bus is itself an injected field.
        inject();
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bus.unregister(this);

        // When a join hands over successfully, onJoinCompleted has already set IN_SESSION and that
        // state is kept; a cancelled or failed join resets the state to NONE.
        if (appStateModel.getAppState() != IAppStateModel.AppState.IN_SESSION) {
            appStateModel.setAppState(IAppStateModel.AppState.NONE);
        }

        joinComponent = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        webinarId = intent.getStringExtra(EXTRA_WEBINAR_ID);
        userId = intent.getStringExtra(EXTRA_USER_ID);
        sessionTrackingId = intent.getStringExtra(EXTRA_SESSION_TRACKING_ID);
        role = (JoinModule.Role) intent.getSerializableExtra(EXTRA_ROLE);

        // The controller is created only on the first start, from that start's role; a later start
        // with a different role keeps the first controller.
        if (joinController == null) {
            joinController = joinControllerFactory.createJoinController(role);
        }

        // Passing false shows the joining notification, which keeps the service in the foreground
        // as startForegroundService requires.
        updateNotification(false);

        // If the service gets killed, we don't want to restart it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same JoinBinder, which hands back this service so that calls run
        // in-process.
        return joinBinder;
    }

    @Override
    public void joinSession() {
        crashReporterApi.customLog(android.util.Log.INFO, LOGGING_TAG, "JoinService.joinSession()");
        appStateModel.setAppState(IAppStateModel.AppState.JOINING);
        joinStartPolarisEventBuilder.sendJoinStartEvent(webinarId, role);
        joinTimeProperties.onJoinAttempted();
        joinTimeProperties.setSessionTrackingId(sessionTrackingId);
        // Marks the join as in progress before the request goes out, so that a failure reported
        // afterwards is logged to telemetry once by onJoinFailure.
        joinState.setJoinInProgress();

        joinEventBuilder.onJoinAttempt(webinarId, role, userId, sessionTrackingId, authController.isAttendeeLoggedIn());
        // Requires onStartCommand to have run first, since the controller is only created there.
        joinController.joinById(webinarId, userId, sessionTrackingId);
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
        joinState.setJoinInProgress();
        // If not yet bound, the password is only stored; onServiceConnected later calls
        // connectSession, which joins with it.
        if (isBound) {
            // A session exists only after connectSession has run, for example once passwordInvalid
            // has fired, so the new password is retried on that session instead of building a new
            // one.
            if (session != null) {
                session.tryNewPassword(password);
            } else {
                connectSession();
            }
        }
    }

    @Override
    public void permissionsAsked() {
        joinState.setJoinInProgress();

        if (isBound) {
            // webinarDetails must already be set by onWebinarDetailsReceived. A protected webinar
            // with no stored password pauses for a password; otherwise the session is connected.
            if (webinarDetails.isPasswordProtected() && password == null && joinState.getStatus() != JoinState.Status.PASSWORD_REQUIRED) {
                joinEventBuilder.setPasswordRequired();
                joinState.setPasswordRequired();
                bus.post(new PasswordRequiredEvent());
            } else {
                connectSession();
            }
        }
    }

    @Override
    public JoinState getJoinState() {
        return joinState;
    }

    @Override
    public void inject() {
        GoToWebinarApp app = GoToWebinarApp.get(context);
        // If the application or component is missing, the injected fields stay null.
        if (app != null) {
            joinComponent = JoinComponentFactory.create(app.getAppComponent());
            if (joinComponent != null) {
                joinComponent.inject(this);
            }
        }
    }

    @Override
    public JoinComponent getJoinComponent() {
        return joinComponent;
    }

    @Override
    public IWebinarDetails getWebinarDetails() {
        return webinarDetails;
    }

    @Override
    public void cancelJoin() {
        // This runs the normal failure path, which posts JoinFailedEvent and stops SessionService,
        // and then stops this service as well.
        onJoinFailure(IJoinState.FailureReason.USER_CANCELED_JOIN);
        stop();
    }

    ////////////////////////
    // Notification stuff
    ////////////////////////

    @Override
    public void updateNotification(boolean groupTapNotificationType) {
        // From Oreo on, keep the service in the foreground with a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same notification id is reused, so each call replaces the current notification
            // rather than adding one; true selects the hallway notification and false the joining
            // one.
            startForeground(
                JOIN_NOTIFICATION_ID,
                groupTapNotificationType ? joinNotifier.getHallwayNotification() : joinNotifier.getJoiningNotification()
            );
        }
    }

    ////////////////////
    // Private methods
    ////////////////////

    private void onJoinFailure(IJoinState.FailureReason reason) {
        // Telemetry is sent only while the status is IN_PROGRESS. A second failure, or one after a
        // password pause, still updates the state and posts the event but is not counted again.
        if (joinState.getStatus() == IJoinState.Status.IN_PROGRESS) { // Not sending duplicate failure events
            crashReporterApi.customLog(android.util.Log.INFO, LOGGING_TAG, "JoinService.onJoinFailure()");
            joinEventBuilder.onJoinFailed(reason);
        }
        joinState.setJoinFailed(reason);
        // Stops SessionService, which may already have been started for this join, so that no
        // half-built session is left running.
        SessionService.stop(this);
        bus.post(new JoinFailedEvent(reason));
    }

    private void connectSession() {
        // The time is taken before the session is built. For example, a start at 1000 ms and
        // sessionJoined at 3500 ms record an MCS join time of 2500 ms.
        final long joinRequestCompletionTime = System.currentTimeMillis();
        try {
            // The audio info must be filled in before createSession receives it. webinarInfo must
            // already have been set by onWebinarInfoReceived.
            updateAQMProperties(webinarInfo.getAudioInfo());
            this.session = sessionFactory.createSession(webinarInfo.getCommSessionInfo(), webinarInfo.getAudioInfo(), null);
        } catch (ApiException e) {
            // This failure is posted directly, without going through onJoinFailure, so joinState
            // and the telemetry are not updated here.
            bus.post(new JoinFailedEvent(IJoinState.FailureReason.WEBINARINFO_JSON_ERROR));
            return;
        }

        session.on("sessionJoined", (args) ->
                {
                    joinTimeProperties.setMcsJoinTime(System.currentTimeMillis() - joinRequestCompletionTime);
                    // Attendees must still be registered through the controller, and
                    // onJoinCompleted then runs from AddAttendeeInfoEvent; panelists complete at
                    // once. The cast assumes a non-panelist join uses an AttendeeJoinController.
                    if (!(webinarInfo instanceof PanelistWebinarInfo)) {
                        ((AttendeeJoinController) joinController).addAttendeeInfo(String.valueOf(session.getParticipant().getMyParticipantId()), webinarInfo.getWebinarKey(), webinarInfo.getParticipantFullName(), webinarInfo.getParticipantEmail());
                    } else {
                        onJoinCompleted();
                    }
                    return false;
                }
        );

        session.on("connectionError", (args) -> {
                    onJoinFailure(IJoinState.FailureReason.SESSION_CONNECTION_ERROR);
                    return false;
                }
        );

        session.on("connectionTimeout", (args) -> {
                    onJoinFailure(IJoinState.FailureReason.MCC_JOIN_TIMEOUT);
                    return false;
                }
        );

        session.on("genericErrorOccurred", (args) -> {
            crashReporterApi.reportNonFatal(new Throwable("Generic Error Occured during join"));
            return false;
        });

        // The same session stays stored in the field, so a later setPassword retries on it through
        // tryNewPassword.
        session.on("passwordInvalid", (args) -> {
            joinState.setPasswordRequired();
            bus.post(new PasswordRequiredEvent());
            return false;
        });

        // Join the session on a separate thread.
        new Thread(() -> {
            // join runs on a new thread, so the listeners above may fire off the main thread.
            session.join(password);
        }).start();
    }

    private void updateAQMProperties(AudioInfo audioInfo) {
        // Mutates the AudioInfo object that connectSession then hands to createSession.
        audioInfo.setTelemetryEnvironment(AQMEnvironment.from(environment));
        audioInfo.setBuildVersionCode(String.valueOf(146));
        audioInfo.setProduct(IAudioInfo.Product.G2W);
    }

    private void onJoinCompleted() {
        // This can run on a session callback thread, so only telemetry is done here; the handover
        // waits for the main thread.
        passwordTimePolarisEventBuilder.verifyAndSendPasswordWebinarJoined();
        joinEventBuilder.onJoinSuccessful(sessionTrackingId);
        polarisGlobalEventMeasuresBuilder.setPropertiesAvailableOnSessionConnected(
            webinarId, webinarInfo.getSessionId(),
            session.getParticipant().getMyParticipantId(),
            session.getJoinTime());

        joinSessionPolarisEventBuilder.onSessionConnectionSuccessful(webinarId, webinarDetails.getExperienceType());
        // Hand the connected session over to SessionService on the main thread.
        new Handler(getMainLooper()).post(() -> {
            crashReporterApi.customLog(android.util.Log.INFO, LOGGING_TAG, "JoinService.onJoinCompleted()");
            // sessionService is set by onServiceConnected, which connectSession needs in order to
            // run at all. After the handover the state becomes IN_SESSION, which onDestroy then
            // keeps, and the service stops itself.
            sessionService.onSessionConnected(session, webinarInfo, joinTimeProperties, (GoToWebinarApp) getApplication());
            appStateModel.setAppState(IAppStateModel.AppState.IN_SESSION);
            bus.post(new JoinSuccessfulEvent(session));
            stop();
        });
    }

    ////////////
    // Buses
    ////////////

    @Subscribe
    public void onWebinarDetailsReceived(WebinarDetailsReceivedEvent event) {
        // Example: on API 31 or higher, with breakouts not allowed and status IN_PROGRESS, the
        // status becomes PERMISSION_REQUIRED and the password check waits until permissionsAsked.
        // On API 30, the password check runs right away.
        webinarDetails = event.getWebinarDetails();

        if (webinarDetails.getExperienceType() == ExperienceType.SIMULIVE) {
            // Posted before the permission and password checks, so a Simulive webinar posts the
            // event whatever the outcome of those checks.
            postSimuliveJoinEvent(new SimuliveJoinEvent(webinarDetails), POST_SIMULIVE_JOIN_EVENT_RETRY_COUNT);
        }

        if (joinState.getStatus() != JoinState.Status.PERMISSION_REQUIRED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && !webinarDetails.isBreakoutsAllowed()) {
            joinState.setPermissionRequired();
        } else {
            if (webinarDetails.isPasswordProtected() && password == null && joinState.getStatus() != JoinState.Status.PASSWORD_REQUIRED) {
                joinEventBuilder.setPasswordRequired();
                joinState.setPasswordRequired();
                bus.post(new PasswordRequiredEvent());
            }
        }
    }

    /*
     * Posts the SimuliveJoinEvent repeatedly, once per retry interval, until the attempts run out.
     * */
    private void postSimuliveJoinEvent(SimuliveJoinEvent event, int remainingAttempts) {
        // Each call posts once and then schedules the next call on this thread's looper, so the
        // whole loop runs through Handler callbacks rather than blocking.
        crashReporterApi.customLog(android.util.Log.INFO, LOGGING_TAG, "JoinService.postSimuliveJoinEvent(), remainingAttempts=" + remainingAttempts);
        bus.post(event);
        // Because the check is remainingAttempts > 0, the final call with 0 still posts once
        // before reporting the timeout.
        if (remainingAttempts > 0) {
            new Handler().postDelayed(
                () -> postSimuliveJoinEvent(event, remainingAttempts - 1),
                POST_SIMULIVE_JOIN_EVENT_RETRY_INTERVAL_IN_MILLIS
            );
        } else {
            crashReporterApi.reportNonFatal(new Throwable("JoinService.postSimuliveJoinEvent() timed out. Could not join Simulive in the browser."));
        }
    }

    @Subscribe
    public void onWebinarInfoReceived(WebinarInfoReceivedEvent event) {
        // Panelist info is complete as received; other info must wait for
        // onSessionAttendeeKeyReceived before SessionService is started.
        webinarInfo = event.getWebinarInfo();
        if (webinarInfo instanceof PanelistWebinarInfo) {
            startSessionService();
        }
    }

    @Subscribe
    public void onSessionAttendeeKeyReceived(SessionAttendeeKeyReceivedEvent event) {
        // Assumes webinarInfo has already arrived; the key is stored on it before binding, and
        // connectSession then reads that info.
        webinarInfo.setSessionAttendeeKey(event.getSessionAttendeeKey());
        startSessionService();
    }

    @Subscribe
    public void onAddAttendeeInfoSuccessful(AddAttendeeInfoEvent event) {
        // This is the attendee completion path, after addAttendeeInfo in the sessionJoined
        // callback succeeds.
        onJoinCompleted();
    }

    @Subscribe
    public void onJoinRESTFailed(JoinRESTFailedEvent event) {
        onJoinFailure(event.getRESTFailureReason());
    }

    /**
     * Each SessionNotInProgressEvent schedules one more joinById 5000 ms later; polling goes on
     * for as long as the controller keeps posting this event.
     */
    @Subscribe
    public void onSessionNotInProgress(SessionNotInProgressEvent event) {
        // We keep polling until the session is in progress.
        new Handler().postDelayed(
                () -> joinController.joinById(webinarId, userId, sessionTrackingId),
                JOIN_POLL_INTERVAL);
    }

    ////////////////////
    // Service stuff
    ////////////////////

    private void startSessionService() {
        // Starting the service before binding keeps SessionService alive after this service
        // unbinds in stop().
        SessionService.start(context);
        SessionService.bind(context, serviceConnection, "com.mivilin.gotowebinar.action.BIND_JOIN");
    }

    protected ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The PASSWORD_REQUIRED and PERMISSION_REQUIRED states skip connecting here;
            // setPassword or permissionsAsked connects later, and both rely on isBound being set
            // now.
            isBound = true;
            SessionService.JoinSessionBinder binder = (SessionService.JoinSessionBinder) service;
            JoinService.this.sessionService = binder.getService();
            if (joinState.getStatus() == IJoinState.Status.IN_PROGRESS ||
                    joinState.getStatus() == IJoinState.Status.NONE ||
                    joinState.getStatus() == IJoinState.Status.FAILED) {
                connectSession();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBound = false;
        }
    };

    ///////////
    // State
    ///////////

    class JoinState implements IJoinState {
        /**
         * Starts at NONE; failureReason is written only by setJoinFailed and is not cleared when a
         * later attempt sets IN_PROGRESS again.
         */
        private Status status = Status.NONE;
        private IJoinState.FailureReason failureReason;

        @Override
        public synchronized Status getStatus() {
            return status;
        }

        @Override
        public synchronized IJoinState.FailureReason getFailureReason() {
            return failureReason;
        }

        public synchronized void setJoinInProgress() {
            status = Status.IN_PROGRESS;
        }

        /* package */ synchronized void setPasswordRequired() {
            status = Status.PASSWORD_REQUIRED;
        }

        public synchronized void setPermissionRequired(){
            status = Status.PERMISSION_REQUIRED;
        }

        /**
         * The outer service can reach this private setter because Java lets an enclosing class use
         * its inner class's private members.
         */
        private synchronized void setJoinFailed(IJoinState.FailureReason failureReason) {
            status = Status.FAILED;
            this.failureReason = failureReason;
        }
    }

    public class JoinBinder extends Binder {
        /**
         * Returns the service through its IJoinBinder interface, so bound clients call
         * joinSession, setPassword and cancelJoin on it directly.
         */
        public IJoinBinder getService() {
            return JoinService.this;
        }
    }

}
