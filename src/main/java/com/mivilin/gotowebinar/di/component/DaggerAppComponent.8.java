package com.mivilin.gotowebinar.di.component;
import com.mivilin.gotowebinar.controller.api.IAuthController;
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
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideWebinarInfoFactory;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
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
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.service.SessionService_MembersInjector;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.mivilin.gotowebinar.ui.activity.SessionActivity;
import com.mivilin.gotowebinar.ui.activity.SessionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment;
import com.mivilin.gotowebinar.ui.fragment.PollFragment;
import com.mivilin.gotowebinar.ui.fragment.PollFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Dagger-style component: app-wide providers live on this outer class and are read by the nested
 * session component through DaggerAppComponent.this, so a single app graph serves every session
 * graph built from it.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  /**
   * Non-static inner class: each instance keeps a reference to its enclosing DaggerAppComponent
   * and reaches the app-level providers (bus, auth controller, permission helper, crash reporter,
   * Polaris manager) through that reference instead of holding copies of them.
   */
  private final class SessionComponentImpl implements SessionComponent {
    /**
     * Used directly, not through a Provider, when injecting webinar info, so it must be set before
     * any inject method that reads webinar info is called.
     */
    private SessionModule sessionModule;

    private Provider<IVideoModel> provideVideoModelProvider;

    private Provider<ISessionModel> provideSessionModelProvider;

    private Provider<IAudioModel> provideAudioModelProvider;

    private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

    private Provider<IVideoDelegate> provideVideoDelegateProvider;

    private Provider<IAudioDelegate> provideAudioDelegateProvider;

    private Provider<IChatModel> provideChatModelProvider;

    private Provider<IChatDelegate> provideChatDelegateProvider;

    private Provider<IAttentivenessModel> provideAttentivenessModelProvider;

    private Provider<IAttentivenessDelegate> provideAttentivenessDelegateProvider;

    private Provider<IParticipantModel> provideParticipantModelProvider;

    private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

    private Provider<IQAndAModel> provideQAndAModelProvider;

    private Provider<QAndADelegate> provideQAndADelegateProvider;

    private Provider<IPollModel> providePollModelProvider;

    private Provider<PollDelegate> providePollDelegateProvider;

    private Provider<IHandRaiseModel> provideHandRaiseModelProvider;

    private Provider<IHandRaiseDelegate> provideHandRaiseDelegateProvider;

    /**
     * Same field name as the outer provideHandoutsModelProvider but a different type; inside this
     * class the bare name resolves to this session-level IHandoutsModel provider and shadows the
     * outer IHandoutsForPastSessionModel one.
     */
    private Provider<IHandoutsModel> provideHandoutsModelProvider;

    private Provider<IHandoutsDelegate> provideHandoutsDelegateProvider;

    private Provider<IHeartsModel> provideHeartsModelProvider;

    private Provider<IHeartsDelegate> provideHeartsDelegateProvider;

    private Provider<IShareDelegate> provideShareDelegateProvider;

    private Provider<IScreenCaptureModel> provideScreenCaptureModelProvider;

    private Provider<IScreenCaptureDelegate> provideScreenCaptureDelegateProvider;

    private Provider<IVideoPushModel> provideVideoPushModelProvider;

    private Provider<VideoPushDelegate> provideVideoPushDelegateProvider;

    private Provider<IScreenViewingModel> provideScreenViewingModelProvider;

    private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

    private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

    private Provider<LeaveMeetingPolarisEventBuilder> provideLeaveMeetingPolarisEventBuilderProvider;

    private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

    private Provider<ISessionDelegate> provideSessionDelegateProvider;

    private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    /**
     * Fills every injected member of an already-constructed service and returns the same instance;
     * nothing is created for the service itself.
     */
    private SessionService injectSessionService(SessionService instance) {
      // Each member is set by calling get() on its provider at injection time, so whether the
      // service shares an object with other injected classes depends on how that provider was
      // scoped when it was built.
      SessionService_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
      // Unqualified names not declared in this class, such as this app state provider, resolve to
      // the enclosing component's fields.
      SessionService_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
      SessionService_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
      SessionService_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      SessionService_MembersInjector.injectScreenViewingDelegate(instance, provideScreenViewingDelegateProvider.get());
      SessionService_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
      SessionService_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
      SessionService_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
      SessionService_MembersInjector.injectVideoPushModel(instance, provideVideoPushModelProvider.get());
      SessionService_MembersInjector.injectScreenCaptureModel(instance, provideScreenCaptureModelProvider.get());
      SessionService_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
      SessionService_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
      SessionService_MembersInjector.injectQAndADelegate(instance, provideQAndADelegateProvider.get());
      SessionService_MembersInjector.injectPollDelegate(instance, providePollDelegateProvider.get());
      SessionService_MembersInjector.injectHandRaiseDelegate(instance, provideHandRaiseDelegateProvider.get());
      SessionService_MembersInjector.injectAttentivenessDelegate(instance, provideAttentivenessDelegateProvider.get());
      SessionService_MembersInjector.injectHandoutsDelegate(instance, provideHandoutsDelegateProvider.get());
      SessionService_MembersInjector.injectHeartsDelegate(instance, provideHeartsDelegateProvider.get());
      SessionService_MembersInjector.injectShareDelegate(instance, provideShareDelegateProvider.get());
      SessionService_MembersInjector.injectScreenCaptureDelegate(instance, provideScreenCaptureDelegateProvider.get());
      SessionService_MembersInjector.injectVideoPushDelegate(instance, provideVideoPushDelegateProvider.get());
      SessionService_MembersInjector.injectBus(instance, provideBusProvider.get());
      // The notifier comes from a factory method called here rather than from a cached provider
      // field, so every injection receives whatever that method returns on this call.
      SessionService_MembersInjector.injectNotifier(instance, getISessionNotifier());
      SessionService_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
      SessionService_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
      SessionService_MembersInjector.injectLeaveMeetingPolarisEventBuilder(instance, provideLeaveMeetingPolarisEventBuilderProvider.get());
      SessionService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, providesGlobalEventMeasuresBuilderProvider.get());
      SessionService_MembersInjector.injectPolarisEventManager(instance, providePolarisEventManagerProvider.get());
      SessionService_MembersInjector.injectSurveyApi(instance, provideSurveyApiProvider.get());
      return instance;
    }

    /**
     * Sets members on an activity that is already constructed; the activity must call this before
     * it reads any of these fields.
     */
    private SessionActivity injectSessionActivity(SessionActivity instance) {
      SessionActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
      SessionActivity_MembersInjector.injectScreenViewingModel(instance, provideScreenViewingModelProvider.get());
      SessionActivity_MembersInjector.injectScreenViewingDelegate(instance, provideScreenViewingDelegateProvider.get());
      SessionActivity_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
      SessionActivity_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
      SessionActivity_MembersInjector.injectHeartsDelegate(instance, provideHeartsDelegateProvider.get());
      SessionActivity_MembersInjector.injectShareDelegate(instance, provideShareDelegateProvider.get());
      SessionActivity_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
      SessionActivity_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
      SessionActivity_MembersInjector.injectAudioDeviceManager(instance, provideAudioDeviceManagerProvider.get());
      SessionActivity_MembersInjector.injectHandRaiseDelegate(instance, provideHandRaiseDelegateProvider.get());
      SessionActivity_MembersInjector.injectQAndADelegate(instance, provideQAndADelegateProvider.get());
      SessionActivity_MembersInjector.injectQAndAModel(instance, provideQAndAModelProvider.get());
      SessionActivity_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
      SessionActivity_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
      SessionActivity_MembersInjector.injectAttentivenessDelegate(instance, provideAttentivenessDelegateProvider.get());
      SessionActivity_MembersInjector.injectAttentivenessModel(instance, provideAttentivenessModelProvider.get());
      SessionActivity_MembersInjector.injectScreenCaptureModel(instance, provideScreenCaptureModelProvider.get());
      SessionActivity_MembersInjector.injectHandRaiseModel(instance, provideHandRaiseModelProvider.get());
      SessionActivity_MembersInjector.injectHeartsModel(instance, provideHeartsModelProvider.get());
      SessionActivity_MembersInjector.injectVideoPushModel(instance, provideVideoPushModelProvider.get());
      SessionActivity_MembersInjector.injectPollModel(instance, providePollModelProvider.get());
      SessionActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
      SessionActivity_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      // Resolves to the session-level handouts model field of this class, not the outer
      // past-session handouts provider with the same name.
      SessionActivity_MembersInjector.injectHandoutsModel(instance, provideHandoutsModelProvider.get());
      // Qualified with DaggerAppComponent.this because the feedback controller factory method
      // belongs to the app component.
      SessionActivity_MembersInjector.injectFeedbackController(instance, DaggerAppComponent.this.getIFeedbackController());
      SessionActivity_MembersInjector.injectAuthController(instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      SessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
      SessionActivity_MembersInjector.injectJoinTimePolarisEventBuilder(instance, provideJoinTimePolarisEventBuilderProvider.get());
      SessionActivity_MembersInjector.injectPermissionHelper(instance, DaggerAppComponent.this.providePermissionHelperProvider.get());
      return instance;
    }

    /**
     * Steps run in order: the inherited bus field is set before the fragment's own members,
     * matching the BaseSessionFeatureFragment inheritance.
     */
    private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      // Webinar info goes through the module proxy on every call instead of a provider field, so
      // it reflects whatever sessionModule returns at this moment and is never cached by this
      // component.
      WaitingRoomFragment_MembersInjector.injectWebinarInfo(instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      WaitingRoomFragment_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
      WaitingRoomFragment_MembersInjector.injectAuthController(instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      return instance;
    }

    /**
     * As with every BaseSessionFeatureFragment subclass here, the bus from the base class is
     * injected first, then the poll-specific members.
     */
    private PollFragment injectPollFragment(PollFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      PollFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      PollFragment_MembersInjector.injectPollModel(instance, providePollModelProvider.get());
      PollFragment_MembersInjector.injectPollDelegate(instance, providePollDelegateProvider.get());
      return instance;
    }

    private QAndAFragment injectQAndAFragment(QAndAFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      QAndAFragment_MembersInjector.injectQAndAModel(instance, provideQAndAModelProvider.get());
      QAndAFragment_MembersInjector.injectQAndADelegate(instance, provideQAndADelegateProvider.get());
      QAndAFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      return instance;
    }

    private ChatFragment injectChatFragment(ChatFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      ChatFragment_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
      ChatFragment_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
      ChatFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      return instance;
    }

    /**
     * Mixes session-scoped providers with app-scoped ones; network utils comes from the enclosing
     * component, reached implicitly.
     */
    private AudioFragment injectAudioFragment(AudioFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      AudioFragment_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
      AudioFragment_MembersInjector.injectAudioDeviceManager(instance, provideAudioDeviceManagerProvider.get());
      AudioFragment_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
      // Read straight from sessionModule like the waiting room's webinar info, so both fragments
      // see the module's current value.
      AudioFragment_MembersInjector.injectWebinarInfo(instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      AudioFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
      AudioFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      AudioFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance, provideFeatureUsePolarisEventBuilderProvider.get());
      AudioFragment_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
      return instance;
    }

    /**
     * Public inject overrides only pass the target to the matching private injector and throw away
     * its return value; the caller's object is changed in place.
     */
    @Override
    public void inject(SessionService sessionService) {
      injectSessionService(sessionService);
    }

    @Override
    public void inject(SessionActivity sessionActivity) {
      injectSessionActivity(sessionActivity);
    }

    @Override
    public void inject(WaitingRoomFragment waitingRoomFragment) {
      injectWaitingRoomFragment(waitingRoomFragment);
    }

    @Override
    public void inject(PollFragment pollFragment) {
      injectPollFragment(pollFragment);
    }

    @Override
    public void inject(QAndAFragment qAndAFragment) {
      injectQAndAFragment(qAndAFragment);
    }

    @Override
    public void inject(ChatFragment chatFragment) {
      injectChatFragment(chatFragment);
    }

    @Override
    public void inject(AudioFragment audioFragment) {
      injectAudioFragment(audioFragment);
    }

    @Override
    public void inject(PhoneNumbersDialogFragment phoneNumbersDialogFragment) {
      injectPhoneNumbersDialogFragment(phoneNumbersDialogFragment);
    }

    @Override
    public void inject(HandoutsFragment handoutsFragment) {
      injectHandoutsFragment(handoutsFragment);
    }

    @Override
    public void inject(ScreenCaptureFragment screenCaptureFragment) {
      injectScreenCaptureFragment(screenCaptureFragment);
    }

    @Override
    public void inject(ScreenCapturePermissionActivity screenCapturePermissionActivity) {
      injectScreenCapturePermissionActivity(screenCapturePermissionActivity);
    }

    @Override
    public void inject(ShareWebinarSetupActivity shareWebinarSetupActivity) {
      injectShareWebinarSetupActivity(shareWebinarSetupActivity);
    }

    @Override
    public void inject(VideoPushFragment videoPushFragment) {
      injectVideoPushFragment(videoPushFragment);
    }

    @Override
    public void inject(ScreenViewingFragment screenViewingFragment) {
      injectScreenViewingFragment(screenViewingFragment);
    }

    /**
     * Used for fragments typed only as the base class; only the members declared on
     * BaseSessionFeatureFragment can be set from here, and subclass members stay unset.
     */
    @Override
    public void inject(BaseSessionFeatureFragment baseSessionFeatureFragment) {
      injectBaseSessionFeatureFragment(baseSessionFeatureFragment);
    }

    @Override
    public void inject(CameraViewingFragment cameraViewingFragment) {
      injectCameraViewingFragment(cameraViewingFragment);
    }
  }
}
