package com.mivilin.gotowebinar.di.component;

import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
import com.mivilin.gotowebinar.controller.api.IAuthController;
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
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule;
import com.mivilin.gotowebinar.di.ReleaseSessionModule;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideJoinTimePropertiesFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionNotifierFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideWebinarInfoFactory;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver_MembersInjector;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Top-level component that holds one Provider per app-wide binding and fills the injected fields
 * of each activity, fragment and receiver it serves. Every injector method reads the Provider
 * fields, so none of them may run before those fields are assigned; a still-null field would fail
 * with a NullPointerException at the first get().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The inner session component reads this provider through the outer instance, so app-level and
   * session-level objects share the same Context source.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<ISchedulerProvider> provideSchedulerProvider;

  private Provider<IOrganizerUpcomingWebinarsModel> provideOrganizerUpcomingWebinarsModelProvider;

  private Provider<IOrganizerPastSessionsModel> provideOrganizerPastWebinarsModelProvider;

  private Provider<IAttendeeUpcomingWebinarsModel> provideAttendeeUpcomingWebinarsModelProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<ICalendarUpcomingWebinarsModel>
      provideCalendarUpcomingWebinarsModelProvider;

  private Provider<IOrganizerDetailsModel> provideOrganizerDetailsModelProvider;

  private Provider<IAttendeePastWebinarsModel> provideAttendeePastWebinarsModelProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<IQAndADetailsForPastSessionModel>
      provideQAndADetailsForPastSessionsModelProvider;

  private Provider<IPostLoginTelemetryInfoModel>
      providePostLoginTelemetryInfoModelProvider;

  private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;

  private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;

  /**
   * Base-class members are injected before the subclass's own fields, matching the order of the
   * class hierarchy. This way, any subclass setter that relies on the bus already finds it set.
   */
  private OrganizerPastSessionsFragment injectOrganizerPastSessionsFragment(
      OrganizerPastSessionsFragment instance) {
    // Each get() call asks the provider again, so whether fragments share one Bus or get separate
    // ones depends on the provider's scope, not on this method.
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    // Controllers come from getter methods rather than stored providers, so a fresh lookup is done
    // for every injection.
    OrganizerPastSessionsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    OrganizerPastSessionsFragment_MembersInjector.injectOrganizerPastWebinarsModel(instance, provideOrganizerPastWebinarsModelProvider.get());
    return instance;
  }

  /**
   * This injects five members. The upcoming-webinars screen is the only fragment here that also
   * receives the join controller and a scheduling event builder.
   */
  private OrganizerUpcomingWebinarsFragment injectOrganizerUpcomingWebinarsFragment(
      OrganizerUpcomingWebinarsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OrganizerUpcomingWebinarsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    OrganizerUpcomingWebinarsFragment_MembersInjector.injectOrganizerJoinController(instance, getIOrganizerJoinController());
    OrganizerUpcomingWebinarsFragment_MembersInjector.injectOrganizerUpcomingWebinarsModel(instance, provideOrganizerUpcomingWebinarsModelProvider.get());
    OrganizerUpcomingWebinarsFragment_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());
    return instance;
  }

  /**
   * The answered and unanswered report fragments share the past-session Q&A model provider. Only
   * the unanswered one also gets telemetry members.
   */
  private QAndAReportAnsweredQuestionsFragment injectQAndAReportAnsweredQuestionsFragment(
      QAndAReportAnsweredQuestionsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    QAndAReportAnsweredQuestionsFragment_MembersInjector.injectQAndADetailsForPastSessionModel(instance, provideQAndADetailsForPastSessionsModelProvider.get());
    return instance;
  }

  private QAndAReportUnAnsweredQuestionsFragment injectQAndAReportUnAnsweredQuestionsFragment(
      QAndAReportUnAnsweredQuestionsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    QAndAReportUnAnsweredQuestionsFragment_MembersInjector.injectQAndADetailsForPastSessionModel(instance, provideQAndADetailsForPastSessionsModelProvider.get());
    QAndAReportUnAnsweredQuestionsFragment_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());
    QAndAReportUnAnsweredQuestionsFragment_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());
    return instance;
  }

  /**
   * This fragment has the most members of any injector here. Every one must be bound for injection
   * to complete, because each get() or getter runs before the instance is returned.
   */
  private AttendeeUpcomingWebinarsFragment injectAttendeeUpcomingWebinarsFragment(
      AttendeeUpcomingWebinarsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectAttendeeOutOfSessionController(instance, getIAttendeeOutOfSessionController());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectAuthEnvironment(instance, getIADSSOEnvironment());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectPermissionHelper(instance, providePermissionHelperProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectCalendarUpcomingWebinarsModel(instance, provideCalendarUpcomingWebinarsModelProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectOrganizerDetailsModel(instance, provideOrganizerDetailsModelProvider.get());
    // The general out-of-session controller is injected in addition to the attendee-specific one
    // from above. These are two separate members, and neither replaces the other.
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectAttendeeUpcomingWebinarsModel(instance, provideAttendeeUpcomingWebinarsModelProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  private AttendeePastWebinarsFragment injectAttendeePastWebinarsFragment(
      AttendeePastWebinarsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    AttendeePastWebinarsFragment_MembersInjector.injectAttendeeOutOfSessionController(instance, getIAttendeeOutOfSessionController());
    AttendeePastWebinarsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    AttendeePastWebinarsFragment_MembersInjector.injectAttendeePastWebinarsModel(instance, provideAttendeePastWebinarsModelProvider.get());
    AttendeePastWebinarsFragment_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
    AttendeePastWebinarsFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  /**
   * This activity's base member is the activity-side bus injector, not the fragment one, even
   * though both take the same Bus provider.
   */
  private AttendeePastSessionSummaryActivity injectAttendeePastSessionSummaryActivity(
      AttendeePastSessionSummaryActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    AttendeePastSessionSummaryActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    AttendeePastSessionSummaryActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
    AttendeePastSessionSummaryActivity_MembersInjector.injectAttendeeOutOfSessionController(instance, getIAttendeeOutOfSessionController());
    AttendeePastSessionSummaryActivity_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
    AttendeePastSessionSummaryActivity_MembersInjector.injectAttendeeProfileModel(instance, provideAttendeeProfileModelProvider.get());
    AttendeePastSessionSummaryActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());
    return instance;
  }

  /**
   * Members from two base levels come first here: the bus from the base activity, then the
   * feedback controller from the drawer activity. After those come this class's own fields.
   */
  private StartFreeTrialActivity injectStartFreeTrialActivity(StartFreeTrialActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
    StartFreeTrialActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());
    StartFreeTrialActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
    StartFreeTrialActivity_MembersInjector.injectAuthSharedPreferencesManager(instance, getIAuthSharedPreferencesManager());
    return instance;
  }

  /**
   * A receiver is not an activity or fragment, so only its own injector is used and no base-class
   * members are set.
   */
  private NetworkChangeReceiver injectNetworkChangeReceiver(NetworkChangeReceiver instance) {
    NetworkChangeReceiver_MembersInjector.injectBus(instance, provideBusProvider.get());
    NetworkChangeReceiver_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  /**
   * The network change receiver handed to this activity comes from a provider. Whether it is the
   * same object that injectNetworkChangeReceiver filled depends on that provider's scope.
   */
  private EditCustomDisclaimerActivity injectEditCustomDisclaimerActivity(
      EditCustomDisclaimerActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    EditCustomDisclaimerActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    EditCustomDisclaimerActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());
    EditCustomDisclaimerActivity_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    EditCustomDisclaimerActivity_MembersInjector.injectNetworkChangeReceiver(instance, provideNetworkChangeReceiverProvider.get());
    return instance;
  }

  /**
   * Per-session child component. It is a non-static inner class so that it can reach the app-level
   * providers through DaggerAppComponent.this. Its lifetime is bounded by the outer component.
   */
  private final class SessionComponentImpl implements SessionComponent {
    /**
     * This module and releaseSessionModule take no constructor arguments and are built inside the
     * constructor. Only sessionModule has to be supplied by the caller.
     */
    private PolarisSessionEventsModule polarisSessionEventsModule;

    private ReleaseSessionModule releaseSessionModule;

    private SessionModule sessionModule;

    /**
     * Session-scoped providers. Each model field is paired with a delegate field for the same
     * feature, for example providePollModelProvider with providePollDelegateProvider.
     */
    private Provider<ISession> provideSessionProvider;

    /**
     * These two are held as concrete factory types rather than as Provider, unlike the other
     * fields.
     */
    private SessionModule_ProvideJoinTimePropertiesFactory provideJoinTimePropertiesProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

    private Provider<AudioConnectPolarisEventBuilder> provideAudioConnectPolarisEventBuilderProvider;

    private Provider<IScreenCaptureModel> provideScreenCaptureModelProvider;

    private Provider<IScreenCaptureDelegate> provideScreenCaptureDelegateProvider;

    private SessionModule_ProvideWebinarInfoFactory provideWebinarInfoProvider;

    private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

    private Provider<IPollModel> providePollModelProvider;

    private Provider<PollDelegate> providePollDelegateProvider;

    /**
     * Same field name as the outer provideHandoutsModelProvider but a different type,
     * IHandoutsModel rather than IHandoutsForPastSessionModel. Inside this class the inner field
     * shadows the outer one.
     */
    private Provider<IHandoutsModel> provideHandoutsModelProvider;

    private Provider<HandoutsApi> provideHandoutsApiProvider;

    private Provider<IHandoutsDelegate> provideHandoutsDelegateProvider;

    private Provider<ISessionModel> provideSessionModelProvider;

    private Provider<ISessionDelegate> provideSessionDelegateProvider;

    private Provider<IChatModel> provideChatModelProvider;

    private Provider<IChatDelegate> provideChatDelegateProvider;

    private Provider<LeaveMeetingPolarisEventBuilder>
        provideLeaveMeetingPolarisEventBuilderProvider;

    private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

    private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

    private Provider<IQAndAModel> provideQAndAModelProvider;

    private Provider<QAndADelegate> provideQAndADelegateProvider;

    private Provider<IHandRaiseModel> provideHandRaiseModelProvider;

    private Provider<IHandRaiseDelegate> provideHandRaiseDelegateProvider;

    private Provider<IAudioModel> provideAudioModelProvider;

    private Provider<IAudioDelegate> provideAudioDelegateProvider;

    private Provider<IParticipantModel> provideParticipantModelProvider;

    private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

    private Provider<IAttentivenessModel> provideAttentivenessModelProvider;

    private Provider<IAttentivenessDelegate> provideAttentivenessDelegateProvider;

    private Provider<IScreenViewingModel> provideScreenViewingModelProvider;

    private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

    private Provider<IHeartsModel> provideHeartsModelProvider;

    private Provider<IHeartsDelegate> provideHeartsDelegateProvider;

    private Provider<IShareDelegate> provideShareDelegateProvider;

    private Provider<IVideoModel> provideVideoModelProvider;

    private Provider<IVideoDelegate> provideVideoDelegateProvider;

    private Provider<IVideoPushModel> provideVideoPushModelProvider;

    private Provider<VideoPushDelegate> provideVideoPushDelegateProvider;

    /**
     * Order matters here: the modules must be assigned before initialize runs, because the
     * providers set up there read from these fields.
     */
    private SessionComponentImpl(SessionModule sessionModuleParam) {
      // A null module throws NullPointerException here, so a session component never exists
      // without its SessionModule.
      this.sessionModule = Preconditions.checkNotNull(sessionModuleParam);
      this.polarisSessionEventsModule = new PolarisSessionEventsModule();
      this.releaseSessionModule = new ReleaseSessionModule();
      initialize(sessionModuleParam);
    }

    /**
     * Builds a new notifier on every call, since nothing here caches the result. Callers that need
     * one shared instance must keep it themselves.
     */
    private ISessionNotifier getISessionNotifier() {
      // The webinar info is taken straight from the module via the proxy, not through
      // provideWebinarInfoProvider. The other arguments come from the session's model providers,
      // so those must already be initialized when this runs.
      return SessionModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(sessionModule, DaggerAppComponent.this.provideApplicationContextProvider.get(), SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule), provideHandRaiseModelProvider.get(), provideParticipantModelProvider.get(), provideScreenCaptureModelProvider.get(), provideAudioModelProvider.get(), provideSessionModelProvider.get());
    }
  }
}
