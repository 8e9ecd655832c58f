package com.mivilin.gotowebinar.di.component;

import android.content.Context;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.AppModule_ProvideApplicationContextFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceApiFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideNetworkChangeReceiverFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvidePackageManagerUtilsFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideSchedulerProviderFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceEndpointFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideBuildErrorInfoFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideBuildInfoFetchedTimeStampFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideCurrentEnvironmentFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideEndpointPreferenceFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideEnvironmentSharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideJoinParamsModelFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideLandingPageShownPreferenceFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideManualJoinOnboardingShownPreferenceFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideNetworkUtilsFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvidePermissionHelperFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideSharedPreferencesFactory;
import com.mivilin.gotowebinar.di.DataModule_ProvideUninstallOldAppModelFactory;
import com.mivilin.gotowebinar.di.EventsModule_ProvideBusFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeProfileModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideCalendarEventControllerFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideHandoutsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerDetailsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSignInUiTypeModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvideAsyncTelemetryClientFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvidePolarisEventManagerFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideCrashReporterFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideIdentityServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideLoginServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideOAuthServiceFactory;
import com.mivilin.gotowebinar.di.ReleaseDataModule_ProvideAppStateModelFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideMixpanelAPIFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideTelemetryFactory;
import com.mivilin.gotowebinar.di.ReleaseUiModule_ProvideAppContainerFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideFreeTrialEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideJoinTelemetryModelFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideRegistrationEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeAuthPreferenceManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthControllerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthEnvironmentFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthenticationEventBuilderFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideIdentityServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLogOutEventBuilderFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLoginServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideOAuthServiceEndpointFactory;
import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;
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
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Generated dependency component. Holds the provider fields for the app's dependencies and,
 * in initialize(), builds each provider from the modules held by the builder.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<IEnvironmentSharedPreferencesManager>
      provideEnvironmentSharedPreferencesManagerProvider;

  private DataModule_ProvideCurrentEnvironmentFactory provideCurrentEnvironmentProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<Bus> provideBusProvider;

  private ReleaseTelemetryModule_ProvideMixpanelAPIFactory provideMixpanelAPIProvider;

  private ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory
      provideAuthSharedPreferencesManagerProvider;

  private Provider<PackageManagerUtils> providePackageManagerUtilsProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<AuthenticationEventBuilder> provideAuthenticationEventBuilderProvider;

  private AuthModule_ProvideLoginServiceEndpointFactory provideLoginServiceEndpointProvider;

  private ReleaseAuthModule_ProvideLoginServiceApiFactory provideLoginServiceApiProvider;

  private AuthModule_ProvideIdentityServiceEndpointFactory provideIdentityServiceEndpointProvider;

  private ReleaseAuthModule_ProvideIdentityServiceApiFactory provideIdentityServiceApiProvider;

  private AuthModule_ProvideOAuthServiceEndpointFactory provideOAuthServiceEndpointProvider;

  private ReleaseAuthModule_ProvideOAuthServiceFactory provideOAuthServiceProvider;

  private AuthModule_ProvideAttendeeAuthPreferenceManagerFactory
      provideAttendeeAuthPreferenceManagerProvider;

  private AuthModule_ProvideAuthEnvironmentFactory provideAuthEnvironmentProvider;

  private ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory provideHttpAuthorizerFactoryProvider;

  private Provider<ISchedulerProvider> provideSchedulerProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<ILogOutEventBuilder> provideLogOutEventBuilderProvider;

  private Provider<StringPreference> provideEndpointPreferenceProvider;

  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private AppModule_ProvideBuildInfoServiceEndpointFactory provideBuildInfoServiceEndpointProvider;

  private AppModule_ProvideBuildInfoServiceApiFactory provideBuildInfoServiceApiProvider;

  private Provider<LongPreference> provideBuildInfoFetchedTimeStampProvider;

  private Provider<StringPreference> provideBuildErrorInfoProvider;

  private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;

  private Provider<BooleanPreference> provideLandingPageShownPreferenceProvider;

  private Provider<IOrganizerUpcomingWebinarsModel> provideOrganizerUpcomingWebinarsModelProvider;

  private Provider<IOrganizerPastSessionsModel> provideOrganizerPastWebinarsModelProvider;

  private Provider<IOrganizerModel> provideOrganizerModelProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<AppContainer> provideAppContainerProvider;

  private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;

  private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<IOrganizerDetailsModel> provideOrganizerDetailsModelProvider;

  private Provider<IQAndADetailsForPastSessionModel> provideQAndADetailsForPastSessionsModelProvider;

  private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;

  private Provider<BooleanPreference> provideManualJoinOnboardingShownPreferenceProvider;

  private Provider<IPostLoginTelemetryInfoModel> providePostLoginTelemetryInfoModelProvider;

  private Provider<ICalendarUpcomingWebinarsModel> provideCalendarUpcomingWebinarsModelProvider;

  private Provider<ICalendarEventController> provideCalendarEventControllerProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<IAttendeePastWebinarsModel> provideAttendeePastWebinarsModelProvider;

  private Provider<IAttendeeUpcomingWebinarsModel> provideAttendeeUpcomingWebinarsModelProvider;

  private Provider<IAttendeeWebinarsModel> provideAttendeeWebinarsModelProvider;

  private Provider<JoinParamsModel> provideJoinParamsModelProvider;

  /**
   * Builds every provider in dependency order. A factory's create call takes the already-assigned
   * provider fields it depends on, so a field must be assigned before any later line passes it in.
   * If that order is broken, a null provider is captured and the failure shows only when the
   * dependent object is first requested.
   */
  private void initialize(final Builder builder) {
    // Wrapped in DoubleCheck, so the module's provide method runs at most once and every later
    // get() returns that same instance. This makes the app state model a single shared object for
    // the life of this component.
    this.provideAppStateModelProvider =
        DoubleCheck.provider(
            ReleaseDataModule_ProvideAppStateModelFactory.create(builder.releaseDataModule));
    this.provideCrashReporterProvider =
        DoubleCheck.provider(
            ReleaseAppModule_ProvideCrashReporterFactory.create(builder.releaseAppModule));
    // The application context is the root of most of the graph. Shared preferences, telemetry,
    // network utilities, the permission helper and the calendar controller all take this provider,
    // so it must be assigned before any of them.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // Cached so that every preference wrapper below shares one SharedPreferences instance. It must
    // come before the environment manager, endpoint, build-info, landing-page, onboarding and
    // uninstall preferences, which all take it.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    this.provideEnvironmentSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideEnvironmentSharedPreferencesManagerFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Not wrapped in DoubleCheck, so each get() calls the module again. The current environment is
    // re-read through the cached environment preferences manager instead of being frozen on first
    // use.
    this.provideCurrentEnvironmentProvider =
        DataModule_ProvideCurrentEnvironmentFactory.create(
            builder.dataModule, provideEnvironmentSharedPreferencesManagerProvider);
    // This endpoint and the login, OAuth, auth-environment, build-info and webinar endpoints below
    // are also unscoped and all read the current environment. A changed environment therefore
    // reaches any object created afterwards. Objects that are already cached keep the values they
    // captured.
    this.provideIdentityServiceEndpointProvider =
        AuthModule_ProvideIdentityServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    // Unscoped, so each request builds a new identity service API from a freshly resolved
    // endpoint. Only the auth controller consumes it here, and that controller is itself cached.
    this.provideIdentityServiceApiProvider =
        ReleaseAuthModule_ProvideIdentityServiceApiFactory.create(
            builder.releaseAuthModule, provideIdentityServiceEndpointProvider);
    this.provideLoginServiceEndpointProvider =
        AuthModule_ProvideLoginServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    this.provideLoginServiceApiProvider =
        ReleaseAuthModule_ProvideLoginServiceApiFactory.create(
            builder.releaseAuthModule, provideLoginServiceEndpointProvider);
    this.provideOAuthServiceEndpointProvider =
        AuthModule_ProvideOAuthServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    // The OAuth endpoint provider is used twice: here to build the OAuth service, and again passed
    // directly to the auth controller.
    this.provideOAuthServiceProvider =
        ReleaseAuthModule_ProvideOAuthServiceFactory.create(
            builder.releaseAuthModule, provideOAuthServiceEndpointProvider);
    // Left unscoped, like the attendee auth preference manager below. Telemetry, the telemetry
    // preferences manager and the auth controller each get their own instance from these
    // factories.
    this.provideAuthSharedPreferencesManagerProvider =
        ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory.create(
            builder.releaseAuthModule, provideApplicationContextProvider);
    this.provideAttendeeAuthPreferenceManagerProvider =
        AuthModule_ProvideAttendeeAuthPreferenceManagerFactory.create(
            builder.authModule, provideApplicationContextProvider);
    this.provideAuthEnvironmentProvider =
        AuthModule_ProvideAuthEnvironmentFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    // Takes only the module, with no provider inputs, so it has no ordering constraint within this
    // method.
    this.provideHttpAuthorizerFactoryProvider =
        ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory.create(builder.releaseAuthModule);
    // Cached and built from the shared preferences. Only the auth controller takes it here.
    this.provideAttendeeProfileModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeProfileModelFactory.create(
                builder.outOfSessionModule, provideSharedPreferencesProvider));
    // Unscoped, but its only consumer here is the cached telemetry provider. In practice it is
    // created once, when telemetry is first requested.
    this.provideMixpanelAPIProvider =
        ReleaseTelemetryModule_ProvideMixpanelAPIFactory.create(
            builder.releaseTelemetryModule, provideApplicationContextProvider);
    // Cached telemetry instance shared by the log-out, authentication, free-trial and registration
    // event builders. It must be assigned before all four.
    this.provideTelemetryProvider =
        DoubleCheck.provider(
            ReleaseTelemetryModule_ProvideTelemetryFactory.create(
                builder.releaseTelemetryModule,
                provideMixpanelAPIProvider,
                provideAuthSharedPreferencesManagerProvider,
                provideAttendeeAuthPreferenceManagerProvider,
                provideApplicationContextProvider));
    this.providePackageManagerUtilsProvider =
        DoubleCheck.provider(
            AppModule_ProvidePackageManagerUtilsFactory.create(
                builder.appModule, provideApplicationContextProvider));
    // Unscoped, so every consumer gets a fresh telemetry preferences manager. It depends on
    // package-manager utilities, so that provider must be assigned first.
    this.provideTelemetrySharedPreferencesManagerProvider =
        TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory.create(
            builder.telemetryModule,
            provideApplicationContextProvider,
            provideAuthSharedPreferencesManagerProvider,
            provideAttendeeAuthPreferenceManagerProvider,
            providePackageManagerUtilsProvider);
    // The log-out event builder is assigned before the auth controller because the controller
    // takes it as a dependency.
    this.provideLogOutEventBuilderProvider =
        DoubleCheck.provider(
            AuthModule_ProvideLogOutEventBuilderFactory.create(
                builder.authModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    this.provideSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideSchedulerProviderFactory.create(builder.appModule));
    this.provideBusProvider =
        DoubleCheck.provider(EventsModule_ProvideBusFactory.create(builder.eventsModule));
    // This is the widest node in the graph. Every provider passed in here must already be assigned
    // above this line, including the crash reporter, scheduler and bus. The arguments are
    // positional, so their order must match the factory's create signature exactly.
    this.provideAuthControllerProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAuthControllerFactory.create(
                builder.authModule,
                provideIdentityServiceApiProvider,
                provideLoginServiceApiProvider,
                provideOAuthServiceProvider,
                provideAuthSharedPreferencesManagerProvider,
                provideAttendeeAuthPreferenceManagerProvider,
                provideAuthEnvironmentProvider,
                provideHttpAuthorizerFactoryProvider,
                provideAttendeeProfileModelProvider,
                provideLogOutEventBuilderProvider,
                provideCrashReporterProvider,
                provideSchedulerProvider,
                provideBusProvider,
                provideOAuthServiceEndpointProvider));
    // Uses the same telemetry inputs as the log-out builder, but it is not passed to the auth
    // controller. It could move later without changing the graph.
    this.provideAuthenticationEventBuilderProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAuthenticationEventBuilderFactory.create(
                builder.authModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Network utilities must be assigned before the global event measures builder, which takes
    // them.
    this.provideNetworkUtilsProvider =
        DoubleCheck.provider(
            DataModule_ProvideNetworkUtilsFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    // The Polaris chain runs in this order: measures builder, endpoint preference, async telemetry
    // client, event manager, and finally the app-launch builder that combines the first and the
    // fourth.
    this.providesGlobalEventMeasuresBuilderProvider =
        DoubleCheck.provider(
            PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory.create(
                builder.polarisModule, provideApplicationContextProvider, provideNetworkUtilsProvider));
    this.provideEndpointPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideEndpointPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // The async telemetry client reads its endpoint from a stored string preference rather than
    // from the current environment. It is cached, so it keeps whatever endpoint value it resolves
    // when first built.
    this.provideAsyncTelemetryClientProvider =
        DoubleCheck.provider(
            PolarisModule_ProvideAsyncTelemetryClientFactory.create(
                builder.polarisModule, provideEndpointPreferenceProvider));
    this.providePolarisEventManagerProvider =
        DoubleCheck.provider(
            PolarisModule_ProvidePolarisEventManagerFactory.create(
                builder.polarisModule, provideAsyncTelemetryClientProvider));
    this.provideAppLaunchPolarisEventBuilderProvider =
        DoubleCheck.provider(
            PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory.create(
                builder.polarisModule,
                providesGlobalEventMeasuresBuilderProvider,
                providePolarisEventManagerProvider));
    // Unscoped, so the endpoint is resolved from the current environment on each call. Its API is
    // also unscoped, but the build-info controller that consumes both is cached, so the controller
    // keeps the API it was given when first built.
    this.provideBuildInfoServiceEndpointProvider =
        AppModule_ProvideBuildInfoServiceEndpointFactory.create(
            builder.appModule, provideCurrentEnvironmentProvider);
    this.provideBuildInfoServiceApiProvider =
        AppModule_ProvideBuildInfoServiceApiFactory.create(
            builder.appModule, provideBuildInfoServiceEndpointProvider);
    // Both the fetch timestamp and the error info are persisted in the shared preferences, so they
    // survive a restart of the process.
    this.provideBuildInfoFetchedTimeStampProvider =
        DoubleCheck.provider(
            DataModule_ProvideBuildInfoFetchedTimeStampFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    this.provideBuildErrorInfoProvider =
        DoubleCheck.provider(
            DataModule_ProvideBuildErrorInfoFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Needs the bus, the build-info API and both preferences above. All of them must be assigned
    // before this line.
    this.provideBuildInfoServiceControllerProvider =
        DoubleCheck.provider(
            AppModule_ProvideBuildInfoServiceControllerFactory.create(
                builder.appModule,
                provideBusProvider,
                provideBuildInfoServiceApiProvider,
                provideBuildInfoFetchedTimeStampProvider,
                provideBuildErrorInfoProvider));
    this.provideLandingPageShownPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideLandingPageShownPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    this.provideOrganizerUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory.create(
                builder.outOfSessionModule));
    this.provideOrganizerPastWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory.create(
                builder.outOfSessionModule));
    // Combines the two organizer session models into one. Because all three are cached, the same
    // upcoming and past instances are shared by every holder of the organizer model.
    this.provideOrganizerModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerModelFactory.create(
                builder.outOfSessionModule,
                provideOrganizerUpcomingWebinarsModelProvider,
                provideOrganizerPastWebinarsModelProvider));
    this.provideAppContainerProvider =
        DoubleCheck.provider(
            ReleaseUiModule_ProvideAppContainerFactory.create(builder.releaseUiModule));
    this.provideFreeTrialEventBuilderProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvideFreeTrialEventBuilderFactory.create(
                builder.telemetryModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // These cached models take only their module. Their relative order is free as long as they
    // stay after any provider that consumes them; none here consumes another.
    this.provideJoinTelemetryModelProvider =
        DoubleCheck.provider(TelemetryModule_ProvideJoinTelemetryModelFactory.create(builder.telemetryModule));
    this.provideHandoutsModelProvider =
        DoubleCheck.provider(OutOfSessionModule_ProvideHandoutsModelFactory.create(builder.outOfSessionModule));
    this.provideOrganizerDetailsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerDetailsModelFactory.create(builder.outOfSessionModule));
    this.provideQAndADetailsForPastSessionsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory.create(builder.outOfSessionModule));
    this.provideSurveyDetailsForPastSessionModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory.create(builder.outOfSessionModule));
    this.provideRecordingsForPastSessionsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory.create(builder.outOfSessionModule));
    this.provideNetworkChangeReceiverProvider =
        DoubleCheck.provider(AppModule_ProvideNetworkChangeReceiverFactory.create(builder.appModule));
    this.provideManualJoinOnboardingShownPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideManualJoinOnboardingShownPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    this.providePostLoginTelemetryInfoModelProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory.create(builder.telemetryModule));
    this.provideCalendarUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory.create(builder.outOfSessionModule));
    this.provideCalendarEventControllerProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideCalendarEventControllerFactory.create(
                builder.outOfSessionModule, provideApplicationContextProvider));
    this.providePermissionHelperProvider =
        DoubleCheck.provider(
            DataModule_ProvidePermissionHelperFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    this.provideAttendeePastWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory.create(builder.outOfSessionModule));
    this.provideAttendeeUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory.create(
                builder.outOfSessionModule));
    // The attendee webinars model wraps the cached past and upcoming models, so those two must be
    // assigned first.
    this.provideAttendeeWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeWebinarsModelFactory.create(
                builder.outOfSessionModule,
                provideAttendeePastWebinarsModelProvider,
                provideAttendeeUpcomingWebinarsModelProvider));
    this.provideJoinParamsModelProvider =
        DoubleCheck.provider(DataModule_ProvideJoinParamsModelFactory.create(builder.dataModule));
    this.provideSignInUiTypeModelProvider =
        DoubleCheck.provider(OutOfSessionModule_ProvideSignInUiTypeModelFactory.create(builder.outOfSessionModule));
    this.provideRegistrationEventBuilderProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvideRegistrationEventBuilderFactory.create(
                builder.telemetryModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Unscoped, so it re-resolves the current environment on each get(). This matches the other
    // service endpoints.
    this.provideWebinarServiceEndpointProvider =
        AppModule_ProvideWebinarServiceEndpointFactory.create(
            builder.appModule, provideCurrentEnvironmentProvider);
    this.provideUninstallOldAppModelProvider =
        DoubleCheck.provider(
            DataModule_ProvideUninstallOldAppModelFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
  }
}
