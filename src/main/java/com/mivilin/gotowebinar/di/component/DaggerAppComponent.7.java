package com.mivilin.gotowebinar.di.component;

import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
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
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceEndpointFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.ReleaseSessionModule;
import com.mivilin.gotowebinar.di.ReleaseSessionModule_ProvideHandoutsApiFactory;
import com.mivilin.gotowebinar.di.ReleaseSessionModule_ProvideSurveyApiFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideAttentivenessDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideAttentivenessModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideAudioDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideAudioDeviceManagerFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideAudioModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideChatDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideChatModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHandRaiseDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHandRaiseModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHandoutsDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHandoutsModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHeartsDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideHeartsModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideJoinTimePropertiesFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideParticipantDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideParticipantModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvidePollDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvidePollModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideQAndADelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideQAndAModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideScreenCaptureDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideScreenCaptureModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideScreenViewingDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideScreenViewingModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionEventBuilderFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideShareDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoPushDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoPushModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideWebinarInfoFactory;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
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
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Generated app component. The session sub-component wires session delegates,
 * models and telemetry builders together.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * App-level providers read by the session component through DaggerAppComponent.this. They must
   * be initialised before any SessionComponentImpl calls initialize, because the session factories
   * capture these references directly. Scoped ones among them are shared by every session created
   * from this component.
   */
  private Provider<Bus> provideBusProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  /**
   * Held as the concrete factory type and not wrapped in DoubleCheck, so each get() asks the app
   * module for the endpoint again. The handouts and survey APIs read it only once each, because
   * their own providers are scoped.
   */
  private AppModule_ProvideWebinarServiceEndpointFactory provideWebinarServiceEndpointProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<ITelemetry> provideTelemetryProvider;

  /**
   * Unscoped like the endpoint factory. The session event builder receives it as a provider and
   * decides when to call get().
   */
  private TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory provideTelemetrySharedPreferencesManagerProvider;

  /**
   * Per-session subgraph. Its scoped providers live as long as this instance, so discarding the
   * component releases the session, its models and its delegates together.
   */
  private final class SessionComponentImpl implements SessionComponent {
    private ReleaseSessionModule releaseSessionModule;

    private PolarisSessionEventsModule polarisSessionEventsModule;

    private Provider<ISession> provideSessionProvider;

    private SessionModule_ProvideWebinarInfoFactory provideWebinarInfoProvider;

    private Provider<ISessionModel> provideSessionModelProvider;

    private Provider<ISessionDelegate> provideSessionDelegateProvider;

    private Provider<IParticipantModel> provideParticipantModelProvider;

    private Provider<IScreenViewingModel> provideScreenViewingModelProvider;

    private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

    private Provider<IAudioModel> provideAudioModelProvider;

    private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

    private Provider<AudioConnectPolarisEventBuilder> provideAudioConnectPolarisEventBuilderProvider;

    private Provider<IAudioDelegate> provideAudioDelegateProvider;

    private Provider<IVideoModel> provideVideoModelProvider;

    private Provider<IVideoDelegate> provideVideoDelegateProvider;

    private Provider<IVideoPushModel> provideVideoPushModelProvider;

    private Provider<IScreenCaptureModel> provideScreenCaptureModelProvider;

    private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

    private Provider<IChatModel> provideChatModelProvider;

    private Provider<IChatDelegate> provideChatDelegateProvider;

    private Provider<IQAndAModel> provideQAndAModelProvider;

    private Provider<QAndADelegate> provideQAndADelegateProvider;

    private Provider<IPollModel> providePollModelProvider;

    private Provider<PollDelegate> providePollDelegateProvider;

    private Provider<IHandRaiseModel> provideHandRaiseModelProvider;

    private Provider<IHandRaiseDelegate> provideHandRaiseDelegateProvider;

    private Provider<IAttentivenessDelegate> provideAttentivenessDelegateProvider;

    private Provider<HandoutsApi> provideHandoutsApiProvider;

    private Provider<IHandoutsModel> provideHandoutsModelProvider;

    private Provider<IHandoutsDelegate> provideHandoutsDelegateProvider;

    private Provider<IHeartsModel> provideHeartsModelProvider;

    private Provider<IHeartsDelegate> provideHeartsDelegateProvider;

    private Provider<IShareDelegate> provideShareDelegateProvider;

    private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

    private Provider<IScreenCaptureDelegate> provideScreenCaptureDelegateProvider;

    private Provider<VideoPushDelegate> provideVideoPushDelegateProvider;

    private Provider<LeaveMeetingPolarisEventBuilder> provideLeaveMeetingPolarisEventBuilderProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    private Provider<IAttentivenessModel> provideAttentivenessModelProvider;

    private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

    private SessionModule_ProvideJoinTimePropertiesFactory provideJoinTimePropertiesProvider;

    private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

    /**
     * Builds the session graph once per session component. Each factory captures the provider
     * references it is given at the moment it is created, not later. So any provider passed as an
     * argument must already be assigned above the line that uses it. Moving a line above its
     * dependencies would hand a null provider to the factory. The releaseSessionModule and
     * polarisSessionEventsModule fields are captured the same way, so they must be set before this
     * method runs.
     */
    private void initialize(SessionModule module) {
      // Wrapping in DoubleCheck makes the provider return one instance per session component, so
      // every delegate and model below that takes the session gets the same object.
      this.provideSessionProvider = DoubleCheck.provider(SessionModule_ProvideSessionFactory.create(module));
      // Not wrapped in DoubleCheck, so each get() calls the module again. The session model, audio
      // model, participant, handouts, share and video push delegates may each receive a separately
      // produced value.
      this.provideWebinarInfoProvider = SessionModule_ProvideWebinarInfoFactory.create(module);
      // The session model depends on both the session and the webinar info. Both providers must be
      // assigned before this line.
      this.provideSessionModelProvider = DoubleCheck.provider(SessionModule_ProvideSessionModelFactory.create(module, provideSessionProvider, provideWebinarInfoProvider));
      // Shares the scoped session and session model with every other delegate in this session,
      // plus the app-wide bus and crash reporter.
      this.provideSessionDelegateProvider = DoubleCheck.provider(SessionModule_ProvideSessionDelegateFactory.create(module, provideSessionProvider, provideSessionModelProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      // Several delegates read the participant model: audio, participant, chat, attentiveness and
      // screen capture. Scoping means they all observe one participant list.
      this.provideParticipantModelProvider = DoubleCheck.provider(SessionModule_ProvideParticipantModelFactory.create(module));
      this.provideScreenViewingModelProvider = DoubleCheck.provider(SessionModule_ProvideScreenViewingModelFactory.create(module));
      this.provideQAndAModelProvider = DoubleCheck.provider(SessionModule_ProvideQAndAModelFactory.create(module));
      this.provideHandoutsModelProvider = DoubleCheck.provider(SessionModule_ProvideHandoutsModelFactory.create(module));
      this.provideHeartsModelProvider = DoubleCheck.provider(SessionModule_ProvideHeartsModelFactory.create(module));
      this.provideAttentivenessModelProvider = DoubleCheck.provider(SessionModule_ProvideAttentivenessModelFactory.create(module));
      // The session event builder is created this early because the screen viewing, audio, video,
      // participant, poll, hand raise, share, screen capture and video push delegates below all
      // take it. Its Q&A, handouts, hearts and attentiveness model providers are therefore created
      // just above it rather than beside their delegates.
      this.provideSessionEventBuilderProvider = DoubleCheck.provider(SessionModule_ProvideSessionEventBuilderFactory.create(module, DaggerAppComponent.this.provideTelemetryProvider, DaggerAppComponent.this.provideTelemetrySharedPreferencesManagerProvider, provideQAndAModelProvider, provideHandoutsModelProvider, provideHeartsModelProvider, provideAttentivenessModelProvider));
      this.provideScreenViewingDelegateProvider = DoubleCheck.provider(SessionModule_ProvideScreenViewingDelegateFactory.create(module, provideSessionProvider, provideScreenViewingModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      this.provideAudioModelProvider = DoubleCheck.provider(SessionModule_ProvideAudioModelFactory.create(module, provideWebinarInfoProvider));
      // The audio device manager uses only app-level dependencies, but it is scoped to the
      // session. A new session component gets its own manager.
      this.provideAudioDeviceManagerProvider = DoubleCheck.provider(SessionModule_ProvideAudioDeviceManagerFactory.create(module, DaggerAppComponent.this.provideApplicationContextProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider, DaggerAppComponent.this.providePermissionHelperProvider));
      // Polaris builders take their module instance plus the app-level global measures builder and
      // event manager. The same pattern repeats for feature use, leave meeting and join time.
      this.provideAudioConnectPolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      // Twelve dependencies, in the exact order the module method declares them. Reordering
      // arguments of the same type here would silently swap providers, for example the two
      // app-level ones that share a type family.
      this.provideAudioDelegateProvider = DoubleCheck.provider(SessionModule_ProvideAudioDelegateFactory.create(module, DaggerAppComponent.this.provideApplicationContextProvider, provideSessionProvider, provideAudioModelProvider, DaggerAppComponent.this.provideNetworkUtilsProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, provideParticipantModelProvider, provideAudioDeviceManagerProvider, DaggerAppComponent.this.provideCrashReporterProvider, provideAudioConnectPolarisEventBuilderProvider, DaggerAppComponent.this.providePermissionHelperProvider));
      this.provideVideoModelProvider = DoubleCheck.provider(SessionModule_ProvideVideoModelFactory.create(module, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideVideoDelegateProvider = DoubleCheck.provider(SessionModule_ProvideVideoDelegateFactory.create(module, provideSessionProvider, DaggerAppComponent.this.provideBusProvider, provideVideoModelProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideVideoPushModelProvider = DoubleCheck.provider(SessionModule_ProvideVideoPushModelFactory.create(module));
      this.provideScreenCaptureModelProvider = DoubleCheck.provider(SessionModule_ProvideScreenCaptureModelFactory.create(module));
      // The attendee profile model comes from the app component, so it outlives the session, while
      // the participant model is per session.
      this.provideParticipantDelegateProvider = DoubleCheck.provider(SessionModule_ProvideParticipantDelegateFactory.create(module, provideSessionProvider, provideWebinarInfoProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideAttendeeProfileModelProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideChatModelProvider = DoubleCheck.provider(SessionModule_ProvideChatModelFactory.create(module));
      this.provideChatDelegateProvider = DoubleCheck.provider(SessionModule_ProvideChatDelegateFactory.create(module, provideSessionProvider, provideChatModelProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.provideQAndADelegateProvider = DoubleCheck.provider(SessionModule_ProvideQAndADelegateFactory.create(module, provideSessionProvider, provideQAndAModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.providePollModelProvider = DoubleCheck.provider(SessionModule_ProvidePollModelFactory.create(module));
      this.providePollDelegateProvider = DoubleCheck.provider(SessionModule_ProvidePollDelegateFactory.create(module, provideSessionProvider, providePollModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      this.provideHandRaiseModelProvider = DoubleCheck.provider(SessionModule_ProvideHandRaiseModelFactory.create(module));
      this.provideHandRaiseDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHandRaiseDelegateFactory.create(module, provideSessionProvider, provideHandRaiseModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideAttentivenessDelegateProvider = DoubleCheck.provider(SessionModule_ProvideAttentivenessDelegateFactory.create(module, provideSessionProvider, provideParticipantModelProvider));
      // The handouts API is built from the app-level endpoint factory via the release session
      // module. It must exist before the handouts delegate on the next line that takes it.
      this.provideHandoutsApiProvider = DoubleCheck.provider(ReleaseSessionModule_ProvideHandoutsApiFactory.create(releaseSessionModule, DaggerAppComponent.this.provideWebinarServiceEndpointProvider));
      this.provideHandoutsDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHandoutsDelegateFactory.create(module, provideSessionProvider, provideHandoutsModelProvider, DaggerAppComponent.this.provideBusProvider, provideWebinarInfoProvider, provideHandoutsApiProvider));
      this.provideHeartsDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHeartsDelegateFactory.create(module, provideSessionProvider, provideHeartsModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.provideShareDelegateProvider = DoubleCheck.provider(SessionModule_ProvideShareDelegateFactory.create(module, provideSessionProvider, provideWebinarInfoProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      // Created here because the screen capture delegate on the next line needs it. It is the only
      // Polaris builder passed to a session delegate in this method.
      this.provideFeatureUsePolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      this.provideScreenCaptureDelegateProvider = DoubleCheck.provider(SessionModule_ProvideScreenCaptureDelegateFactory.create(module, provideSessionProvider, provideScreenCaptureModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideCrashReporterProvider, provideFeatureUsePolarisEventBuilderProvider));
      this.provideVideoPushDelegateProvider = DoubleCheck.provider(SessionModule_ProvideVideoPushDelegateFactory.create(module, provideSessionProvider, provideVideoPushModelProvider, provideWebinarInfoProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideBusProvider));
      // Nothing later in this method takes this builder. It is only reachable through the
      // component's own accessors, and is still built lazily on first get().
      this.provideLeaveMeetingPolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      // Like the handouts API, this depends on the release session module and the endpoint
      // factory. It is scoped, so one instance serves the whole session.
      this.provideSurveyApiProvider = DoubleCheck.provider(ReleaseSessionModule_ProvideSurveyApiFactory.create(releaseSessionModule, DaggerAppComponent.this.provideWebinarServiceEndpointProvider));
      // Also unscoped. The join time event builder receives a fresh call into the module on the
      // first get() of that builder. Because the builder itself is DoubleCheck-wrapped, that
      // happens at most once per session component.
      this.provideJoinTimePropertiesProvider = SessionModule_ProvideJoinTimePropertiesFactory.create(module);
      // Last because it needs the join time properties provider assigned on the line above.
      this.provideJoinTimePolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider, provideJoinTimePropertiesProvider));
    }
  }
}
