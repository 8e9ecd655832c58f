package com.mivilin.gotowebinar.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.AppModule;
import com.mivilin.gotowebinar.di.AppModule_ProvideAttendeeBaseUrlFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceApiFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideFeedbackControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideOrganizerJoinControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideReportingServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceUrlFactory;
import com.mivilin.gotowebinar.di.DataModule;
import com.mivilin.gotowebinar.di.DataModule_ProvideCurrentEnvironmentFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideFaqResponseEventBuilderFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOutOfSessionControllerFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSchedulingEventBuilderFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideReportingServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideWebinarServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideIdentityServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideLoginServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideOAuthServiceFactory;
import com.mivilin.gotowebinar.di.ReleaseDataModule;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideMixpanelAPIFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory;
import com.mivilin.gotowebinar.di.TelemetryModule;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvidePostLoginEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeAuthPreferenceManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthEnvironmentFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideIdentityServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLoginServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideOAuthServiceEndpointFactory;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Dagger component for the app graph. Fields typed as Provider hold bindings that are looked up
 * through get(); the helper methods below instead call a module's provide method directly each
 * time, so every call to one of them builds a new object.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Bus> provideBusProvider;

  private Provider<Context> provideApplicationContextProvider;

  private ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory provideAuthSharedPreferencesManagerProvider;

  private Provider<ITelemetry> provideTelemetryProvider;

  private ReleaseTelemetryModule_ProvideMixpanelAPIFactory provideMixpanelAPIProvider;

  private Provider<IEnvironmentSharedPreferencesManager>
      provideEnvironmentSharedPreferencesManagerProvider;

  private DataModule_ProvideCurrentEnvironmentFactory provideCurrentEnvironmentProvider;

  private AuthModule_ProvideAuthEnvironmentFactory provideAuthEnvironmentProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<ISchedulerProvider> provideSchedulerProvider;

  private Provider<AppContainer> provideAppContainerProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;

  private AuthModule_ProvideAttendeeAuthPreferenceManagerFactory provideAttendeeAuthPreferenceManagerProvider;

  private Provider<IAttendeePastWebinarsModel> provideAttendeePastWebinarsModelProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<IAttendeeUpcomingWebinarsModel> provideAttendeeUpcomingWebinarsModelProvider;

  private Provider<IAttendeeWebinarsModel> provideAttendeeWebinarsModelProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<AuthenticationEventBuilder> provideAuthenticationEventBuilderProvider;

  private Provider<StringPreference> provideBuildErrorInfoProvider;

  private Provider<LongPreference> provideBuildInfoFetchedTimeStampProvider;

  private AppModule_ProvideBuildInfoServiceApiFactory provideBuildInfoServiceApiProvider;

  private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;

  private AppModule_ProvideBuildInfoServiceEndpointFactory provideBuildInfoServiceEndpointProvider;

  private Provider<ICalendarEventController> provideCalendarEventControllerProvider;

  private Provider<ICalendarUpcomingWebinarsModel> provideCalendarUpcomingWebinarsModelProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<StringPreference> provideEndpointPreferenceProvider;

  private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory provideHttpAuthorizerFactoryProvider;

  private ReleaseAuthModule_ProvideIdentityServiceApiFactory provideIdentityServiceApiProvider;

  private AuthModule_ProvideIdentityServiceEndpointFactory provideIdentityServiceEndpointProvider;

  private Provider<JoinParamsModel> provideJoinParamsModelProvider;

  private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;

  private Provider<BooleanPreference> provideLandingPageShownPreferenceProvider;

  private Provider<ILogOutEventBuilder> provideLogOutEventBuilderProvider;

  private ReleaseAuthModule_ProvideLoginServiceApiFactory provideLoginServiceApiProvider;

  private AuthModule_ProvideLoginServiceEndpointFactory provideLoginServiceEndpointProvider;

  private Provider<BooleanPreference> provideManualJoinOnboardingShownPreferenceProvider;

  private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private AuthModule_ProvideOAuthServiceEndpointFactory provideOAuthServiceEndpointProvider;

  private ReleaseAuthModule_ProvideOAuthServiceFactory provideOAuthServiceProvider;

  private Provider<IOrganizerDetailsModel> provideOrganizerDetailsModelProvider;

  private Provider<IOrganizerModel> provideOrganizerModelProvider;

  private Provider<IOrganizerPastSessionsModel> provideOrganizerPastWebinarsModelProvider;

  private Provider<IOrganizerUpcomingWebinarsModel> provideOrganizerUpcomingWebinarsModelProvider;

  private Provider<PackageManagerUtils> providePackageManagerUtilsProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<IPostLoginTelemetryInfoModel> providePostLoginTelemetryInfoModelProvider;

  private Provider<IQAndADetailsForPastSessionModel> provideQAndADetailsForPastSessionsModelProvider;

  private Provider<IRecordingsForPastSessionsModel> provideRecordingsForPastSessionsModelProvider;

  private Provider<RegistrationEventBuilder> provideRegistrationEventBuilderProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<ISignInUiTypeModel> provideSignInUiTypeModelProvider;

  private Provider<ISurveyDetailsForPastSessionModel> provideSurveyDetailsForPastSessionModelProvider;

  private TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory provideTelemetrySharedPreferencesManagerProvider;

  private Provider<IUninstallOldAppModel> provideUninstallOldAppModelProvider;

  private AppModule_ProvideWebinarServiceEndpointFactory provideWebinarServiceEndpointProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private ReleaseDataModule releaseDataModule;

  private ReleaseAuthModule releaseAuthModule;

  private DataModule dataModule;

  private AuthModule authModule;

  private ReleaseTelemetryModule releaseTelemetryModule;

  private AppModule appModule;

  private ReleaseAppModule releaseAppModule;

  private OutOfSessionModule outOfSessionModule;

  private TelemetryModule telemetryModule;

  /**
   * The module fields are assigned before initialize(builder) runs, because the private helper
   * methods read them. Calling a helper before its module field is set would pass null as the
   * module.
   */
  private DaggerAppComponent(Builder builder) {
    this.releaseDataModule = builder.releaseDataModule;
    this.releaseAuthModule = builder.releaseAuthModule;
    this.dataModule = builder.dataModule;
    this.authModule = builder.authModule;
    this.releaseTelemetryModule = builder.releaseTelemetryModule;
    this.appModule = builder.appModule;
    this.releaseAppModule = builder.releaseAppModule;
    this.outOfSessionModule = builder.outOfSessionModule;
    this.telemetryModule = builder.telemetryModule;
    initialize(builder);
  }

  /**
   * Entry point for building the component; modules are supplied through the Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new auth preferences manager on every call, built from the application context.
   * Callers such as the feedback controller and the telemetry preferences manager each get their
   * own instance.
   */
  private IAuthSharedPreferencesManager getIAuthSharedPreferencesManager() {
    return ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory
        .proxyProvideAuthSharedPreferencesManager(
            releaseAuthModule, provideApplicationContextProvider.get());
  }

  /**
   * Reads the environment preferences manager on each call and derives the current environment
   * from it. Every endpoint and URL helper below goes through this method, so they all reflect
   * whatever the preferences hold when they are called, not when the component was built.
   */
  private Environment getCurrentEnvironmentEnvironment() {
    return DataModule_ProvideCurrentEnvironmentFactory.proxyProvideCurrentEnvironment(
        dataModule, provideEnvironmentSharedPreferencesManagerProvider.get());
  }

  /**
   * The auth environment is derived from the current environment each time, never cached here.
   */
  private IADSSOEnvironment getIADSSOEnvironment() {
    return AuthModule_ProvideAuthEnvironmentFactory.proxyProvideAuthEnvironment(
        authModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Builds the Mixpanel API from the application context on every call.
   */
  private MixpanelAPI getMixpanelAPI() {
    return ReleaseTelemetryModule_ProvideMixpanelAPIFactory.proxyProvideMixpanelAPI(
        releaseTelemetryModule, provideApplicationContextProvider.get());
  }

  /**
   * The feedback controller receives a new auth preferences manager from the helper above, not a
   * shared one.
   */
  private IFeedbackController getIFeedbackController() {
    return AppModule_ProvideFeedbackControllerFactory.proxyProvideFeedbackController(
        appModule, provideApplicationContextProvider.get(), getIAuthSharedPreferencesManager());
  }

  /**
   * The webinar service endpoint depends on the current environment. Calling this again after the
   * environment changes gives an endpoint for the new environment.
   */
  private Endpoint getWebinarServiceEndpointEndpoint() {
    return AppModule_ProvideWebinarServiceEndpointFactory
        .proxyProvideWebinarServiceEndpoint(appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Each call produces a new WebinarServiceApi bound to a freshly derived webinar service
   * endpoint. Two callers therefore never share an API instance through this method.
   */
  private WebinarServiceApi getWebinarServiceApi() {
    return ReleaseAppModule_ProvideWebinarServiceApiFactory
        .proxyProvideWebinarServiceApi(releaseAppModule, getWebinarServiceEndpointEndpoint());
  }

  /**
   * Same pattern as the webinar endpoint: it is resolved from the environment on each call.
   */
  private Endpoint getReportingServiceEndpointEndpoint() {
    return AppModule_ProvideReportingServiceEndpointFactory
        .proxyProvideReportingServiceEndpoint(appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * A new ReportingServiceApi is built around a freshly derived reporting endpoint on each call.
   */
  private ReportingServiceApi getReportingServiceApi() {
    return ReleaseAppModule_ProvideReportingServiceApiFactory
        .proxyProvideReportingServiceApi(releaseAppModule, getReportingServiceEndpointEndpoint());
  }

  /**
   * The out-of-session controller combines two newly built service APIs with bindings fetched from
   * providers. Argument order must match the module method's parameter order, because several
   * parameters are model interfaces that differ only in type. Each call yields a separate
   * controller with its own APIs.
   */
  private IOutOfSessionController getIOutOfSessionController() {
    return OutOfSessionModule_ProvideOutOfSessionControllerFactory
        .proxyProvideOutOfSessionController(
            outOfSessionModule,
            getWebinarServiceApi(),
            getReportingServiceApi(),
            provideAuthControllerProvider.get(),
            provideHandoutsModelProvider.get(),
            provideOrganizerDetailsModelProvider.get(),
            provideQAndADetailsForPastSessionsModelProvider.get(),
            provideSurveyDetailsForPastSessionModelProvider.get(),
            provideRecordingsForPastSessionsModelProvider.get(),
            provideSchedulerProvider.get(),
            provideBusProvider.get());
  }

  /**
   * The webinar service URL string is derived from the current environment at call time.
   */
  private String getWebinarServiceUrlString() {
    return AppModule_ProvideWebinarServiceUrlFactory.proxyProvideWebinarServiceUrl(
        appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Built from the application context alone; each call returns a new attendee auth preferences
   * manager.
   */
  private IAttendeeAuthPreferenceManager getIAttendeeAuthPreferenceManager() {
    return AuthModule_ProvideAttendeeAuthPreferenceManagerFactory
        .proxyProvideAttendeeAuthPreferenceManager(authModule, provideApplicationContextProvider.get());
  }

  /**
   * Builds a telemetry preferences manager from the context, a new auth preferences manager, a new
   * attendee auth preferences manager and the package manager utils binding. Three of its inputs
   * are created fresh here, so one call creates several objects.
   */
  private TelemetrySharedPreferencesManager getTelemetrySharedPreferencesManager() {
    return TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory
        .proxyProvideTelemetrySharedPreferencesManager(
            telemetryModule,
            provideApplicationContextProvider.get(),
            getIAuthSharedPreferencesManager(),
            getIAttendeeAuthPreferenceManager(),
            providePackageManagerUtilsProvider.get());
  }

  /**
   * The scheduling event builder shares the telemetry binding through its provider. Its telemetry
   * preferences manager is new for each builder.
   */
  private SchedulingEventBuilder getSchedulingEventBuilder() {
    return OutOfSessionModule_ProvideSchedulingEventBuilderFactory
        .proxyProvideSchedulingEventBuilder(
            outOfSessionModule,
            provideTelemetryProvider.get(),
            getTelemetrySharedPreferencesManager());
  }

  /**
   * Same wiring as the scheduling and FAQ builders: a shared telemetry provider plus a fresh
   * preferences manager.
   */
  private PostLoginEventBuilder getPostLoginEventBuilder() {
    return TelemetryModule_ProvidePostLoginEventBuilderFactory.proxyProvidePostLoginEventBuilder(
        telemetryModule, provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
  }

  /**
   * The attendee base URL is resolved from the current environment each time.
   */
  private String getAttendeeBaseUrlString() {
    return AppModule_ProvideAttendeeBaseUrlFactory.proxyProvideAttendeeBaseUrl(
        appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Each FAQ response event builder gets its own telemetry preferences manager, built by the
   * helper above.
   */
  private FaqResponseEventBuilder getFaqResponseEventBuilder() {
    return OutOfSessionModule_ProvideFaqResponseEventBuilderFactory
        .proxyProvideFaqResponseEventBuilder(
            outOfSessionModule,
            provideTelemetryProvider.get(),
            getTelemetrySharedPreferencesManager());
  }

  /**
   * The OAuth endpoint is derived from the current environment on each call.
   */
  private Endpoint getOAuthServiceEndpointEndpoint() {
    return AuthModule_ProvideOAuthServiceEndpointFactory.proxyProvideOAuthServiceEndpoint(
        authModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * The People API is requested with the application context, separately from getMixpanelAPI().
   * Nothing here ties the two calls to the same MixpanelAPI object.
   */
  private MixpanelAPI.People getPeople() {
    return ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory.proxyProvideMixpanelPeopleApi(
        releaseTelemetryModule, provideApplicationContextProvider.get());
  }

  /**
   * The organizer join controller gets a new WebinarServiceApi and a URL string, both resolved
   * from the current environment at this call. The auth controller and bus come from providers.
   */
  private IOrganizerJoinController getIOrganizerJoinController() {
    return AppModule_ProvideOrganizerJoinControllerFactory
        .proxyProvideOrganizerJoinController(
            appModule,
            provideApplicationContextProvider.get(),
            getWebinarServiceApi(),
            getWebinarServiceUrlString(),
            provideAuthControllerProvider.get(),
            provideBusProvider.get());
  }

  /**
   * The attendee service endpoint follows the current environment at the time of the call.
   */
  private Endpoint getAttendeeServiceEndpointEndpoint() {
    return AuthModule_ProvideAttendeeServiceEndpointFactory.proxyProvideAttendeeServiceEndpoint(
        authModule, getCurrentEnvironmentEnvironment());
  }
}
