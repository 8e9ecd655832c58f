/*
 * Fills the dependency fields of an existing SessionService by implementing Dagger's
 * MembersInjector. The constructor, reached through the static create factory, keeps twenty-nine
 * Provider references. injectMembers then asks each provider for one value and passes it to a
 * matching static setter, which writes it into the field of the same name on the instance. The
 * setters assign those fields directly from this package, so none of them can be private on
 * SessionService, and renaming or removing one breaks this class. The instance must already exist,
 * because this class fills it in and never constructs it.
 */
package com.mivilin.gotowebinar.service;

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
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * One injector can serve any number of SessionService instances, since it keeps only providers and
 * no per-instance state. Calling injectMembers twice on the same instance reassigns every field
 * with fresh provider results.
 */
public final class SessionService_MembersInjector implements MembersInjector<SessionService> {
  /**
   * Each field holds the source for one SessionService field rather than the value itself, so
   * nothing is resolved until injectMembers calls get(). All of them are final and set exactly
   * once in the constructor.
   */
  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<IVideoPushModel> videoPushModelProvider;

  private final Provider<IScreenCaptureModel> screenCaptureModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IChatDelegate> chatDelegateProvider;

  private final Provider<QAndADelegate> qAndADelegateProvider;

  private final Provider<PollDelegate> pollDelegateProvider;

  private final Provider<IHandRaiseDelegate> handRaiseDelegateProvider;

  private final Provider<IAttentivenessDelegate> attentivenessDelegateProvider;

  private final Provider<IHandoutsDelegate> handoutsDelegateProvider;

  private final Provider<IHeartsDelegate> heartsDelegateProvider;

  private final Provider<IShareDelegate> shareDelegateProvider;

  private final Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider;

  private final Provider<VideoPushDelegate> videoPushDelegateProvider;

  /**
   * Bus is Otto's event bus type. Like every other dependency here it is fetched from its provider
   * on each injection, so whether different services share one bus depends on how that provider is
   * bound, not on this class.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ISessionNotifier> notifierProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  private final Provider<SurveyApi> surveyApiProvider;

  /**
   * Stores the providers without calling them or checking them for null. A null provider only
   * fails later, with a NullPointerException when injectMembers reaches its get() call.
   */
  public SessionService_MembersInjector(Provider<ISessionModel> sessionModelProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider, Provider<IVideoPushModel> videoPushModelProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IChatDelegate> chatDelegateProvider, Provider<QAndADelegate> qAndADelegateProvider,
      Provider<PollDelegate> pollDelegateProvider,
      Provider<IHandRaiseDelegate> handRaiseDelegateProvider,
      Provider<IAttentivenessDelegate> attentivenessDelegateProvider,
      Provider<IHandoutsDelegate> handoutsDelegateProvider,
      Provider<IHeartsDelegate> heartsDelegateProvider,
      Provider<IShareDelegate> shareDelegateProvider,
      Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider,
      Provider<VideoPushDelegate> videoPushDelegateProvider, Provider<Bus> busProvider,
      Provider<ISessionNotifier> notifierProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<SurveyApi> surveyApiProvider) {
    // The order of these assignments has no effect because no provider is called here. Only the
    // order of steps in injectMembers decides when each dependency is obtained.
    this.sessionModelProvider = sessionModelProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.participantModelProvider = participantModelProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.videoPushModelProvider = videoPushModelProvider;
    this.screenCaptureModelProvider = screenCaptureModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.chatDelegateProvider = chatDelegateProvider;
    this.qAndADelegateProvider = qAndADelegateProvider;
    this.pollDelegateProvider = pollDelegateProvider;
    this.handRaiseDelegateProvider = handRaiseDelegateProvider;
    this.attentivenessDelegateProvider = attentivenessDelegateProvider;
    this.handoutsDelegateProvider = handoutsDelegateProvider;
    this.heartsDelegateProvider = heartsDelegateProvider;
    this.shareDelegateProvider = shareDelegateProvider;
    this.screenCaptureDelegateProvider = screenCaptureDelegateProvider;
    this.videoPushDelegateProvider = videoPushDelegateProvider;
    this.busProvider = busProvider;
    this.notifierProvider = notifierProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.leaveMeetingPolarisEventBuilderProvider = leaveMeetingPolarisEventBuilderProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.surveyApiProvider = surveyApiProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface and forwards its arguments to the
   * constructor in the same order. Every parameter has a distinct Provider type, so passing two
   * providers in swapped positions is rejected at compile time rather than wiring the wrong
   * dependency.
   */
  public static MembersInjector<SessionService> create(
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider, Provider<IVideoPushModel> videoPushModelProvider,
      Provider<IScreenCaptureModel> screenCaptureModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IChatDelegate> chatDelegateProvider,
      Provider<QAndADelegate> qAndADelegateProvider, Provider<PollDelegate> pollDelegateProvider,
      Provider<IHandRaiseDelegate> handRaiseDelegateProvider,
      Provider<IAttentivenessDelegate> attentivenessDelegateProvider,
      Provider<IHandoutsDelegate> handoutsDelegateProvider,
      Provider<IHeartsDelegate> heartsDelegateProvider,
      Provider<IShareDelegate> shareDelegateProvider,
      Provider<IScreenCaptureDelegate> screenCaptureDelegateProvider,
      Provider<VideoPushDelegate> videoPushDelegateProvider, Provider<Bus> busProvider,
      Provider<ISessionNotifier> notifierProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<SurveyApi> surveyApiProvider) {
    // Builds a new injector on every call and caches nothing, so two calls with the same providers
    // yield two separate injectors that behave the same.
    return new SessionService_MembersInjector(sessionModelProvider, appStateModelProvider, sessionDelegateProvider, participantModelProvider, screenViewingDelegateProvider, audioDelegateProvider, videoDelegateProvider, videoModelProvider, videoPushModelProvider, screenCaptureModelProvider, participantDelegateProvider, chatDelegateProvider, qAndADelegateProvider, pollDelegateProvider, handRaiseDelegateProvider, attentivenessDelegateProvider, handoutsDelegateProvider, heartsDelegateProvider, shareDelegateProvider, screenCaptureDelegateProvider, videoPushDelegateProvider, busProvider, notifierProvider, sessionEventBuilderProvider, crashReporterApiProvider, leaveMeetingPolarisEventBuilderProvider, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider, surveyApiProvider);
  }

  /**
   * Runs the steps in a fixed order from sessionModel down to surveyApi, calling get() once per
   * field per call. The steps are not atomic: if a provider's get() throws, the fields set by
   * earlier lines stay set and the later ones keep whatever value they had. A null instance throws
   * NullPointerException at the first setter, but only after sessionModelProvider.get() has
   * already run.
   */
  @Override
  public void injectMembers(SessionService instance) {
    // Whatever a provider returns, null included, is passed through unchanged, since no step in
    // this method validates the value before storing it.
    injectSessionModel(instance, sessionModelProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectSessionDelegate(instance, sessionDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectScreenViewingDelegate(instance, screenViewingDelegateProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectVideoPushModel(instance, videoPushModelProvider.get());
    injectScreenCaptureModel(instance, screenCaptureModelProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
    injectChatDelegate(instance, chatDelegateProvider.get());
    injectQAndADelegate(instance, qAndADelegateProvider.get());
    injectPollDelegate(instance, pollDelegateProvider.get());
    injectHandRaiseDelegate(instance, handRaiseDelegateProvider.get());
    injectAttentivenessDelegate(instance, attentivenessDelegateProvider.get());
    injectHandoutsDelegate(instance, handoutsDelegateProvider.get());
    injectHeartsDelegate(instance, heartsDelegateProvider.get());
    injectShareDelegate(instance, shareDelegateProvider.get());
    injectScreenCaptureDelegate(instance, screenCaptureDelegateProvider.get());
    injectVideoPushDelegate(instance, videoPushDelegateProvider.get());
    injectBus(instance, busProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectCrashReporterApi(instance, crashReporterApiProvider.get());
    injectLeaveMeetingPolarisEventBuilder(instance, leaveMeetingPolarisEventBuilderProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectPolarisEventManager(instance, polarisEventManagerProvider.get());
    injectSurveyApi(instance, surveyApiProvider.get());
  }

  /**
   * Assigns the field directly, with no null check and no return value. Being public and static,
   * it lets a caller such as a test set this one dependency on a SessionService without building
   * the injector or its other twenty-eight providers.
   */
  public static void injectSessionModel(SessionService instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAppStateModel(SessionService instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectSessionDelegate(SessionService instance,
      ISessionDelegate sessionDelegate) {
    instance.sessionDelegate = sessionDelegate;
  }

  public static void injectParticipantModel(SessionService instance,
      IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectScreenViewingDelegate(SessionService instance,
      IScreenViewingDelegate screenViewingDelegate) {
    instance.screenViewingDelegate = screenViewingDelegate;
  }

  public static void injectAudioDelegate(SessionService instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectVideoDelegate(SessionService instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(SessionService instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectVideoPushModel(SessionService instance, IVideoPushModel videoPushModel) {
    instance.videoPushModel = videoPushModel;
  }

  public static void injectScreenCaptureModel(SessionService instance,
      IScreenCaptureModel screenCaptureModel) {
    instance.screenCaptureModel = screenCaptureModel;
  }

  public static void injectParticipantDelegate(SessionService instance,
      IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }

  public static void injectChatDelegate(SessionService instance, IChatDelegate chatDelegate) {
    instance.chatDelegate = chatDelegate;
  }

  /**
   * This parameter, like those of injectPollDelegate and injectVideoPushDelegate, is typed with a
   * class from the delegate package rather than the delegate.api package. A caller substituting a
   * value must therefore supply that exact type or a subtype of it.
   */
  public static void injectQAndADelegate(SessionService instance, QAndADelegate qAndADelegate) {
    instance.qAndADelegate = qAndADelegate;
  }

  public static void injectPollDelegate(SessionService instance, PollDelegate pollDelegate) {
    instance.pollDelegate = pollDelegate;
  }

  public static void injectHandRaiseDelegate(SessionService instance,
      IHandRaiseDelegate handRaiseDelegate) {
    instance.handRaiseDelegate = handRaiseDelegate;
  }

  public static void injectAttentivenessDelegate(SessionService instance,
      IAttentivenessDelegate attentivenessDelegate) {
    instance.attentivenessDelegate = attentivenessDelegate;
  }

  public static void injectHandoutsDelegate(SessionService instance,
      IHandoutsDelegate handoutsDelegate) {
    instance.handoutsDelegate = handoutsDelegate;
  }

  public static void injectHeartsDelegate(SessionService instance, IHeartsDelegate heartsDelegate) {
    instance.heartsDelegate = heartsDelegate;
  }

  public static void injectShareDelegate(SessionService instance, IShareDelegate shareDelegate) {
    instance.shareDelegate = shareDelegate;
  }

  public static void injectScreenCaptureDelegate(SessionService instance,
      IScreenCaptureDelegate screenCaptureDelegate) {
    instance.screenCaptureDelegate = screenCaptureDelegate;
  }

  public static void injectVideoPushDelegate(SessionService instance,
      VideoPushDelegate videoPushDelegate) {
    instance.videoPushDelegate = videoPushDelegate;
  }

  /**
   * Overwrites any bus already held by the instance. This setter only assigns the reference and
   * does not register or unregister the instance with either bus, so anything tied to the old bus
   * is left as it was.
   */
  public static void injectBus(SessionService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectNotifier(SessionService instance, ISessionNotifier notifier) {
    instance.notifier = notifier;
  }

  public static void injectSessionEventBuilder(SessionService instance,
      SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }

  public static void injectCrashReporterApi(SessionService instance,
      CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  /**
   * Each telemetry setter from here through injectPolarisEventManager only stores its object.
   * Nothing in this class links the builders to the event manager, so any connection between them
   * has to come from SessionService or from the bound implementations.
   */
  public static void injectLeaveMeetingPolarisEventBuilder(SessionService instance,
      LeaveMeetingPolarisEventBuilder leaveMeetingPolarisEventBuilder) {
    instance.leaveMeetingPolarisEventBuilder = leaveMeetingPolarisEventBuilder;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(SessionService instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectPolarisEventManager(SessionService instance,
      IPolarisEventManager polarisEventManager) {
    instance.polarisEventManager = polarisEventManager;
  }

  /**
   * This is the last assignment in injectMembers, so surveyApi is the field left unset whenever
   * any earlier provider throws partway through an injection.
   */
  public static void injectSurveyApi(SessionService instance, SurveyApi surveyApi) {
    instance.surveyApi = surveyApi;
  }
}
