/*
 * Wires the per-session object graph around one live session, its session binder, webinar info and
 * join-time telemetry properties, which the module holds and exposes as bindings. Models are
 * created empty, or from the session and webinar info. Delegates then receive the session, their
 * own model, the event bus and telemetry builders. Nearly all bindings are @SessionScope, so each
 * session component holds one shared instance of each. The models therefore act as state shared
 * between delegates and SessionNotifier; for example, one IParticipantModel reaches several
 * delegates. Bus, Context, CrashReporterApi, telemetry and similar parameters are not bound here
 * and must be resolvable from the included module or elsewhere in the graph.
 */
package com.mivilin.gotowebinar.di.session;

import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.AttentivenessDelegate;
import com.mivilin.gotowebinar.delegate.AudioDelegate;
import com.mivilin.gotowebinar.delegate.ChatDelegate;
import com.mivilin.gotowebinar.delegate.HandRaiseDelegate;
import com.mivilin.gotowebinar.delegate.HandoutsDelegate;
import com.mivilin.gotowebinar.delegate.HeartsDelegate;
import com.mivilin.gotowebinar.delegate.ParticipantDelegate;
import com.mivilin.gotowebinar.delegate.PollDelegate;
import com.mivilin.gotowebinar.delegate.QAndADelegate;
import com.mivilin.gotowebinar.delegate.ScreenCaptureDelegate;
import com.mivilin.gotowebinar.delegate.ScreenViewingDelegate;
import com.mivilin.gotowebinar.delegate.SessionDelegate;
import com.mivilin.gotowebinar.delegate.ShareDelegate;
import com.mivilin.gotowebinar.delegate.VideoDelegate;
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
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule;
import com.mivilin.gotowebinar.di.scope.SessionScope;
import com.mivilin.gotowebinar.hardware.AudioDeviceManager;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.AttentivenessModel;
import com.mivilin.gotowebinar.model.AudioModel;
import com.mivilin.gotowebinar.model.ChatModel;
import com.mivilin.gotowebinar.model.HandRaiseModel;
import com.mivilin.gotowebinar.model.HandoutsModel;
import com.mivilin.gotowebinar.model.HeartsModel;
import com.mivilin.gotowebinar.model.ParticipantModel;
import com.mivilin.gotowebinar.model.PollModel;
import com.mivilin.gotowebinar.model.QAndAModel;
import com.mivilin.gotowebinar.model.ScreenCaptureModel;
import com.mivilin.gotowebinar.model.ScreenViewingModel;
import com.mivilin.gotowebinar.model.SessionModel;
import com.mivilin.gotowebinar.model.VideoModel;
import com.mivilin.gotowebinar.model.VideoPushModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.model.api.IWebinarInfo;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.notification.SessionNotifier;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.service.api.ISessionBinder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.Provides;

/**
 * The include pulls PolarisSessionEventsModule's bindings into every component that installs this
 * module.
 */
@dagger.Module(includes = PolarisSessionEventsModule.class)
public class SessionModule {

    /**
     * The four constructor values are fixed for the module's lifetime and handed out unchanged by
     * the matching provide methods. In addition, provideSessionEventBuilder reads session directly
     * rather than through injection.
     */
    private final ISessionBinder sessionService;
    private final ISession session;
    private final IWebinarInfo webinarInfo;
    private final JoinTimeProperties joinTimeProperties;


    /**
     * Because these values are fixed at construction, a new module, and so a new component, is
     * needed for each session. Nulls are not checked here, but a provide method returning null
     * fails the factory's non-null check when injected.
     */
    public SessionModule(ISessionBinder sessionService, ISession session, IWebinarInfo webinarInfo,
                         JoinTimeProperties joinTimeProperties) {
        this.sessionService = sessionService;
        this.session = session;
        this.webinarInfo = webinarInfo;
        this.joinTimeProperties = joinTimeProperties;
    }

    /**
     * Unscoped, yet every call returns the one binder stored at construction, so callers still see
     * a single instance.
     */
    @Provides
    ISessionBinder provideSessionService() {
        return sessionService;
    }

    /**
     * Scoped to the session; the component caches the first result, which is this module's stored
     * session anyway.
     */
    @SessionScope
    @Provides
    ISession provideSession() {
        return session;
    }

    @Provides
    IWebinarInfo provideWebinarInfo() {
        return webinarInfo;
    }

    @Provides
    JoinTimeProperties provideJoinTimeProperties() {
        return joinTimeProperties;
    }

    /**
     * The ISession and IWebinarInfo parameters resolve to this module's own fields via the provide
     * methods above, so the model is built from the same objects.
     */
    @SessionScope
    @Provides
    ISessionModel provideSessionModel(ISession session, IWebinarInfo webinarInfo) {
        return new SessionModel(session, webinarInfo);
    }

    /**
     * This and the other argument-less models start empty. Being session-scoped, each one is a
     * single instance shared by all of its consumers in the component.
     */
    @SessionScope
    @Provides
    IChatModel provideChatModel() {
        return new ChatModel();
    }

    /**
     * This single participant model is injected into the chat, audio, participant, attentiveness
     * and screen-capture delegates and into SessionNotifier. State written by one of them is
     * visible to the others.
     */
    @SessionScope
    @Provides
    IParticipantModel provideParticipantModel() {
        return new ParticipantModel();
    }

    @SessionScope
    @Provides
    IPollModel providePollModel() {
        return new PollModel();
    }

    @SessionScope
    @Provides
    IQAndAModel provideQAndAModel() {
        return new QAndAModel();
    }

    @SessionScope
    @Provides
    IHandoutsModel provideHandoutsModel() {
        return new HandoutsModel();
    }

    @SessionScope
    @Provides
    IHeartsModel provideHeartsModel() {
        return new HeartsModel();
    }

    @SessionScope
    @Provides
    IHandRaiseModel provideHandRaiseModel() {
        return new HandRaiseModel();
    }

    /**
     * Unlike the empty models, this one receives CrashReporterApi from the graph at construction.
     */
    @SessionScope
    @Provides
    IVideoModel provideVideoModel(CrashReporterApi crashReporterApi) {
        return new VideoModel(crashReporterApi);
    }

    @SessionScope
    @Provides
    IScreenViewingModel provideScreenViewingModel() {
        return new ScreenViewingModel();
    }

    @SessionScope
    @Provides
    IScreenCaptureModel provideScreenCaptureModel() {
        return new ScreenCaptureModel();
    }

    /**
     * Chooses the audio type once per session: the webinar's audio info supplies a raw type, which
     * IAudioModel.AudioType.from converts. If getAudioInfo() returns null, building the model
     * throws.
     */
    @SessionScope
    @Provides
    IAudioModel provideAudioModel(IWebinarInfo webinarInfo) {
        return new AudioModel(IAudioModel.AudioType.from(webinarInfo.getAudioInfo().getAudioType()));
    }

    @SessionScope
    @Provides
    IAttentivenessModel provideAttentivenessModel() {
        return new AttentivenessModel();
    }

    @SessionScope
    @Provides
    IVideoPushModel provideVideoPushModel() {
        return new VideoPushModel();
    }


    /**
     * Like the other delegates, this one receives the one session-scoped ISession plus its own
     * model. SessionEventBuilder is session-scoped too, so all delegates that record telemetry
     * share one builder.
     */
    @SessionScope
    @Provides
    public IScreenViewingDelegate provideScreenViewingDelegate(ISession session,
                                                               IScreenViewingModel screenViewingModel,
                                                               Bus bus, SessionEventBuilder sessionEventBuilder) {
        return new ScreenViewingDelegate(session, screenViewingModel, bus, sessionEventBuilder);
    }

    /**
     * Receives the shared IParticipantModel alongside its own IChatModel; both are the session's
     * single instances.
     */
    @SessionScope
    @Provides
    public IChatDelegate provideChatDelegate(ISession session,
                                             IChatModel chatModel,
                                             IParticipantModel participantModel,
                                             Bus bus) {
        return new ChatDelegate(session, chatModel, participantModel, bus);
    }

    @SessionScope
    @Provides
    public IVideoDelegate provideVideoDelegate(ISession session,
                                               Bus bus,
                                               IVideoModel videoModel,
                                               SessionEventBuilder sessionEventBuilder,
                                               CrashReporterApi crashReporterApi) {
        return new VideoDelegate(session, bus, videoModel, sessionEventBuilder, crashReporterApi);
    }

    /**
     * Takes the most dependencies of any binding here. Its IAudioDeviceManager is the
     * session-scoped instance from provideAudioDeviceManager. Its audio model already carries the
     * type picked from webinar info.
     */
    @SessionScope
    @Provides
    public IAudioDelegate provideAudioDelegate(Context applicationContext,
                                               ISession session,
                                               IAudioModel audioModel,
                                               INetworkUtils networkUtils, Bus bus,
                                               SessionEventBuilder sessionEventBuilder,
                                               IParticipantModel participantModel,
                                               IAudioDeviceManager audioDeviceManager,
                                               CrashReporterApi crashReporterApi,
                                               AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                               IPermissionHelper permissionHelper) {
        return new AudioDelegate(applicationContext, session, audioModel, networkUtils, bus, sessionEventBuilder,
                participantModel, audioDeviceManager, crashReporterApi, audioConnectPolarisEventBuilder,
                permissionHelper);
    }

    /**
     * Bound under the concrete VideoPushDelegate class rather than an interface, so injection
     * sites must request that class. The player URL is read from webinar info once, when the
     * delegate is built.
     */
    @SessionScope
    @Provides
    public VideoPushDelegate provideVideoPushDelegate(ISession session,
                                                      IVideoPushModel videoPushModel,
                                                      IWebinarInfo webinarInfo,
                                                      SessionEventBuilder sessionEventBuilder, Bus bus) {
        return new VideoPushDelegate(session, videoPushModel, webinarInfo.getVideoPushPlayerUrl(),
                sessionEventBuilder, bus);
    }

    /**
     * Also bound by concrete class, so requesting an interface type will not find this binding.
     */
    @SessionScope
    @Provides
    public PollDelegate providePollDelegate(ISession session,
                                            IPollModel pollModel,
                                            Bus bus,
                                            SessionEventBuilder sessionEventBuilder) {
        return new PollDelegate(session, pollModel, bus, sessionEventBuilder);
    }

    /**
     * Bound by concrete class as well; it receives the session-scoped Q&A model that
     * SessionEventBuilder also reads.
     */
    @SessionScope
    @Provides
    public QAndADelegate provideQAndADelegate(ISession session,
                                              IQAndAModel qAndAModel,
                                              Bus bus) {
        return new QAndADelegate(session, qAndAModel, bus);
    }

    /**
     * Works on the ISessionModel built from session and webinar info above, and gets
     * CrashReporterApi for error reporting.
     */
    @SessionScope
    @Provides
    public ISessionDelegate provideSessionDelegate(ISession session,
                                                   ISessionModel sessionModel,
                                                   Bus bus,
                                                   CrashReporterApi crashReporterApi) {
        return new SessionDelegate(session, sessionModel, bus, crashReporterApi);
    }

    /**
     * Passes the participant's full name and email from webinar info as plain values read once at
     * construction. It also takes IAttendeeProfileModel, which this module does not bind.
     */
    @SessionScope
    @Provides
    public IParticipantDelegate provideParticipantDelegate(ISession session, IWebinarInfo webinarInfo, IParticipantModel participantModel, IAttendeeProfileModel attendeeProfileModel, SessionEventBuilder sessionEventBuilder, Bus bus, CrashReporterApi crashReporterApi) {
        return new ParticipantDelegate(session, webinarInfo.getParticipantFullName(),
                webinarInfo.getParticipantEmail(), participantModel, attendeeProfileModel,
                sessionEventBuilder, bus, crashReporterApi);
    }

    @SessionScope
    @Provides
    public IHandRaiseDelegate provideHandRaiseDelegate(ISession session,
                                                       IHandRaiseModel handRaiseModel,
                                                       Bus bus,
                                                       SessionEventBuilder sessionEventBuilder,
                                                       CrashReporterApi crashReporterApi) {
        return new HandRaiseDelegate(session, handRaiseModel, bus, sessionEventBuilder, crashReporterApi);
    }

    /**
     * The only delegate here without a Bus; it receives just the session and the shared
     * participant model.
     */
    @SessionScope
    @Provides
    public IAttentivenessDelegate provideAttentivenessDelegate(ISession session,
                                                               IParticipantModel participantModel) {
        return new AttentivenessDelegate(session, participantModel);
    }

    /**
     * Receives the whole IWebinarInfo and a HandoutsApi, neither narrowed to single fields as
     * other delegates do.
     */
    @SessionScope
    @Provides
    public IHandoutsDelegate provideHandoutsDelegate(ISession session,
                                                     IHandoutsModel handoutsModel,
                                                     Bus bus,
                                                     IWebinarInfo webinarInfo,
                                                     HandoutsApi handoutsApi) {
        return new HandoutsDelegate(session, handoutsModel, bus, webinarInfo, handoutsApi);
    }

    @SessionScope
    @Provides
    public IHeartsDelegate provideHeartsDelegate(ISession session,
                                                 IHeartsModel heartsModel,
                                                 Bus bus) {
        return new HeartsDelegate(session, heartsModel, bus);
    }

    /**
     * Receives the full webinar info rather than selected fields, plus the shared session event
     * builder.
     */
    @SessionScope
    @Provides
    public IShareDelegate provideShareDelegate(ISession session,
                                               IWebinarInfo webinarInfo, Bus bus,
                                               SessionEventBuilder sessionEventBuilder) {
        return new ShareDelegate(session, webinarInfo, bus, sessionEventBuilder);
    }

    /**
     * Unscoped, unlike the models it reads: each injection builds a new SessionNotifier. Even so,
     * every notifier observes the same session-scoped hand-raise, participant, screen-capture,
     * audio and session models.
     */
    @Provides
    public ISessionNotifier provideSessionNotifier(Context context,
                                                   IWebinarInfo webinarInfo,
                                                   IHandRaiseModel handRaiseModel,
                                                   IParticipantModel iParticipantModel,
                                                   IScreenCaptureModel screenCaptureModel,
                                                   IAudioModel audioModel, ISessionModel sessionModel) {
        return new SessionNotifier(context, webinarInfo, handRaiseModel, iParticipantModel,
                screenCaptureModel, audioModel, sessionModel);
    }

    /**
     * Reads the local participant id from the module's stored session field, not from an injected
     * ISession. Because the builder is session-scoped, this read happens once per component, and
     * session.getParticipant() must be non-null at that point. Its Q&A, handouts, hearts and
     * attentiveness models are the session's shared instances.
     */
    @SessionScope
    @Provides
    public SessionEventBuilder provideSessionEventBuilder(ITelemetry telemetry,
                                                          TelemetrySharedPreferencesManager telemetrySharedPreferencesManager,
                                                          IQAndAModel qAndAModel,
                                                          IHandoutsModel handoutsModel,
                                                          IHeartsModel heartsModel,
                                                          IAttentivenessModel attentivenessModel) {
        return new SessionEventBuilder(telemetry, telemetrySharedPreferencesManager, session.getParticipant().getMyParticipantId(),
                qAndAModel, handoutsModel, heartsModel, attentivenessModel);
    }

    /**
     * Besides SessionEventBuilder, this binding takes a FeatureUsePolarisEventBuilder resolved
     * through the graph, plus the shared participant model.
     */
    @SessionScope
    @Provides
    public IScreenCaptureDelegate provideScreenCaptureDelegate(ISession session,
                                                               IScreenCaptureModel screenCaptureModel, Bus bus,
                                                               SessionEventBuilder sessionEventBuilder,
                                                               IParticipantModel participantModel,
                                                               CrashReporterApi crashReporterApi,
                                                               FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
        return new ScreenCaptureDelegate(session, screenCaptureModel, bus, sessionEventBuilder, participantModel,
                                            crashReporterApi, featureUsePolarisEventBuilder);
    }

    /**
     * Session-scoped, so the audio delegate and any other consumer within the session share one
     * device manager.
     */
    @SessionScope
    @Provides
    public IAudioDeviceManager provideAudioDeviceManager(Context applicationContext, Bus bus,
                                                         CrashReporterApi crashReporterApi,
                                                         IPermissionHelper permissionHelper) {
        return new AudioDeviceManager(applicationContext, bus, crashReporterApi, permissionHelper);
    }
}
