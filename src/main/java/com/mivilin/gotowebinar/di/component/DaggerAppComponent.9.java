package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.delegate.api.IAudioDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.mivilin.gotowebinar.delegate.api.IShareDelegate;
import com.mivilin.gotowebinar.delegate.api.IVideoDelegate;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.post_session.NPSModule;
import com.mivilin.gotowebinar.di.post_session.NPSModule_ProvideNPSEnvironmentFactory;
import com.mivilin.gotowebinar.di.post_session.NPSModule_ProvideNPSEventBuilderFactory;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.di.registration.RegistrationModule_ProvideRegistrationControllerFactory;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideWebinarInfoFactory;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.activity.BaseActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.PostSessionActivity;
import com.mivilin.gotowebinar.ui.activity.PostSessionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root object graph for the app. Each field is a Provider kept for the lifetime of this instance,
 * and the nested subcomponent classes read them through DaggerAppComponent.this, so every
 * subcomponent shares the same root bindings.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ITelemetry> provideTelemetryProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<ISchedulerProvider> provideSchedulerProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<JoinParamsModel> provideJoinParamsModelProvider;

  private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;

  private Provider<StringPreference> provideBuildErrorInfoProvider;

  private Provider<LongPreference> provideBuildInfoFetchedTimeStampProvider;

  private Provider<RegistrationEventBuilder> provideRegistrationEventBuilderProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<PackageManagerUtils> providePackageManagerUtilsProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<IUninstallOldAppModel> provideUninstallOldAppModelProvider;

  private TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory provideTelemetrySharedPreferencesManagerProvider;

  private final class PostSessionComponentImpl implements PostSessionComponent {
    private Provider<NPSEventBuilder> provideNPSEventBuilderProvider;

    private NPSModule nPSModule;

    /**
     * The module is null-checked before initialize runs. The factory built in initialize captures
     * this.nPSModule, so reversing these two steps would hand the factory a null module.
     */
    private PostSessionComponentImpl(NPSModule nPSModule) {
      this.nPSModule = Preconditions.checkNotNull(nPSModule);
      initialize(nPSModule);
    }

    /**
     * The parameter is not read here. The factory is given the field this.nPSModule, which the
     * constructor has already set.
     */
    private void initialize(NPSModule nPSModule) {

      // DoubleCheck.provider memoizes the factory, so every injection made through this
      // PostSessionComponentImpl gets the same NPSEventBuilder instance. A different
      // PostSessionComponentImpl builds its own.
      this.provideNPSEventBuilderProvider =
              DoubleCheck.provider(
                      NPSModule_ProvideNPSEventBuilderFactory.create(
                              this.nPSModule, provideTelemetryProvider, provideTelemetrySharedPreferencesManagerProvider));
    }

    private PostSessionActivity injectPostSessionActivity(PostSessionActivity instance) {
      // The bus is injected through the base-class injector before any subclass fields are set.
      // This mirrors the order of the class hierarchy.
      BaseActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
      // The NPS environment is not cached. proxyProvideNPSEnvironment calls the module on every
      // injection, so each activity receives whatever the module returns at that moment.
      PostSessionActivity_MembersInjector.injectNpsEnvironment(
              instance, NPSModule_ProvideNPSEnvironmentFactory.proxyProvideNPSEnvironment(nPSModule));

      PostSessionActivity_MembersInjector.injectNpsEventBuilder(
              instance, provideNPSEventBuilderProvider.get());

      PostSessionActivity_MembersInjector.injectUninstallOldAppModel(
              instance, DaggerAppComponent.this.provideUninstallOldAppModelProvider.get());

      PostSessionActivity_MembersInjector.injectDeleteAppDialogEventBuilder(
              instance, DaggerAppComponent.this.getDeleteAppDialogEventBuilder());

      PostSessionActivity_MembersInjector.injectSurveyEventBuilder(
              instance, DaggerAppComponent.this.getSurveyEventBuilder());

      PostSessionActivity_MembersInjector.injectPackageManagerUtils(
              instance, DaggerAppComponent.this.providePackageManagerUtilsProvider.get());

      return instance;
    }

    /**
     * Only the base-fragment bus is set. SurveyFragment receives no fields of its own from this
     * component.
     */
    private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());

      return instance;
    }

    /**
     * Mixes root-scoped bindings, obtained through the DaggerAppComponent.this getters, with
     * bindings scoped to this post-session component.
     */
    private WebinarSummaryActivity injectWebinarSummaryActivity(WebinarSummaryActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());

      WebinarSummaryActivity_MembersInjector.injectOutOfSessionController(
              instance, DaggerAppComponent.this.getIOutOfSessionController());

      WebinarSummaryActivity_MembersInjector.injectOrganizerJoinController(
              instance, DaggerAppComponent.this.getIOrganizerJoinController());

      WebinarSummaryActivity_MembersInjector.injectFeedbackController(
              instance, DaggerAppComponent.this.getIFeedbackController());

      WebinarSummaryActivity_MembersInjector.injectSchedulingEventBuilder(
              instance, DaggerAppComponent.this.getSchedulingEventBuilder());

      // This is the same uncached environment call used for PostSessionActivity. The NPS event
      // builder injected below, however, is the shared memoized instance.
      WebinarSummaryActivity_MembersInjector.injectNpsEnvironment(
              instance, NPSModule_ProvideNPSEnvironmentFactory.proxyProvideNPSEnvironment(nPSModule));

      WebinarSummaryActivity_MembersInjector.injectNpsEventBuilder(
              instance, provideNPSEventBuilderProvider.get());

      WebinarSummaryActivity_MembersInjector.injectPostLoginEventBuilder(
              instance, DaggerAppComponent.this.getPostLoginEventBuilder());

      return instance;
    }

    @Override
    public void inject(PostSessionActivity postSessionActivity) {
      injectPostSessionActivity(postSessionActivity);
    }

    @Override
    public void inject(SurveyFragment surveyFragment) {
      injectSurveyFragment(surveyFragment);
    }

    @Override
    public void inject(WebinarSummaryActivity webinarSummaryActivity) {
      injectWebinarSummaryActivity(webinarSummaryActivity);
    }
  }

  /**
   * This subcomponent holds no cached providers. The registration controller is rebuilt from the
   * module on every call to getIRegistrationController.
   */
  private final class RegistrationComponentImpl implements RegistrationComponent {
    private RegistrationModule registrationModule;

    private RegistrationComponentImpl(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
    }

    /**
     * Each call constructs a new controller. It combines the module with the webinar and payments
     * service APIs and the shared bus.
     */
    private IRegistrationController getIRegistrationController() {
      return RegistrationModule_ProvideRegistrationControllerFactory
              .proxyProvideRegistrationController(
                      registrationModule,
                      DaggerAppComponent.this.getWebinarServiceApi(),
                      DaggerAppComponent.this.getPaymentsServiceApi(),
                      provideBusProvider.get());
    }

    /**
     * No BaseActivity_MembersInjector step appears here. The bus is set through
     * RegistrationActivity_MembersInjector.injectBus at the end of the method.
     */
    private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
      RegistrationActivity_MembersInjector.injectRegistrationController(
              instance, getIRegistrationController());

      RegistrationActivity_MembersInjector.injectAttendeeProfileModel(
              instance, provideAttendeeProfileModelProvider.get());

      RegistrationActivity_MembersInjector.injectRegistrationEventBuilder(
              instance, provideRegistrationEventBuilderProvider.get());

      RegistrationActivity_MembersInjector.injectAuthSharedPreferencesManager(
              instance, DaggerAppComponent.this.getIAuthSharedPreferencesManager());

      RegistrationActivity_MembersInjector.injectSchedulerProvider(
              instance, provideSchedulerProvider.get());

      RegistrationActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Injects the launch activity with app state, authentication, build-info, registration and
     * join dependencies. Only the registration controller here is local to this subcomponent;
     * every other value comes from the root.
     */
    private UrlLaunchActivity injectUrlLaunchActivity(UrlLaunchActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

      UrlLaunchActivity_MembersInjector.injectAppStateModel(
              instance, DaggerAppComponent.this.provideAppStateModelProvider.get());

      UrlLaunchActivity_MembersInjector.injectCrashReporterApi(
              instance, provideCrashReporterProvider.get());

      UrlLaunchActivity_MembersInjector.injectAuthSharedPreferencesManager(
              instance, DaggerAppComponent.this.getIAuthSharedPreferencesManager());

      UrlLaunchActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(
              instance, DaggerAppComponent.this.provideAppLaunchPolarisEventBuilderProvider.get());

      UrlLaunchActivity_MembersInjector.injectOutOfSessionController(
              instance, DaggerAppComponent.this.getIOutOfSessionController());

      UrlLaunchActivity_MembersInjector.injectBuildInfoController(
              instance, DaggerAppComponent.this.provideBuildInfoServiceControllerProvider.get());

      // The build-info timestamp and the error preference come from the same root providers every
      // time. Repeated launches therefore read and write the same preference objects.
      UrlLaunchActivity_MembersInjector.injectBuildInfoFetchedTimeStamp(
              instance, DaggerAppComponent.this.provideBuildInfoFetchedTimeStampProvider.get());

      UrlLaunchActivity_MembersInjector.injectBuildErrorInfo(
              instance, DaggerAppComponent.this.provideBuildErrorInfoProvider.get());

      // This is a separate call from the one a RegistrationActivity would make. The
      // UrlLaunchActivity gets its own controller instance and does not share one with other
      // injected objects.
      UrlLaunchActivity_MembersInjector.injectRegistrationController(
              instance, getIRegistrationController());

      UrlLaunchActivity_MembersInjector.injectAttendeeProfileModel(
              instance, DaggerAppComponent.this.provideAttendeeProfileModelProvider.get());

      UrlLaunchActivity_MembersInjector.injectAuthController(
              instance, DaggerAppComponent.this.provideAuthControllerProvider.get());

      UrlLaunchActivity_MembersInjector.injectJoinParamsModel(
              instance, DaggerAppComponent.this.provideJoinParamsModelProvider.get());

      UrlLaunchActivity_MembersInjector.injectSchedulerProvider(
              instance, DaggerAppComponent.this.provideSchedulerProvider.get());

      return instance;
    }

    @Override
    public void inject(RegistrationActivity registrationActivity) {
      injectRegistrationActivity(registrationActivity);
    }

    @Override
    public void inject(UrlLaunchActivity urlLaunchActivity) {
      injectUrlLaunchActivity(urlLaunchActivity);
    }
  }

  /**
   * Holds session-level providers, whose fields are read through this.… and are distinct from the
   * root fields. Its provideHandoutsModelProvider field hides the root field of the same name,
   * which has a different type.
   */
  private final class SessionComponentImpl implements SessionComponent {
    private SessionModule sessionModule;

    private Provider<ISessionModel> provideSessionModelProvider;

    private Provider<IAudioModel> provideAudioModelProvider;

    private Provider<IParticipantModel> provideParticipantModelProvider;

    private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

    /**
     * This field shadows DaggerAppComponent.provideHandoutsModelProvider, whose type is
     * IHandoutsForPastSessionModel. An unqualified provideHandoutsModelProvider inside this class
     * always refers to this session-level field.
     */
    private Provider<IHandoutsModel> provideHandoutsModelProvider;

    private Provider<IAudioDelegate> provideAudioDelegateProvider;

    private Provider<IShareDelegate> provideShareDelegateProvider;

    private Provider<IScreenCaptureModel> provideScreenCaptureModelProvider;

    private Provider<IScreenCaptureDelegate> provideScreenCaptureDelegateProvider;

    private Provider<IVideoPushModel> provideVideoPushModelProvider;

    private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

    private Provider<IVideoModel> provideVideoModelProvider;

    private Provider<IVideoDelegate> provideVideoDelegateProvider;

    private PhoneNumbersDialogFragment injectPhoneNumbersDialogFragment(
            PhoneNumbersDialogFragment instance) {
      PhoneNumbersDialogFragment_MembersInjector.injectAudioDelegate(
              instance, this.provideAudioDelegateProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectAudioModel(
              instance, this.provideAudioModelProvider.get());
      // Webinar info is read from the module on each injection and is not cached by this
      // component.
      PhoneNumbersDialogFragment_MembersInjector.injectWebinarInfo(
              instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      // The network utilities come from the root provider, which is not a field of this class, so
      // every session shares that binding.
      PhoneNumbersDialogFragment_MembersInjector.injectNetworkUtils(
              instance, provideNetworkUtilsProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectParticipantModel(
              instance, this.provideParticipantModelProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectSessionEventBuilder(
              instance, this.provideSessionEventBuilderProvider.get());
      return instance;
    }

    private HandoutsFragment injectHandoutsFragment(HandoutsFragment instance) {
      // The bus is set through the BaseSessionFeatureFragment injector, not
      // BaseFragment_MembersInjector. Session fragments take their bus from the session base
      // class.
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      HandoutsFragment_MembersInjector.injectHandoutsModel(
              instance, this.provideHandoutsModelProvider.get());
      return instance;
    }

    private ScreenCaptureFragment injectScreenCaptureFragment(
            ScreenCaptureFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      ScreenCaptureFragment_MembersInjector.injectScreenCaptureDelegate(
              instance, this.provideScreenCaptureDelegateProvider.get());
      ScreenCaptureFragment_MembersInjector.injectScreenCaptureModel(
              instance, this.provideScreenCaptureModelProvider.get());
      ScreenCaptureFragment_MembersInjector.injectSessionEventBuilder(
              instance, this.provideSessionEventBuilderProvider.get());
      return instance;
    }

    private ScreenCapturePermissionActivity injectScreenCapturePermissionActivity(
            ScreenCapturePermissionActivity instance) {
      // This activity takes its bus through its own injector, not the BaseActivity injector used
      // by the other activities in this file.
      ScreenCapturePermissionActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
      ScreenCapturePermissionActivity_MembersInjector.injectSessionEventBuilder(
              instance, this.provideSessionEventBuilderProvider.get());
      ScreenCapturePermissionActivity_MembersInjector.injectScreenCaptureDelegate(
              instance, this.provideScreenCaptureDelegateProvider.get());
      ScreenCapturePermissionActivity_MembersInjector.injectScreenCaptureModel(
              instance, this.provideScreenCaptureModelProvider.get());
      return instance;
    }

    /**
     * Only the share delegate is set here. No bus is injected.
     */
    private ShareWebinarSetupActivity injectShareWebinarSetupActivity(
            ShareWebinarSetupActivity instance) {
      ShareWebinarSetupActivity_MembersInjector.injectShareDelegate(
              instance, this.provideShareDelegateProvider.get());
      return instance;
    }

    private VideoPushFragment injectVideoPushFragment(VideoPushFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      VideoPushFragment_MembersInjector.injectVideoPushModel(
              instance, this.provideVideoPushModelProvider.get());
      VideoPushFragment_MembersInjector.injectSessionModel(
              instance, this.provideSessionModelProvider.get());
      VideoPushFragment_MembersInjector.injectAudioModel(
              instance, this.provideAudioModelProvider.get());
      return instance;
    }

    private ScreenViewingFragment injectScreenViewingFragment(
            ScreenViewingFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      ScreenViewingFragment_MembersInjector.injectScreenViewingDelegate(
              instance, this.provideScreenViewingDelegateProvider.get());
      return instance;
    }

    /**
     * Covers fragments that need only the base-class bus.
     */
    private BaseSessionFeatureFragment injectBaseSessionFeatureFragment(
            BaseSessionFeatureFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      return instance;
    }

    private CameraViewingFragment injectCameraViewingFragment(
            CameraViewingFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      CameraViewingFragment_MembersInjector.injectVideoDelegate(
              instance, this.provideVideoDelegateProvider.get());
      CameraViewingFragment_MembersInjector.injectVideoModel(
              instance, this.provideVideoModelProvider.get());
      return instance;
    }
  }

  /**
   * Holds the join-flow and hallway event-builder provider fields. They are declared but not
   * assigned in this class.
   */
  private final class JoinComponentImpl implements JoinComponent {
    private Provider<JoinEventBuilder> provideJoinFlowEventBuilderProvider;

    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;
  }
}
