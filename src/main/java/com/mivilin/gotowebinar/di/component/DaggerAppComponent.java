/*
 * Builds and holds the application's object graph with Dagger. Builder collects module instances
 * and fills in defaults, then the constructor copies the modules and initialize wires every
 * Provider in dependency order without building any object yet. Providers wrapped in DoubleCheck
 * hand out one shared instance per component, while the private get helpers and the bare factories
 * build a fresh object on every call. Each inject method fills an Android class's fields through
 * its MembersInjector. The plus methods open Join, Session, Registration and PostSession
 * subcomponents as inner classes that read the outer providers directly and keep their own
 * per-instance singletons.
 */
package com.mivilin.gotowebinar.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.GoToWebinarApp_MembersInjector;
import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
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
import com.mivilin.gotowebinar.di.AppModule;
import com.mivilin.gotowebinar.di.AppModule_ProvideApplicationContextFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideAttendeeBaseUrlFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceApiFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideBuildInfoServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideFeedbackControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideNetworkChangeReceiverFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideOrganizerJoinControllerFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvidePackageManagerUtilsFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideRegistrationServiceEndPointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideReportingServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideSchedulerProviderFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceEndpointFactory;
import com.mivilin.gotowebinar.di.AppModule_ProvideWebinarServiceUrlFactory;
import com.mivilin.gotowebinar.di.DataModule;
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
import com.mivilin.gotowebinar.di.DataModule_ProvideUniqueIDFactory;
import com.mivilin.gotowebinar.di.EventsModule;
import com.mivilin.gotowebinar.di.EventsModule_ProvideBusFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeProfileModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideAttendeeWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideCalendarEventControllerFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideFaqResponseEventBuilderFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideHandoutsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerDetailsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideOutOfSessionControllerFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSchedulingEventBuilderFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSignInUiTypeModelFactory;
import com.mivilin.gotowebinar.di.OutOfSessionModule_ProvideSurveyDetailsForPastSessionModelFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisModule;
import com.mivilin.gotowebinar.di.PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvideAsyncTelemetryClientFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvidePolarisEventManagerFactory;
import com.mivilin.gotowebinar.di.PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideCrashReporterFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvidePaymentsServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideRegistrationServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideReportingServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAppModule_ProvideWebinarServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideAttendeeServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideIdentityServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideLoginServiceApiFactory;
import com.mivilin.gotowebinar.di.ReleaseAuthModule_ProvideOAuthServiceFactory;
import com.mivilin.gotowebinar.di.ReleaseDataModule;
import com.mivilin.gotowebinar.di.ReleaseDataModule_ProvideAppStateModelFactory;
import com.mivilin.gotowebinar.di.ReleaseDataModule_ProvideMCCLogLevelFactory;
import com.mivilin.gotowebinar.di.ReleaseJoinModule;
import com.mivilin.gotowebinar.di.ReleaseJoinModule_ProvideSessionFactoryFactory;
import com.mivilin.gotowebinar.di.ReleaseSessionModule;
import com.mivilin.gotowebinar.di.ReleaseSessionModule_ProvideHandoutsApiFactory;
import com.mivilin.gotowebinar.di.ReleaseSessionModule_ProvideSurveyApiFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideMixpanelAPIFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory;
import com.mivilin.gotowebinar.di.ReleaseTelemetryModule_ProvideTelemetryFactory;
import com.mivilin.gotowebinar.di.ReleaseUiModule;
import com.mivilin.gotowebinar.di.ReleaseUiModule_ProvideAppContainerFactory;
import com.mivilin.gotowebinar.di.TelemetryModule;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideFreeTrialEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideJoinTelemetryModelFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvidePostLoginEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideRegistrationEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideSurveyEventBuilderFactory;
import com.mivilin.gotowebinar.di.TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory;
import com.mivilin.gotowebinar.di.UiModule;
import com.mivilin.gotowebinar.di.auth.AuthModule;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeAuthPreferenceManagerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeOutOfSessionControllerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAttendeeServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthControllerFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthEnvironmentFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideAuthenticationEventBuilderFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideIdentityServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLogOutEventBuilderFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideLoginServiceEndpointFactory;
import com.mivilin.gotowebinar.di.auth.AuthModule_ProvideOAuthServiceEndpointFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinControllerFactoryFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinFlowEventBuilderFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinNotifierFactory;
import com.mivilin.gotowebinar.di.join.JoinModule_ProvideJoinTimePropertiesFactory;
import com.mivilin.gotowebinar.di.post_session.NPSModule;
import com.mivilin.gotowebinar.di.post_session.NPSModule_ProvideNPSEnvironmentFactory;
import com.mivilin.gotowebinar.di.post_session.NPSModule_ProvideNPSEventBuilderFactory;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.di.registration.RegistrationModule_ProvideRegistrationControllerFactory;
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
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideSessionNotifierFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideShareDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoPushDelegateFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideVideoPushModelFactory;
import com.mivilin.gotowebinar.di.session.SessionModule_ProvideWebinarInfoFactory;
import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;
import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.factory.api.ISessionFactory;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.hardware.api.IAudioDeviceManager;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttentivenessModel;
import com.mivilin.gotowebinar.model.api.IAudioModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IChatModel;
import com.mivilin.gotowebinar.model.api.IHandRaiseModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.mivilin.gotowebinar.model.api.IHeartsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IParticipantModel;
import com.mivilin.gotowebinar.model.api.IPollModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IQAndAModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.model.api.IScreenViewingModel;
import com.mivilin.gotowebinar.model.api.ISessionModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.model.api.ISurveyDetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;
import com.mivilin.gotowebinar.model.api.IVideoModel;
import com.mivilin.gotowebinar.model.api.IVideoPushModel;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.HandoutsApi;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;
import com.mivilin.gotowebinar.networking.api.SurveyApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.notification.api.IJoinNotifier;
import com.mivilin.gotowebinar.notification.api.ISessionNotifier;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.service.JoinService;
import com.mivilin.gotowebinar.service.JoinService_MembersInjector;
import com.mivilin.gotowebinar.service.SessionService;
import com.mivilin.gotowebinar.service.SessionService_MembersInjector;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.activity.AddStaffActivity;
import com.mivilin.gotowebinar.ui.activity.AddStaffActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.AuthActivity;
import com.mivilin.gotowebinar.ui.activity.AuthActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseActivity;
import com.mivilin.gotowebinar.ui.activity.BaseActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity;
import com.mivilin.gotowebinar.ui.activity.HallwayActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.PostSessionActivity;
import com.mivilin.gotowebinar.ui.activity.PostSessionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrationActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity;
import com.mivilin.gotowebinar.ui.activity.ScreenCapturePermissionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.SessionActivity;
import com.mivilin.gotowebinar.ui.activity.SessionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity;
import com.mivilin.gotowebinar.ui.activity.ShareWebinarSetupActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.SplashActivity;
import com.mivilin.gotowebinar.ui.activity.SplashActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.SurveyReportActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity;
import com.mivilin.gotowebinar.ui.activity.UrlLaunchActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarDescriptionActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarDescriptionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarStaffActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarStaffActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarTitleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarTitleActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment;
import com.mivilin.gotowebinar.ui.fragment.AudioFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.CameraViewingFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment;
import com.mivilin.gotowebinar.ui.fragment.ChatFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment;
import com.mivilin.gotowebinar.ui.fragment.HandoutsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.PasswordRequestDialogFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.PollFragment;
import com.mivilin.gotowebinar.ui.fragment.PollFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenCaptureFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment;
import com.mivilin.gotowebinar.ui.fragment.ScreenViewingFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.SurveyFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment;
import com.mivilin.gotowebinar.ui.fragment.VideoPushFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment;
import com.mivilin.gotowebinar.ui.fragment.WaitingRoomFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.mivilin.gotowebinar.ui.fragment.dialog.PhoneNumbersDialogFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver_MembersInjector;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Root component. Apart from the module copies, its state is the provider fields set once in
 * initialize and never reassigned, so every inject call and every subcomponent sees the same
 * provider objects. Objects come into being lazily, on the first get() of a provider or on a
 * helper call made during injection. A component instance is made only through Builder.build,
 * which guarantees that every module field is non-null before initialize runs.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Event bus wrapped in DoubleCheck, so all screens, services, delegates and subcomponents that
   * take it share one Bus instance for this component's lifetime.
   */
  private Provider<Bus> provideBusProvider;

  /**
   * Application context, memoized. It is the root of most of the graph: preferences, telemetry,
   * network utilities, permission helpers and the session audio stack all ask this provider for
   * the context.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Held as the concrete factory and not wrapped in DoubleCheck, so each get() asks
   * ReleaseAuthModule for a new auth preferences manager. It is passed to the telemetry,
   * telemetry-preferences and auth-controller factories as their source of that manager.
   */
  private ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory provideAuthSharedPreferencesManagerProvider;

  /**
   * Telemetry sink, memoized. Every event builder in this file receives this same instance,
   * whether through its provider or through a direct get() in a helper.
   */
  private Provider<ITelemetry> provideTelemetryProvider;

  /**
   * Unwrapped factory used only as an input to the telemetry factory. Injected classes that need
   * the analytics API get a fresh one from getMixpanelAPI instead.
   */
  private ReleaseTelemetryModule_ProvideMixpanelAPIFactory provideMixpanelAPIProvider;

  /**
   * Environment preferences manager, memoized. Every call to getCurrentEnvironmentEnvironment and
   * every get() on the current-environment factory read the environment through this one instance.
   */
  private Provider<IEnvironmentSharedPreferencesManager>
      provideEnvironmentSharedPreferencesManagerProvider;

  /**
   * Not memoized: each get() calls the DataModule method again with the shared preferences
   * manager. The endpoint factories built on it therefore resolve the environment each time they
   * are asked, not once at startup.
   */
  private DataModule_ProvideCurrentEnvironmentFactory provideCurrentEnvironmentProvider;

  /**
   * Unscoped auth environment derived from the current environment. It feeds only the auth
   * controller factory. Activities that inject it directly obtain a fresh value from
   * getIADSSOEnvironment.
   */
  private AuthModule_ProvideAuthEnvironmentFactory provideAuthEnvironmentProvider;

  /**
   * Analytics event manager, memoized. It is built from the single async telemetry client and
   * handed to every Polaris event builder in this component and its subcomponents.
   */
  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  /**
   * Scheduler provider, memoized, so auth and out-of-session controllers and the fragments that
   * subscribe to their results share one scheduler source.
   */
  private Provider<ISchedulerProvider> provideSchedulerProvider;

  /**
   * UI container from ReleaseUiModule, memoized. It is read only by HomeScreenActivity.
   */
  private Provider<AppContainer> provideAppContainerProvider;

  /**
   * App-launch analytics builder, memoized. The same instance goes to SplashActivity and to
   * UrlLaunchActivity through the registration subcomponent.
   */
  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  /**
   * Application state model, memoized. The app object, splash, home screen, webinar-ID fragment,
   * URL launch activity, JoinService and SessionService all hold the same instance, so state
   * written by one is seen by the others.
   */
  private Provider<IAppStateModel> provideAppStateModelProvider;

  /**
   * Async telemetry client, memoized. It is built from the stored endpoint preference, so the
   * preference value at first use decides where this client is configured to send.
   */
  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;

  /**
   * Unwrapped factory: every get() builds a new attendee auth preference manager from the
   * application context.
   */
  private AuthModule_ProvideAttendeeAuthPreferenceManagerFactory provideAttendeeAuthPreferenceManagerProvider;

  /**
   * Memoized attendee past-webinars model. The composite attendee webinars model and
   * AttendeePastWebinarsFragment share this instance.
   */
  private Provider<IAttendeePastWebinarsModel> provideAttendeePastWebinarsModelProvider;

  /**
   * Memoized attendee profile model backed by the shared SharedPreferences. The auth controller,
   * the drawer fragment, past-session summaries, registration screens and the session participant
   * delegate all read this one instance.
   */
  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  /**
   * Memoized attendee upcoming-webinars model, shared by the composite model and
   * AttendeeUpcomingWebinarsFragment.
   */
  private Provider<IAttendeeUpcomingWebinarsModel> provideAttendeeUpcomingWebinarsModelProvider;

  /**
   * Memoized composite attendee model built from the past and upcoming providers, which must be
   * assigned before it in initialize.
   */
  private Provider<IAttendeeWebinarsModel> provideAttendeeWebinarsModelProvider;

  /**
   * Central auth controller, memoized. It is assembled from thirteen providers, covering service
   * APIs, preferences, environment, profile model, logout telemetry, crash reporter, scheduler,
   * bus and OAuth endpoint. The get() on this provider is where these collaborators are first
   * built.
   */
  private Provider<IAuthController> provideAuthControllerProvider;

  /**
   * Memoized authentication analytics builder, shared by SplashActivity, AuthActivity and
   * AttendeeAuthActivity.
   */
  private Provider<AuthenticationEventBuilder> provideAuthenticationEventBuilderProvider;

  /**
   * Memoized string preference for build error info. The build-info controller writes through the
   * same object that splash, home, landing and URL launch screens read.
   */
  private Provider<StringPreference> provideBuildErrorInfoProvider;

  /**
   * Memoized long preference for when build info was last fetched, shared between the build-info
   * controller and the splash and URL launch screens.
   */
  private Provider<LongPreference> provideBuildInfoFetchedTimeStampProvider;

  /**
   * Unwrapped build-info API factory. It is consumed only by the build-info controller factory and
   * is therefore built when that controller is first requested.
   */
  private AppModule_ProvideBuildInfoServiceApiFactory provideBuildInfoServiceApiProvider;

  /**
   * Build-info controller, memoized, so its fetch state is shared across SplashActivity,
   * HomeScreenActivity, LandingPageActivity and UrlLaunchActivity.
   */
  private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;

  /**
   * Unwrapped endpoint factory. Each get() derives the endpoint from the current environment at
   * that moment.
   */
  private AppModule_ProvideBuildInfoServiceEndpointFactory provideBuildInfoServiceEndpointProvider;

  /**
   * Memoized calendar event controller built from the application context, shared by the calendar
   * fragment and the attendee out-of-session controller.
   */
  private Provider<ICalendarEventController> provideCalendarEventControllerProvider;

  /**
   * Memoized calendar upcoming-webinars model. The calendar screens, the attendee upcoming
   * fragment and each attendee out-of-session controller share it.
   */
  private Provider<ICalendarUpcomingWebinarsModel> provideCalendarUpcomingWebinarsModelProvider;

  /**
   * Crash reporter, memoized, shared by the app object, activities, services and most session
   * delegates.
   */
  private Provider<CrashReporterApi> provideCrashReporterProvider;

  /**
   * Memoized string preference, stored in the shared SharedPreferences, from which the async
   * telemetry client is configured.
   */
  private Provider<StringPreference> provideEndpointPreferenceProvider;

  /**
   * Memoized free-trial analytics builder used by home, landing, calendar and free-trial screens.
   */
  private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;

  /**
   * Out-of-session handouts model, typed IHandoutsForPastSessionModel and memoized. It is passed
   * to each out-of-session controller and injected into HandoutsReportActivity, so both see the
   * same loaded handouts data.
   */
  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  /**
   * Unwrapped HTTP authorizer factory provider with no inputs. It is used only by the auth
   * controller factory.
   */
  private ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory provideHttpAuthorizerFactoryProvider;

  /**
   * Unwrapped identity service API, built on the identity endpoint provider, which in turn follows
   * the current environment.
   */
  private ReleaseAuthModule_ProvideIdentityServiceApiFactory provideIdentityServiceApiProvider;

  /**
   * Unwrapped identity endpoint derived from the current-environment provider.
   */
  private AuthModule_ProvideIdentityServiceEndpointFactory provideIdentityServiceEndpointProvider;

  /**
   * Memoized join parameters model. AttendeeAuthActivity and UrlLaunchActivity share it, so
   * parameters set by one are visible to the other.
   */
  private Provider<JoinParamsModel> provideJoinParamsModelProvider;

  /**
   * Memoized join telemetry model. It is injected into home screens and the webinar-ID fragment
   * and is also fed to the join subcomponent's flow event builder, so data gathered before a join
   * reaches the join events.
   */
  private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;

  /**
   * Memoized boolean preference recording whether the landing page was shown. It is read by
   * SplashActivity.
   */
  private Provider<BooleanPreference> provideLandingPageShownPreferenceProvider;

  /**
   * Memoized logout analytics builder. It is an input of the auth controller and must exist before
   * that controller in initialize.
   */
  private Provider<ILogOutEventBuilder> provideLogOutEventBuilderProvider;

  /**
   * Unwrapped login service API on the login endpoint.
   */
  private ReleaseAuthModule_ProvideLoginServiceApiFactory provideLoginServiceApiProvider;

  /**
   * Unwrapped login endpoint derived from the current environment.
   */
  private AuthModule_ProvideLoginServiceEndpointFactory provideLoginServiceEndpointProvider;

  /**
   * Memoized boolean preference for the manual-join onboarding flag, shared by both home screen
   * variants.
   */
  private Provider<BooleanPreference> provideManualJoinOnboardingShownPreferenceProvider;

  /**
   * Memoized network change receiver instance handed to HomeScreenActivity, LandingPageActivity,
   * LoggedInAttendeeHomeScreenActivity and EditCustomDisclaimerActivity.
   */
  private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;

  /**
   * Memoized network utilities built from the context. They are used by analytics measures, audio,
   * attendee fragments and the network change receiver.
   */
  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  /**
   * Unwrapped OAuth endpoint. It is an input of the OAuth service factory and of the auth
   * controller.
   */
  private AuthModule_ProvideOAuthServiceEndpointFactory provideOAuthServiceEndpointProvider;

  /**
   * Unwrapped OAuth service built on the OAuth endpoint provider.
   */
  private ReleaseAuthModule_ProvideOAuthServiceFactory provideOAuthServiceProvider;

  /**
   * Memoized organizer details model, shared by out-of-session controllers and the calendar and
   * attendee upcoming fragments.
   */
  private Provider<IOrganizerDetailsModel> provideOrganizerDetailsModelProvider;

  /**
   * Memoized organizer model composed of the organizer upcoming and past models.
   */
  private Provider<IOrganizerModel> provideOrganizerModelProvider;

  /**
   * Memoized organizer past-sessions model. The organizer model and OrganizerPastSessionsFragment
   * hold the same instance.
   */
  private Provider<IOrganizerPastSessionsModel> provideOrganizerPastWebinarsModelProvider;

  /**
   * Memoized organizer upcoming model. The organizer model and OrganizerUpcomingWebinarsFragment
   * share it.
   */
  private Provider<IOrganizerUpcomingWebinarsModel> provideOrganizerUpcomingWebinarsModelProvider;

  /**
   * Memoized package manager utilities. They are an input of the telemetry preferences manager and
   * are injected into PostSessionActivity.
   */
  private Provider<PackageManagerUtils> providePackageManagerUtilsProvider;

  /**
   * Memoized permission helper, shared by calendar and attendee fragments and by the session audio
   * device manager and audio delegate.
   */
  private Provider<IPermissionHelper> providePermissionHelperProvider;

  /**
   * Memoized post-login telemetry info model shared across organizer and report screens.
   */
  private Provider<IPostLoginTelemetryInfoModel> providePostLoginTelemetryInfoModelProvider;

  /**
   * Memoized Q&A details model for past sessions, given to out-of-session controllers,
   * PastSessionSummaryActivity and both Q&A report fragments.
   */
  private Provider<IQAndADetailsForPastSessionModel> provideQAndADetailsForPastSessionsModelProvider;

  /**
   * Memoized recordings model for past sessions, shared by controllers, RecordingsActivity and
   * PastSessionSummaryActivity.
   */
  private Provider<IRecordingsForPastSessionsModel> provideRecordingsForPastSessionsModelProvider;

  /**
   * Memoized registration analytics builder used by the webinar-ID fragment and
   * RegistrationActivity.
   */
  private Provider<RegistrationEventBuilder> provideRegistrationEventBuilderProvider;

  /**
   * Memoized SharedPreferences from the context. Every preference object and the profile and
   * uninstall models in DataModule and OutOfSessionModule are built on this one instance.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Memoized sign-in UI type model shared by LandingPageActivity and HomeScreenDrawerFragment.
   */
  private Provider<ISignInUiTypeModel> provideSignInUiTypeModelProvider;

  /**
   * Memoized survey details model for past sessions. It is an input of each out-of-session
   * controller.
   */
  private Provider<ISurveyDetailsForPastSessionModel> provideSurveyDetailsForPastSessionModelProvider;

  /**
   * Unscoped like the endpoint factory. The session event builder receives it as a provider and
   * decides when to call get().
   *
   * Held as the concrete factory type rather than a Provider. The join flow's event builder
   * factory takes it as its shared-preferences source.
   */
  private TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory provideTelemetrySharedPreferencesManagerProvider;

  /**
   * Memoized model read only by PostSessionActivity through the post-session subcomponent.
   */
  private Provider<IUninstallOldAppModel> provideUninstallOldAppModelProvider;

  /**
   * Unwrapped webinar service endpoint factory kept as a field because the session subcomponent
   * builds its handouts and survey APIs from it.
   */
  private AppModule_ProvideWebinarServiceEndpointFactory provideWebinarServiceEndpointProvider;

  /**
   * Memoized global analytics measures builder from context and network utilities. Every Polaris
   * event builder in all subcomponents, JoinService and SessionService share it.
   */
  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  /**
   * Module copies used by the private helpers, which call the modules' proxy methods directly
   * instead of going through a provider. The events, Polaris and release UI modules have no field
   * here and are read from the builder only inside initialize.
   */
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
   * The modules are copied before initialize, so the helper methods can read them. initialize
   * itself reads from the builder, whose fields hold the same instances after build filled in
   * defaults.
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
   * Entry point for creating the component. The returned builder starts with every module unset.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new auth preferences manager on every call from ReleaseAuthModule and the shared
   * context. Classes injected through this helper each hold their own manager object.
   */
  private IAuthSharedPreferencesManager getIAuthSharedPreferencesManager() {
    return ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory
        .proxyProvideAuthSharedPreferencesManager(
            releaseAuthModule, provideApplicationContextProvider.get());
  }

  /**
   * Asks DataModule for the environment each time, using the single preferences manager. Every
   * endpoint and URL helper below starts here, so values injected later follow the environment
   * current at that injection.
   */
  private Environment getCurrentEnvironmentEnvironment() {
    return DataModule_ProvideCurrentEnvironmentFactory.proxyProvideCurrentEnvironment(
        dataModule, provideEnvironmentSharedPreferencesManagerProvider.get());
  }

  /**
   * Derives the auth environment from a freshly resolved current environment, producing a new
   * object per call.
   */
  private IADSSOEnvironment getIADSSOEnvironment() {
    return AuthModule_ProvideAuthEnvironmentFactory.proxyProvideAuthEnvironment(
        authModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Builds the analytics API from the context on every call. The telemetry singleton receives its
   * own instance through the unwrapped factory.
   */
  private MixpanelAPI getMixpanelAPI() {
    return ReleaseTelemetryModule_ProvideMixpanelAPIFactory.proxyProvideMixpanelAPI(
        releaseTelemetryModule, provideApplicationContextProvider.get());
  }

  /**
   * Creates a new feedback controller per call from the context and a new auth preferences
   * manager. Classes injected twice through this helper receive two distinct controllers.
   */
  private IFeedbackController getIFeedbackController() {
    return AppModule_ProvideFeedbackControllerFactory.proxyProvideFeedbackController(
        appModule, provideApplicationContextProvider.get(), getIAuthSharedPreferencesManager());
  }

  /**
   * Resolves the webinar service endpoint from the current environment at call time.
   */
  private Endpoint getWebinarServiceEndpointEndpoint() {
    return AppModule_ProvideWebinarServiceEndpointFactory
        .proxyProvideWebinarServiceEndpoint(appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Chains environment, endpoint and API. Each call rebuilds the whole chain, so the API always
   * targets the environment in force when the injecting screen was set up.
   */
  private WebinarServiceApi getWebinarServiceApi() {
    return ReleaseAppModule_ProvideWebinarServiceApiFactory
        .proxyProvideWebinarServiceApi(releaseAppModule, getWebinarServiceEndpointEndpoint());
  }

  /**
   * Reporting service endpoint derived from the current environment at call time.
   */
  private Endpoint getReportingServiceEndpointEndpoint() {
    return AppModule_ProvideReportingServiceEndpointFactory
        .proxyProvideReportingServiceEndpoint(appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * Builds a reporting API over a freshly resolved reporting endpoint on every call.
   */
  private ReportingServiceApi getReportingServiceApi() {
    return ReleaseAppModule_ProvideReportingServiceApiFactory
        .proxyProvideReportingServiceApi(releaseAppModule, getReportingServiceEndpointEndpoint());
  }

  /**
   * Returns a new out-of-session controller on every call, built from fresh webinar and reporting
   * APIs. Its other inputs are the shared singletons: auth controller, past-session models,
   * scheduler and bus. Two screens therefore hold different controller objects that still read and
   * write the same models.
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
   * Webinar service base URL as a string, resolved from the current environment on each call.
   */
  private String getWebinarServiceUrlString() {
    return AppModule_ProvideWebinarServiceUrlFactory.proxyProvideWebinarServiceUrl(
        appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * New attendee auth preference manager per call, built from the shared context.
   */
  private IAttendeeAuthPreferenceManager getIAttendeeAuthPreferenceManager() {
    return AuthModule_ProvideAttendeeAuthPreferenceManagerFactory
        .proxyProvideAttendeeAuthPreferenceManager(authModule, provideApplicationContextProvider.get());
  }

  /**
   * New telemetry preferences manager per call. It combines the context, a new auth preferences
   * manager, a new attendee preference manager and the shared package manager utilities.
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
   * New scheduling event builder per call, pairing the telemetry singleton with a fresh telemetry
   * preferences manager.
   */
  private SchedulingEventBuilder getSchedulingEventBuilder() {
    return OutOfSessionModule_ProvideSchedulingEventBuilderFactory
        .proxyProvideSchedulingEventBuilder(
            outOfSessionModule,
            provideTelemetryProvider.get(),
            getTelemetrySharedPreferencesManager());
  }

  /**
   * New post-login event builder per call over the shared telemetry and a fresh preferences
   * manager.
   */
  private PostLoginEventBuilder getPostLoginEventBuilder() {
    return TelemetryModule_ProvidePostLoginEventBuilderFactory.proxyProvidePostLoginEventBuilder(
        telemetryModule, provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
  }

  /**
   * Attendee base URL string from the current environment. It is injected only into
   * RecordingsActivity.
   */
  private String getAttendeeBaseUrlString() {
    return AppModule_ProvideAttendeeBaseUrlFactory.proxyProvideAttendeeBaseUrl(
        appModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * New FAQ response event builder per call, used only by TopFaqsActivity.
   */
  private FaqResponseEventBuilder getFaqResponseEventBuilder() {
    return OutOfSessionModule_ProvideFaqResponseEventBuilderFactory
        .proxyProvideFaqResponseEventBuilder(
            outOfSessionModule,
            provideTelemetryProvider.get(),
            getTelemetrySharedPreferencesManager());
  }

  /**
   * OAuth endpoint resolved from the current environment per call. AttendeeAuthActivity receives
   * this value directly.
   */
  private Endpoint getOAuthServiceEndpointEndpoint() {
    return AuthModule_ProvideOAuthServiceEndpointFactory.proxyProvideOAuthServiceEndpoint(
        authModule, getCurrentEnvironmentEnvironment());
  }

  /**
   * New analytics people API per call from the context, used by AttendeeAuthActivity and
   * LandingPageActivity.
   */
  private MixpanelAPI.People getPeople() {
    return ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory.proxyProvideMixpanelPeopleApi(
        releaseTelemetryModule, provideApplicationContextProvider.get());
  }

  /**
   * New organizer join controller per call from the context, a fresh webinar API, the webinar
   * service URL, the shared auth controller and the bus.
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
   * Attendee service endpoint derived from the current environment per call.
   */
  private Endpoint getAttendeeServiceEndpointEndpoint() {
    return AuthModule_ProvideAttendeeServiceEndpointFactory.proxyProvideAttendeeServiceEndpoint(
        authModule, getCurrentEnvironmentEnvironment());
  }

    /**
     * Builds the registration service API on a freshly resolved registration endpoint.
     */
    private RegistrationServiceApi getRegistrationServiceApi() {
        return ReleaseAppModule_ProvideRegistrationServiceApiFactory.proxyProvideRegistrationServiceApi(releaseAppModule,
                getRegistrationServiceEndpointEndpoint());
    }

    /**
     * New delete-app dialog event builder per call, used only by PostSessionActivity.
     */
    private DeleteAppDialogEventBuilder getDeleteAppDialogEventBuilder() {
        return TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory.proxyProvideDeleteAppDialogEventBuilder(telemetryModule,
                provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
    }

    /**
     * New survey event builder per call, used only by PostSessionActivity.
     */
    private SurveyEventBuilder getSurveyEventBuilder() {
        return TelemetryModule_ProvideSurveyEventBuilderFactory.proxyProvideSurveyEventBuilder(telemetryModule,
                provideTelemetryProvider.get(), getTelemetrySharedPreferencesManager());
    }

    /**
     * New attendee out-of-session controller per call, built from three freshly built service APIs
     * (attendee, webinar, registration). The auth controller, calendar event controller, calendar
     * model and scheduler come from shared singletons.
     */
    private IAttendeeOutOfSessionController getIAttendeeOutOfSessionController() {
        return AuthModule_ProvideAttendeeOutOfSessionControllerFactory.proxyProvideAttendeeOutOfSessionController(authModule,
                getAttendeeServiceApi(), getWebinarServiceApi(), getRegistrationServiceApi(),
                provideAuthControllerProvider.get(), provideCalendarEventControllerProvider.get(),
                provideCalendarUpcomingWebinarsModelProvider.get(), provideSchedulerProvider.get());
    }

    /**
     * Asks DataModule for the unique ID string on every call, passing the shared context. It is
     * used by the join controller factory.
     */
    private String getUniqueIDString() {
        return DataModule_ProvideUniqueIDFactory.proxyProvideUniqueID(dataModule,
                provideApplicationContextProvider.get());
    }

    /**
     * Builds the payments API on the registration service endpoint, the same endpoint
     * getRegistrationServiceApi uses.
     */
    private PaymentsServiceApi getPaymentsServiceApi() {
        return ReleaseAppModule_ProvidePaymentsServiceApiFactory.proxyProvidePaymentsServiceApi(releaseAppModule,
                getRegistrationServiceEndpointEndpoint());
    }

    /**
     * Builds the attendee service API over a freshly resolved attendee endpoint.
     */
    private AttendeeServiceApi getAttendeeServiceApi() {
        return ReleaseAuthModule_ProvideAttendeeServiceApiFactory.proxyProvideAttendeeServiceApi(releaseAuthModule,
                getAttendeeServiceEndpointEndpoint());
    }

    /**
     * Registration service endpoint from the current environment per call. Both the registration
     * and payments APIs start here.
     */
    private Endpoint getRegistrationServiceEndpointEndpoint() {
        return AppModule_ProvideRegistrationServiceEndPointFactory.proxyProvideRegistrationServiceEndPoint(appModule,
                getCurrentEnvironmentEnvironment());
    }

  /**
   * Runs once from the constructor. Each create call receives whatever provider the named field
   * holds at that moment, so a field must be assigned above any create that reads it. Assigning a
   * dependency below its user would pass null into the factory. No get() happens here, so building
   * the component does no module work beyond storing providers.
   */
  private void initialize(final Builder builder) {
    // No dependencies, so its position is free. The DoubleCheck wrapper delays the module call
    // until the first injection that needs it.
    this.provideAppStateModelProvider =
        DoubleCheck.provider(
            ReleaseDataModule_ProvideAppStateModelFactory.create(builder.releaseDataModule));
    // Crash reporter from ReleaseAppModule. It is memoized, and the session subcomponent later
    // reads this same provider for its delegates.
    this.provideCrashReporterProvider =
        DoubleCheck.provider(
            ReleaseAppModule_ProvideCrashReporterFactory.create(builder.releaseAppModule));
    // Assigned before everything that needs a context. Moving it lower would hand null to the
    // shared-preferences, auth, telemetry and utility factories created below.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationContextFactory.create(builder.appModule));
    // Depends on the context provider above. Every preference and profile provider further down
    // depends on this one in turn.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            DataModule_ProvideSharedPreferencesFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    // Depends on shared preferences. It is memoized so that the unscoped environment provider
    // always consults one manager.
    this.provideEnvironmentSharedPreferencesManagerProvider =
        DoubleCheck.provider(
            DataModule_ProvideEnvironmentSharedPreferencesManagerFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Left unwrapped deliberately in the graph: the identity, login, OAuth, auth environment,
    // build info and webinar endpoint factories below all take this provider and re-resolve the
    // environment whenever they are asked.
    this.provideCurrentEnvironmentProvider =
        DataModule_ProvideCurrentEnvironmentFactory.create(
            builder.dataModule, provideEnvironmentSharedPreferencesManagerProvider);
    // Identity endpoint, then the API that wraps it. Both are unscoped, so each auth controller
    // construction would see the current environment.
    this.provideIdentityServiceEndpointProvider =
        AuthModule_ProvideIdentityServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    this.provideIdentityServiceApiProvider =
        ReleaseAuthModule_ProvideIdentityServiceApiFactory.create(
            builder.releaseAuthModule, provideIdentityServiceEndpointProvider);
    // Login endpoint and its service API follow the same endpoint-then-API order as identity.
    this.provideLoginServiceEndpointProvider =
        AuthModule_ProvideLoginServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    this.provideLoginServiceApiProvider =
        ReleaseAuthModule_ProvideLoginServiceApiFactory.create(
            builder.releaseAuthModule, provideLoginServiceEndpointProvider);
    // The OAuth endpoint provider is passed both to the OAuth service factory and, separately, to
    // the auth controller.
    this.provideOAuthServiceEndpointProvider =
        AuthModule_ProvideOAuthServiceEndpointFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    this.provideOAuthServiceProvider =
        ReleaseAuthModule_ProvideOAuthServiceFactory.create(
            builder.releaseAuthModule, provideOAuthServiceEndpointProvider);
    // Unscoped auth preferences manager. It is needed by telemetry, telemetry preferences and the
    // auth controller, all created below.
    this.provideAuthSharedPreferencesManagerProvider =
        ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory.create(
            builder.releaseAuthModule, provideApplicationContextProvider);
    // Unscoped attendee auth preference manager with the same three consumers as the auth
    // preferences manager.
    this.provideAttendeeAuthPreferenceManagerProvider =
        AuthModule_ProvideAttendeeAuthPreferenceManagerFactory.create(
            builder.authModule, provideApplicationContextProvider);
    // Auth environment built on the unscoped current environment, so it re-derives per get().
    this.provideAuthEnvironmentProvider =
        AuthModule_ProvideAuthEnvironmentFactory.create(
            builder.authModule, provideCurrentEnvironmentProvider);
    // Authorizer factory with no inputs besides the module.
    this.provideHttpAuthorizerFactoryProvider =
        ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory.create(builder.releaseAuthModule);
    // Profile model over shared preferences, memoized. It must precede the auth controller and is
    // later read by the session participant delegate.
    this.provideAttendeeProfileModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeProfileModelFactory.create(
                builder.outOfSessionModule, provideSharedPreferencesProvider));
    // Unwrapped analytics API factory, used only as an input to the telemetry provider below.
    this.provideMixpanelAPIProvider =
        ReleaseTelemetryModule_ProvideMixpanelAPIFactory.create(
            builder.releaseTelemetryModule, provideApplicationContextProvider);
    // Telemetry singleton over the analytics API, both auth preference managers and the context.
    // All inputs are assigned above.
    this.provideTelemetryProvider =
        DoubleCheck.provider(
            ReleaseTelemetryModule_ProvideTelemetryFactory.create(
                builder.releaseTelemetryModule,
                provideMixpanelAPIProvider,
                provideAuthSharedPreferencesManagerProvider,
                provideAttendeeAuthPreferenceManagerProvider,
                provideApplicationContextProvider));
    // Must precede the telemetry preferences manager, which takes it as its fourth input.
    this.providePackageManagerUtilsProvider =
        DoubleCheck.provider(
            AppModule_ProvidePackageManagerUtilsFactory.create(
                builder.appModule, provideApplicationContextProvider));
    // Unwrapped, so each consumer get() yields a fresh manager. It must exist before the logout,
    // authentication, free-trial and registration builders created below.
    this.provideTelemetrySharedPreferencesManagerProvider =
        TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory.create(
            builder.telemetryModule,
            provideApplicationContextProvider,
            provideAuthSharedPreferencesManagerProvider,
            provideAttendeeAuthPreferenceManagerProvider,
            providePackageManagerUtilsProvider);
    // Logout event builder, memoized. It needs both telemetry providers above and must be ready
    // before the auth controller that consumes it.
    this.provideLogOutEventBuilderProvider =
        DoubleCheck.provider(
            AuthModule_ProvideLogOutEventBuilderFactory.create(
                builder.authModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Scheduler provider with no inputs. It is placed before the auth controller, which takes it.
    this.provideSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideSchedulerProviderFactory.create(builder.appModule));
    // The events module is read from the builder because no component field keeps a copy.
    this.provideBusProvider =
        DoubleCheck.provider(EventsModule_ProvideBusFactory.create(builder.eventsModule));
    // Every one of the thirteen inputs is assigned above this line. DoubleCheck ensures the
    // controller is constructed once, on the first injection that asks for it.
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
    // Authentication event builder over telemetry and the unscoped telemetry preferences manager.
    this.provideAuthenticationEventBuilderProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAuthenticationEventBuilderFactory.create(
                builder.authModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Network utilities must precede the global analytics measures builder below.
    this.provideNetworkUtilsProvider =
        DoubleCheck.provider(
            DataModule_ProvideNetworkUtilsFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    // The Polaris module comes from the builder. The builder's build method guarantees it is
    // non-null by this point.
    this.providesGlobalEventMeasuresBuilderProvider =
        DoubleCheck.provider(
            PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory.create(
                builder.polarisModule, provideApplicationContextProvider, provideNetworkUtilsProvider));
    // Endpoint preference must be assigned before the async telemetry client that reads it.
    this.provideEndpointPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideEndpointPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Async telemetry client over the endpoint preference, memoized. It is the only input of the
    // event manager below.
    this.provideAsyncTelemetryClientProvider =
        DoubleCheck.provider(
            PolarisModule_ProvideAsyncTelemetryClientFactory.create(
                builder.polarisModule, provideEndpointPreferenceProvider));
    // Event manager depends on the client just assigned. It must precede every Polaris event
    // builder, including those created later in subcomponents.
    this.providePolarisEventManagerProvider =
        DoubleCheck.provider(
            PolarisModule_ProvidePolarisEventManagerFactory.create(
                builder.polarisModule, provideAsyncTelemetryClientProvider));
    // App-launch builder combining the global measures and the event manager, both assigned above.
    this.provideAppLaunchPolarisEventBuilderProvider =
        DoubleCheck.provider(
            PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory.create(
                builder.polarisModule,
                providesGlobalEventMeasuresBuilderProvider,
                providePolarisEventManagerProvider));
    // Build-info endpoint, then its API, both unwrapped and ordered so the API factory receives a
    // non-null endpoint provider.
    this.provideBuildInfoServiceEndpointProvider =
        AppModule_ProvideBuildInfoServiceEndpointFactory.create(
            builder.appModule, provideCurrentEnvironmentProvider);
    this.provideBuildInfoServiceApiProvider =
        AppModule_ProvideBuildInfoServiceApiFactory.create(
            builder.appModule, provideBuildInfoServiceEndpointProvider);
    // Timestamp and error preferences must precede the build-info controller that takes both.
    this.provideBuildInfoFetchedTimeStampProvider =
        DoubleCheck.provider(
            DataModule_ProvideBuildInfoFetchedTimeStampFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    this.provideBuildErrorInfoProvider =
        DoubleCheck.provider(
            DataModule_ProvideBuildErrorInfoFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Build-info controller, memoized, wired to the bus, the unscoped API provider and the two
    // preferences.
    this.provideBuildInfoServiceControllerProvider =
        DoubleCheck.provider(
            AppModule_ProvideBuildInfoServiceControllerFactory.create(
                builder.appModule,
                provideBusProvider,
                provideBuildInfoServiceApiProvider,
                provideBuildInfoFetchedTimeStampProvider,
                provideBuildErrorInfoProvider));
    // Landing-page-shown flag over shared preferences.
    this.provideLandingPageShownPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideLandingPageShownPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Upcoming and past organizer models are assigned first because the organizer model below
    // composes them.
    this.provideOrganizerUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory.create(
                builder.outOfSessionModule));
    this.provideOrganizerPastWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory.create(
                builder.outOfSessionModule));
    // Composite organizer model. Its two inputs are the memoized providers just above, so the
    // composite and the fragments share the same child models.
    this.provideOrganizerModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideOrganizerModelFactory.create(
                builder.outOfSessionModule,
                provideOrganizerUpcomingWebinarsModelProvider,
                provideOrganizerPastWebinarsModelProvider));
    // The release UI module is read from the builder, as it has no component field.
    this.provideAppContainerProvider =
        DoubleCheck.provider(
            ReleaseUiModule_ProvideAppContainerFactory.create(builder.releaseUiModule));
    // Free-trial event builder over telemetry and the unscoped telemetry preferences manager.
    this.provideFreeTrialEventBuilderProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvideFreeTrialEventBuilderFactory.create(
                builder.telemetryModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Join telemetry model with no inputs. The join subcomponent later reads this provider for its
    // flow event builder.
    this.provideJoinTelemetryModelProvider =
        DoubleCheck.provider(TelemetryModule_ProvideJoinTelemetryModelFactory.create(builder.telemetryModule));
    // Past-session models with no inputs. These are the providers whose get() results are passed
    // into each out-of-session controller.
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
    // Network change receiver with no inputs besides the app module.
    this.provideNetworkChangeReceiverProvider =
        DoubleCheck.provider(AppModule_ProvideNetworkChangeReceiverFactory.create(builder.appModule));
    // Manual-join onboarding flag over shared preferences.
    this.provideManualJoinOnboardingShownPreferenceProvider =
        DoubleCheck.provider(
            DataModule_ProvideManualJoinOnboardingShownPreferenceFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
    // Post-login telemetry info model with no inputs.
    this.providePostLoginTelemetryInfoModelProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory.create(builder.telemetryModule));
    // Calendar upcoming model and calendar event controller. Both are inputs of the attendee
    // out-of-session controller helper.
    this.provideCalendarUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory.create(builder.outOfSessionModule));
    this.provideCalendarEventControllerProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideCalendarEventControllerFactory.create(
                builder.outOfSessionModule, provideApplicationContextProvider));
    // Permission helper over the context. The session subcomponent passes this provider into its
    // audio device manager and audio delegate.
    this.providePermissionHelperProvider =
        DoubleCheck.provider(
            DataModule_ProvidePermissionHelperFactory.create(
                builder.dataModule, provideApplicationContextProvider));
    // Past and upcoming attendee models are assigned before the composite model that takes them
    // both.
    this.provideAttendeePastWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeePastWebinarsModelFactory.create(builder.outOfSessionModule));
    this.provideAttendeeUpcomingWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory.create(
                builder.outOfSessionModule));
    this.provideAttendeeWebinarsModelProvider =
        DoubleCheck.provider(
            OutOfSessionModule_ProvideAttendeeWebinarsModelFactory.create(
                builder.outOfSessionModule,
                provideAttendeePastWebinarsModelProvider,
                provideAttendeeUpcomingWebinarsModelProvider));
    // Join parameters model with no inputs.
    this.provideJoinParamsModelProvider =
        DoubleCheck.provider(DataModule_ProvideJoinParamsModelFactory.create(builder.dataModule));
    // Sign-in UI type model with no inputs.
    this.provideSignInUiTypeModelProvider =
        DoubleCheck.provider(OutOfSessionModule_ProvideSignInUiTypeModelFactory.create(builder.outOfSessionModule));
    // Registration event builder over telemetry and the telemetry preferences manager.
    this.provideRegistrationEventBuilderProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvideRegistrationEventBuilderFactory.create(
                builder.telemetryModule,
                provideTelemetryProvider,
                provideTelemetrySharedPreferencesManagerProvider));
    // Its position late in the method is fine because it is read only by the session subcomponent,
    // which can only be created after this method has returned.
    this.provideWebinarServiceEndpointProvider =
        AppModule_ProvideWebinarServiceEndpointFactory.create(
            builder.appModule, provideCurrentEnvironmentProvider);
    // Uninstall model over shared preferences. It is read only from the post-session subcomponent.
    this.provideUninstallOldAppModelProvider =
        DoubleCheck.provider(
            DataModule_ProvideUninstallOldAppModelFactory.create(
                builder.dataModule, provideSharedPreferencesProvider));
  }

    /**
     * Each public inject method forwards to a private helper that sets fields and returns the same
     * instance. Callers ignore that return value.
     */
    @Override
    public void inject(GoToWebinarApp goToWebinarApp) {
        injectGoToWebinarApp(goToWebinarApp);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(AuthActivity authActivity) {
        injectAuthActivity(authActivity);
    }

    @Override
    public void inject(HomeScreenActivity homeScreenActivity) {
        injectHomeScreenActivity(homeScreenActivity);
    }

    @Override
    public void inject(OrganizerHomeScreenActivity organizerHomeScreenActivity) {
        injectOrganizerHomeScreenActivity(organizerHomeScreenActivity);
    }

    @Override
    public void inject(WebinarStaffActivity webinarStaffActivity) {
        injectWebinarStaffActivity(webinarStaffActivity);
    }

    @Override
    public void inject(AddStaffActivity addStaffActivity) {
        injectAddStaffActivity(addStaffActivity);
    }

    @Override
    public void inject(WebinarTitleActivity webinarTitleActivity) {
        injectWebinarTitleActivity(webinarTitleActivity);
    }

    @Override
    public void inject(WebinarDescriptionActivity webinarDescriptionActivity) {
        injectWebinarDescriptionActivity(webinarDescriptionActivity);
    }

    @Override
    public void inject(WebinarLocaleActivity webinarLocaleActivity) {
        injectWebinarLocaleActivity(webinarLocaleActivity);
    }

    @Override
    public void inject(ScheduleWebinarActivity scheduleWebinarActivity) {
        injectScheduleWebinarActivity(scheduleWebinarActivity);
    }

    @Override
    public void inject(RegistrantListActivity registrantListActivity) {
        injectRegistrantListActivity(registrantListActivity);
    }

    @Override
    public void inject(QAndAReportActivity qAndAReportActivity) {
        injectQAndAReportActivity(qAndAReportActivity);
    }

    @Override
    public void inject(HandoutsReportActivity handoutsReportActivity) {
        injectHandoutsReportActivity(handoutsReportActivity);
    }

    @Override
    public void inject(ScheduleEditMultipleWebinarActivity scheduleEditMultipleWebinarActivity) {
        injectScheduleEditMultipleWebinarActivity(scheduleEditMultipleWebinarActivity);
    }

    @Override
    public void inject(RecordingsActivity recordingsActivity) {
        injectRecordingsActivity(recordingsActivity);
    }

    @Override
    public void inject(CalendarUpcomingWebinarDetailsActivity calendarUpcomingWebinarDetailsActivity) {
        injectCalendarUpcomingWebinarDetailsActivity(calendarUpcomingWebinarDetailsActivity);
    }

    @Override
    public void inject(CalendarUpcomingWebinarsFragment fragment) {
        injectCalendarUpcomingWebinarsFragment(fragment);
    }

    @Override
    public void inject(PastSessionSummaryActivity pastSessionSummaryActivity) {
        injectPastSessionSummaryActivity(pastSessionSummaryActivity);
    }

    @Override
    public void inject(SurveyReportActivity surveyReportActivity) {
        injectSurveyReportActivity(surveyReportActivity);
    }

    @Override
    public void inject(TopFaqsActivity topFaqsActivity) {
        injectTopFaqsActivity(topFaqsActivity);
    }

    @Override
    public void inject(AttendeeAuthActivity attendeeAuthActivity) {
        injectAttendeeAuthActivity(attendeeAuthActivity);
    }

    @Override
    public void inject(LandingPageActivity landingPageActivity) {
        injectLandingPageActivity(landingPageActivity);
    }

    @Override
    public void inject(LoggedInAttendeeHomeScreenActivity loggedInAttendeeHomeScreenActivity) {
        injectLoggedInAttendeeHomeScreenActivity(loggedInAttendeeHomeScreenActivity);
    }

    /**
     * Sets only the bus on a bare BaseActivity. Subclasses use their own overloads, which also set
     * the bus along with their other fields.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(BaseDrawerActivity baseDrawerActivity) {
        injectBaseDrawerActivity(baseDrawerActivity);
    }

    /**
     * Sets only the bus field that BaseFragment declares.
     */
    @Override
    public void inject(BaseFragment baseFragment) {
        injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(HomeScreenDrawerFragment homeScreenDrawerFragment) {
        injectHomeScreenDrawerFragment(homeScreenDrawerFragment);
    }

    @Override
    public void inject(WebinarIdFragment webinarIdFragment) {
        injectWebinarIdFragment(webinarIdFragment);
    }

    @Override
    public void inject(OrganizerPastSessionsFragment organizerPastSessionsFragment) {
        injectOrganizerPastSessionsFragment(organizerPastSessionsFragment);
    }

    @Override
    public void inject(OrganizerUpcomingWebinarsFragment organizerUpcomingWebinarsFragment) {
        injectOrganizerUpcomingWebinarsFragment(organizerUpcomingWebinarsFragment);
    }

    @Override
    public void inject(QAndAReportAnsweredQuestionsFragment qAndAReportAnsweredQuestionsFragment) {
        injectQAndAReportAnsweredQuestionsFragment(qAndAReportAnsweredQuestionsFragment);
    }

    @Override
    public void inject(QAndAReportUnAnsweredQuestionsFragment qAndAReportUnAnsweredQuestionsFragment) {
        injectQAndAReportUnAnsweredQuestionsFragment(qAndAReportUnAnsweredQuestionsFragment);
    }

    @Override
    public void inject(AttendeeUpcomingWebinarsFragment fragment) {
        injectAttendeeUpcomingWebinarsFragment(fragment);
    }

    @Override
    public void inject(AttendeePastWebinarsFragment fragment) {
        injectAttendeePastWebinarsFragment(fragment);
    }

    @Override
    public void inject(AttendeePastSessionSummaryActivity activity) {
        injectAttendeePastSessionSummaryActivity(activity);
    }

    @Override
    public void inject(StartFreeTrialActivity startFreeTrialActivity) {
        injectStartFreeTrialActivity(startFreeTrialActivity);
    }

    /**
     * Fills the receiver's bus and network utilities. It acts on whatever receiver instance is
     * passed in, which need not be the memoized one from the provider.
     */
    @Override
    public void inject(NetworkChangeReceiver networkChangeReceiver) {
        injectNetworkChangeReceiver(networkChangeReceiver);
    }

    @Override
    public void inject(EditCustomDisclaimerActivity editCustomDisclaimerActivity) {
        injectEditCustomDisclaimerActivity(editCustomDisclaimerActivity);
    }

    /**
     * Each call creates a new join subcomponent. Its DoubleCheck providers memoize per
     * subcomponent, so join-scoped objects are fresh per call while root singletons stay shared.
     */
    @Override
    public JoinComponent plus(JoinModule joinModule) {
        return new JoinComponentImpl(joinModule);
    }

    /**
     * Each call yields an independent session graph. SessionService, SessionActivity and the
     * feature fragments share session models and delegates only when injected from the same
     * returned instance.
     */
    @Override
    public SessionComponent plus(SessionModule sessionModule) {
        return new SessionComponentImpl(sessionModule);
    }

    /**
     * Registration subcomponent with no providers of its own. Every object it injects is either a
     * root singleton or rebuilt per injection.
     */
    @Override
    public RegistrationComponent plus(RegistrationModule registrationModule) {
        return new RegistrationComponentImpl(registrationModule);
    }

    /**
     * Each call creates a post-session subcomponent with its own memoized NPS event builder.
     */
    @Override
    public PostSessionComponent plus(NPSModule npsModule) {
        return new PostSessionComponentImpl(npsModule);
    }

    /**
     * The log level is obtained by calling ReleaseDataModule directly, so it is recomputed for
     * each injection instead of being memoized.
     */
    private GoToWebinarApp injectGoToWebinarApp(GoToWebinarApp instance) {
        GoToWebinarApp_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        GoToWebinarApp_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        GoToWebinarApp_MembersInjector.injectMccLogLevel(instance, ReleaseDataModule_ProvideMCCLogLevelFactory.proxyProvideMCCLogLevel(releaseDataModule));
        return instance;
    }

    /**
     * Splash receives the shared auth controller, build-info controller and preferences that the
     * landing and URL launch screens also read. Only the auth preferences manager is newly built
     * here.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        SplashActivity_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        SplashActivity_MembersInjector.injectAuthSharedPreferencesManager(instance, getIAuthSharedPreferencesManager());
        SplashActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
        SplashActivity_MembersInjector.injectAuthenticationEventBuilder(instance, provideAuthenticationEventBuilderProvider.get());
        SplashActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        SplashActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
        SplashActivity_MembersInjector.injectBuildInfoController(instance, provideBuildInfoServiceControllerProvider.get());
        SplashActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        SplashActivity_MembersInjector.injectBuildInfoFetchedTimeStamp(instance, provideBuildInfoFetchedTimeStampProvider.get());
        SplashActivity_MembersInjector.injectBuildErrorInfo(instance, provideBuildErrorInfoProvider.get());
        SplashActivity_MembersInjector.injectLandingPageShownPref(instance, provideLandingPageShownPreferenceProvider.get());
        SplashActivity_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
        return instance;
    }

    /**
     * The auth environment and analytics API are built fresh for this activity. The remaining four
     * values are shared singletons.
     */
    private AuthActivity injectAuthActivity(AuthActivity instance) {
        AuthActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
        AuthActivity_MembersInjector.injectAuthEnvironment(instance, getIADSSOEnvironment());
        AuthActivity_MembersInjector.injectAuthenticationEventBuilder(instance, provideAuthenticationEventBuilderProvider.get());
        AuthActivity_MembersInjector.injectOrganizerModel(instance, provideOrganizerModelProvider.get());
        AuthActivity_MembersInjector.injectMixpanel(instance, getMixpanelAPI());
        AuthActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        return instance;
    }

    /**
     * The BaseActivity and BaseDrawerActivity injectors fill the superclass fields before this
     * class's own. getIFeedbackController is called twice, so the drawer field and this class's
     * field hold two distinct controllers.
     */
    private HomeScreenActivity injectHomeScreenActivity(HomeScreenActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
        HomeScreenActivity_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        HomeScreenActivity_MembersInjector.injectAppContainer(instance, provideAppContainerProvider.get());
        HomeScreenActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        HomeScreenActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());
        HomeScreenActivity_MembersInjector.injectJoinTelemetryModel(instance, provideJoinTelemetryModelProvider.get());
        HomeScreenActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
        // A new out-of-session controller for this screen, sharing the root models with every
        // other controller.
        HomeScreenActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        HomeScreenActivity_MembersInjector.injectWebinarServiceUrl(instance,
                getWebinarServiceUrlString());
        HomeScreenActivity_MembersInjector.injectNetworkChangeReceiver(instance,
                provideNetworkChangeReceiverProvider.get());
        HomeScreenActivity_MembersInjector.injectBuildInfoController(instance,
                provideBuildInfoServiceControllerProvider.get());
        HomeScreenActivity_MembersInjector.injectBuildErrorInfo(instance,
                provideBuildErrorInfoProvider.get());
        HomeScreenActivity_MembersInjector.injectAuthController(instance,
                provideAuthControllerProvider.get());
        HomeScreenActivity_MembersInjector.injectManualJoinOnBoardingShown(instance,
                provideManualJoinOnboardingShownPreferenceProvider.get());
        return instance;
    }

    /**
     * Same base-first pattern as the home screen. The two preference managers are newly built
     * here, while the organizer model is the shared composite.
     */
    private OrganizerHomeScreenActivity injectOrganizerHomeScreenActivity(
            OrganizerHomeScreenActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
        OrganizerHomeScreenActivity_MembersInjector.injectCrashReporterApi(instance,
                provideCrashReporterProvider.get());
        OrganizerHomeScreenActivity_MembersInjector.injectAuthController(instance,
                provideAuthControllerProvider.get());
        OrganizerHomeScreenActivity_MembersInjector.injectAppStateModel(instance,
                provideAppStateModelProvider.get());
        OrganizerHomeScreenActivity_MembersInjector.injectJoinTelemetryModel(instance,
                provideJoinTelemetryModelProvider.get());
        OrganizerHomeScreenActivity_MembersInjector.injectWebinarServiceUrl(instance,
                getWebinarServiceUrlString());
        OrganizerHomeScreenActivity_MembersInjector.injectFeedbackController(instance,
                getIFeedbackController());
        OrganizerHomeScreenActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance,
                providePostLoginTelemetryInfoModelProvider.get());
        OrganizerHomeScreenActivity_MembersInjector.injectAuthSharedPreferencesManager(instance,
                getIAuthSharedPreferencesManager());
        OrganizerHomeScreenActivity_MembersInjector.injectAttendeeAuthPreferenceManager(instance,
                getIAttendeeAuthPreferenceManager());
        OrganizerHomeScreenActivity_MembersInjector.injectOrganizerModel(instance,
                provideOrganizerModelProvider.get());
        return instance;
    }

    /**
     * Staff screen. The out-of-session controller and both event builders are newly built. The
     * post-login info model is shared.
     */
    private WebinarStaffActivity injectWebinarStaffActivity(WebinarStaffActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        WebinarStaffActivity_MembersInjector.injectFeedbackController(instance,
                getIFeedbackController());
        WebinarStaffActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        WebinarStaffActivity_MembersInjector.injectSchedulingEventBuilder(instance,
                getSchedulingEventBuilder());
        WebinarStaffActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());
        WebinarStaffActivity_MembersInjector.injectPostLoginEventBuilder(instance,
                getPostLoginEventBuilder());
        return instance;
    }

    /**
     * Every schedule-editing screen below follows the same shape: bus first, then a fresh
     * out-of-session controller and a fresh scheduling event builder.
     */
    private AddStaffActivity injectAddStaffActivity(AddStaffActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        AddStaffActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        AddStaffActivity_MembersInjector.injectSchedulingEventBuilder(instance,
                getSchedulingEventBuilder());
        return instance;
    }

    private WebinarTitleActivity injectWebinarTitleActivity(WebinarTitleActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        WebinarTitleActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        WebinarTitleActivity_MembersInjector.injectSchedulingEventBuilder(instance,
                getSchedulingEventBuilder());
        return instance;
    }

    private WebinarDescriptionActivity injectWebinarDescriptionActivity(
            WebinarDescriptionActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        WebinarDescriptionActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        WebinarDescriptionActivity_MembersInjector.injectSchedulingEventBuilder(instance,
                getSchedulingEventBuilder());
        return instance;
    }

  private WebinarLocaleActivity injectWebinarLocaleActivity(
      WebinarLocaleActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    WebinarLocaleActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    WebinarLocaleActivity_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    return instance;
  }

  private ScheduleWebinarActivity injectScheduleWebinarActivity(
      ScheduleWebinarActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    ScheduleWebinarActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    ScheduleWebinarActivity_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    return instance;
  }

  /**
   * The registrant list gets a fresh post-login event builder and out-of-session controller over
   * the shared post-login info model.
   */
  private RegistrantListActivity injectRegistrantListActivity(
      RegistrantListActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    RegistrantListActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());

    RegistrantListActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    RegistrantListActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    return instance;
  }

  private QAndAReportActivity injectQAndAReportActivity(
      QAndAReportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    QAndAReportActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    return instance;
  }

  /**
   * The report screen and its controller are handed the same memoized handouts-for-past-session
   * model. Data the controller loads is therefore visible to the activity.
   */
  private HandoutsReportActivity injectHandoutsReportActivity(
      HandoutsReportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    HandoutsReportActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    HandoutsReportActivity_MembersInjector.injectHandoutsForPastSessionModel(instance, provideHandoutsModelProvider.get());

    HandoutsReportActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());

    HandoutsReportActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    return instance;
  }

  private ScheduleEditMultipleWebinarActivity injectScheduleEditMultipleWebinarActivity(
      ScheduleEditMultipleWebinarActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    ScheduleEditMultipleWebinarActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    ScheduleEditMultipleWebinarActivity_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    return instance;
  }

  /**
   * Recordings use the shared recordings model. The attendee base URL is resolved from the
   * environment current at injection.
   */
  private RecordingsActivity injectRecordingsActivity(
      RecordingsActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    RecordingsActivity_MembersInjector.injectRecordingsForPastSessionsModel(instance, provideRecordingsForPastSessionsModelProvider.get());

    RecordingsActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());

    RecordingsActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    RecordingsActivity_MembersInjector.injectAttendeeBaseUrl(instance, getAttendeeBaseUrlString());

    return instance;
  }

  /**
   * The calendar details screen combines shared auth, join telemetry and calendar model with
   * freshly built controller, feedback controller and event builder.
   */
  private CalendarUpcomingWebinarDetailsActivity injectCalendarUpcomingWebinarDetailsActivity(
      CalendarUpcomingWebinarDetailsActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectJoinTelemetryModel(instance, provideJoinTelemetryModelProvider.get());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectCalendarUpcomingWebinarsModel(instance, provideCalendarUpcomingWebinarsModelProvider.get());

    CalendarUpcomingWebinarDetailsActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    return instance;
  }

  /**
   * The calendar fragment's calendar model and event controller are the same instances that each
   * attendee out-of-session controller receives.
   */
  private CalendarUpcomingWebinarsFragment injectCalendarUpcomingWebinarsFragment(
      CalendarUpcomingWebinarsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectCalendarEventController(instance, provideCalendarEventControllerProvider.get());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectCalendarUpcomingWebinarsModel(instance, provideCalendarUpcomingWebinarsModelProvider.get());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectOrganizerDetailsModel(instance, provideOrganizerDetailsModelProvider.get());

    CalendarUpcomingWebinarsFragment_MembersInjector.injectPermissionHelper(instance, providePermissionHelperProvider.get());

    return instance;
  }

  /**
   * The past-session summary shares the Q&A and recordings models with the controller injected
   * alongside it.
   */
  private PastSessionSummaryActivity injectPastSessionSummaryActivity(
      PastSessionSummaryActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    PastSessionSummaryActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    PastSessionSummaryActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    PastSessionSummaryActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());

    PastSessionSummaryActivity_MembersInjector.injectQAndADetailsForPastSessionsModel(instance, provideQAndADetailsForPastSessionsModelProvider.get());

    PastSessionSummaryActivity_MembersInjector.injectRecordingsForPastSessionsModel(instance, provideRecordingsForPastSessionsModelProvider.get());

    PastSessionSummaryActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    return instance;
  }

  /**
   * Only the bus is set, because this overload calls no class-specific injector.
   */
  private SurveyReportActivity injectSurveyReportActivity(
      SurveyReportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * FAQ screen receives a new FAQ event builder and a new feedback controller.
   */
  private TopFaqsActivity injectTopFaqsActivity(TopFaqsActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    TopFaqsActivity_MembersInjector.injectFaqResponseEventBuilder(instance, getFaqResponseEventBuilder());

    TopFaqsActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    return instance;
  }

  /**
   * Attendee sign-in. The auth environment, OAuth endpoint, preference manager, analytics API and
   * people API are freshly built per injection. The auth controller, profile-derived models, join
   * parameters and network utilities are shared.
   */
  private AttendeeAuthActivity injectAttendeeAuthActivity(
      AttendeeAuthActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    AttendeeAuthActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());

    AttendeeAuthActivity_MembersInjector.injectAdssoEnvironment(instance, getIADSSOEnvironment());

    AttendeeAuthActivity_MembersInjector.injectOAuthServiceEndpoint(instance, getOAuthServiceEndpointEndpoint());

    AttendeeAuthActivity_MembersInjector.injectAttendeeAuthPreferenceManager(instance, getIAttendeeAuthPreferenceManager());

    AttendeeAuthActivity_MembersInjector.injectAuthenticationEventBuilder(instance, provideAuthenticationEventBuilderProvider.get());

    AttendeeAuthActivity_MembersInjector.injectMixpanel(instance, getMixpanelAPI());

    AttendeeAuthActivity_MembersInjector.injectAttendeeWebinarsModel(instance, provideAttendeeWebinarsModelProvider.get());

    AttendeeAuthActivity_MembersInjector.injectJoinParamsModel(instance, provideJoinParamsModelProvider.get());

    AttendeeAuthActivity_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());

    AttendeeAuthActivity_MembersInjector.injectMixPanelPeopleApi(instance, getPeople());

    return instance;
  }

  /**
   * No base injector is called, so the landing page's bus is set by its own injector at the end.
   */
  private LandingPageActivity injectLandingPageActivity(
      LandingPageActivity instance) {
    LandingPageActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());

    LandingPageActivity_MembersInjector.injectMixPanelPeopleApi(instance, getPeople());

    LandingPageActivity_MembersInjector.injectSignInUiTypeModel(instance, provideSignInUiTypeModelProvider.get());

    LandingPageActivity_MembersInjector.injectNetworkChangeReceiver(instance, provideNetworkChangeReceiverProvider.get());

    LandingPageActivity_MembersInjector.injectBuildInfoController(instance, provideBuildInfoServiceControllerProvider.get());

    LandingPageActivity_MembersInjector.injectBuildErrorInfo(instance, provideBuildErrorInfoProvider.get());

    LandingPageActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * Both preference managers are newly built here, alongside the shared auth controller and
   * onboarding flag.
   */
  private LoggedInAttendeeHomeScreenActivity injectLoggedInAttendeeHomeScreenActivity(
      LoggedInAttendeeHomeScreenActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectAttendeeAuthPreferenceManager(instance, getIAttendeeAuthPreferenceManager());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectAuthSharedPreferencesManager(instance, getIAuthSharedPreferencesManager());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectNetworkChangeReceiver(instance, provideNetworkChangeReceiverProvider.get());

    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectManualJoinOnBoardingShown(instance, provideManualJoinOnboardingShownPreferenceProvider.get());

    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * Bus, then a new feedback controller, for a bare drawer activity.
   */
  private BaseDrawerActivity injectBaseDrawerActivity(BaseDrawerActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * The drawer fragment shares the profile model, auth controller and sign-in UI model with the
   * screens that host it.
   */
  private HomeScreenDrawerFragment injectHomeScreenDrawerFragment(
      HomeScreenDrawerFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());

    HomeScreenDrawerFragment_MembersInjector.injectAttendeeProfileModel(instance, provideAttendeeProfileModelProvider.get());

    HomeScreenDrawerFragment_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());

    HomeScreenDrawerFragment_MembersInjector.injectSignInUiTypeModel(instance, provideSignInUiTypeModelProvider.get());

    return instance;
  }

  /**
   * Webinar-ID entry receives the shared app state and join telemetry models, a fresh controller,
   * the current webinar URL and the shared registration event builder.
   */
  private WebinarIdFragment injectWebinarIdFragment(WebinarIdFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());

    WebinarIdFragment_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());

    WebinarIdFragment_MembersInjector.injectJoinTelemetryModel(instance, provideJoinTelemetryModelProvider.get());

    WebinarIdFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    WebinarIdFragment_MembersInjector.injectWebinarServiceUrl(instance, getWebinarServiceUrlString());

    WebinarIdFragment_MembersInjector.injectRegistrationEventBuilder(instance, provideRegistrationEventBuilderProvider.get());

    return instance;
  }

  /**
   * The fragment and the composite organizer model hold the same past-sessions model.
   */
  private OrganizerPastSessionsFragment injectOrganizerPastSessionsFragment(
      OrganizerPastSessionsFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
    OrganizerPastSessionsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    OrganizerPastSessionsFragment_MembersInjector.injectOrganizerPastWebinarsModel(instance, provideOrganizerPastWebinarsModelProvider.get());
    return instance;
  }

  /**
   * Upcoming organizer webinars get a fresh out-of-session controller and a fresh organizer join
   * controller, each over a newly built webinar API.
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
   * Both Q&A report fragments read the same memoized past-session Q&A model as
   * PastSessionSummaryActivity.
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
   * A new attendee out-of-session controller and a new out-of-session controller are both built
   * here. Their shared inputs (calendar model, scheduler, auth controller) are the same singletons
   * injected alongside them.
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
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectAttendeeUpcomingWebinarsModel(instance, provideAttendeeUpcomingWebinarsModelProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
    AttendeeUpcomingWebinarsFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  /**
   * Past attendee webinars. The attendee past model here is the instance inside the composite
   * attendee webinars model.
   */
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
   * Both controller kinds are built fresh. The attendee profile model is the shared singleton.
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
   * Free-trial screen with base injectors first, then a fresh auth preferences manager and the
   * shared auth controller.
   */
  private StartFreeTrialActivity injectStartFreeTrialActivity(StartFreeTrialActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
    StartFreeTrialActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());
    StartFreeTrialActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
    StartFreeTrialActivity_MembersInjector.injectAuthSharedPreferencesManager(instance, getIAuthSharedPreferencesManager());
    return instance;
  }

  private NetworkChangeReceiver injectNetworkChangeReceiver(NetworkChangeReceiver instance) {
    NetworkChangeReceiver_MembersInjector.injectBus(instance, provideBusProvider.get());
    NetworkChangeReceiver_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
    return instance;
  }

  /**
   * The disclaimer editor gets a new controller and post-login builder, plus the shared network
   * utilities and receiver.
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
   * Collects module instances before building. It is not tied to a single build: every call to
   * build returns a new component with its own singletons, while any module instances already set
   * are reused.
   */
  public static final class Builder {

    private EventsModule eventsModule;

    private ReleaseDataModule releaseDataModule;

    private DataModule dataModule;

    private ReleaseAppModule releaseAppModule;

    private AppModule appModule;

    private ReleaseAuthModule releaseAuthModule;

    private AuthModule authModule;

    private ReleaseTelemetryModule releaseTelemetryModule;

    private TelemetryModule telemetryModule;

    private OutOfSessionModule outOfSessionModule;

    private PolarisModule polarisModule;

    private ReleaseUiModule releaseUiModule;

    /**
     * Private, so a Builder can be obtained only through DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * @deprecated The module instance is not kept by this builder. This method is a no-op.
     */
    @Deprecated
    public Builder uiModule(UiModule uiModule) {
      // The argument is still null-checked, so passing null throws even though the module is
      // discarded.
      Preconditions.checkNotNull(uiModule);
      return this;
    }

    /**
     * Each setter rejects null and overwrites any earlier value, so the last call for a module
     * wins.
     */
    public Builder releaseUiModule(ReleaseUiModule releaseUiModule) {
      this.releaseUiModule = Preconditions.checkNotNull(releaseUiModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder releaseDataModule(ReleaseDataModule releaseDataModule) {
      this.releaseDataModule = Preconditions.checkNotNull(releaseDataModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder releaseAppModule(ReleaseAppModule releaseAppModule) {
      this.releaseAppModule = Preconditions.checkNotNull(releaseAppModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder releaseAuthModule(ReleaseAuthModule releaseAuthModule) {
      this.releaseAuthModule = Preconditions.checkNotNull(releaseAuthModule);
      return this;
    }

    public Builder telemetryModule(TelemetryModule telemetryModule) {
      this.telemetryModule = Preconditions.checkNotNull(telemetryModule);
      return this;
    }

    public Builder releaseTelemetryModule(ReleaseTelemetryModule releaseTelemetryModule) {
      this.releaseTelemetryModule = Preconditions.checkNotNull(releaseTelemetryModule);
      return this;
    }

    /**
     * Events module, read only during initialize to create the memoized bus.
     */
    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    public Builder outOfSessionModule(OutOfSessionModule outOfSessionModule) {
      this.outOfSessionModule = Preconditions.checkNotNull(outOfSessionModule);
      return this;
    }

    /**
     * Polaris module, read only during initialize for the global measures builder, telemetry
     * client, event manager and app-launch builder.
     */
    public Builder polarisModule(PolarisModule polarisModule) {
      this.polarisModule = Preconditions.checkNotNull(polarisModule);
      return this;
    }

    /**
     * Fills in a default for every module the caller left unset, except AppModule, whose absence
     * fails the requirement check before the component is constructed. Every module field is
     * non-null once this method reaches the constructor call.
     */
    public AppComponent build() {
      if (releaseDataModule == null) {
        this.releaseDataModule = new ReleaseDataModule();
      }
      if (releaseAppModule == null) {
        this.releaseAppModule = new ReleaseAppModule();
      }
      if (releaseAuthModule == null) {
        this.releaseAuthModule = new ReleaseAuthModule();
      }
      // AppModule has no default and must be supplied by the caller.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (outOfSessionModule == null) {
        this.outOfSessionModule = new OutOfSessionModule();
      }
      if (releaseTelemetryModule == null) {
        this.releaseTelemetryModule = new ReleaseTelemetryModule();
      }
      if (telemetryModule == null) {
        this.telemetryModule = new TelemetryModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (polarisModule == null) {
        this.polarisModule = new PolarisModule();
      }
      if (releaseUiModule == null) {
        this.releaseUiModule = new ReleaseUiModule();
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Per-session graph. Its memoized providers hold one session, model set and delegate set per
   * instance. Names it does not declare resolve to the outer component's fields, so bus, crash
   * reporter, app state and analytics objects come from the root. The release session and Polaris
   * session modules are always created here and cannot be supplied by a caller.
   */
  private final class SessionComponentImpl implements SessionComponent {

    /**
     * Always a new instance created in the constructor, used for the audio connect, feature use,
     * leave meeting and join time builders.
     */
    private PolarisSessionEventsModule polarisSessionEventsModule;

    /**
     * Always a new instance. It supplies the handouts and survey APIs over the root webinar
     * endpoint.
     */
    private ReleaseSessionModule releaseSessionModule;

    /**
     * Caller-supplied session module. The notifier and several injectors call its proxy method
     * directly for webinar info.
     */
    private SessionModule sessionModule;

    /**
     * Memoized session object. Every delegate in this subcomponent is created with this provider
     * and so drives the same session.
     */
    private Provider<ISession> provideSessionProvider;

    /**
     * Unwrapped join-time properties: each get() calls the session module anew. This is separate
     * from the memoized join-time properties in the join subcomponent.
     */
    private SessionModule_ProvideJoinTimePropertiesFactory provideJoinTimePropertiesProvider;

    private Provider<SurveyApi> provideSurveyApiProvider;

    /**
     * Memoized audio device manager, shared by the audio delegate, SessionActivity and
     * AudioFragment.
     */
    private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

    private Provider<AudioConnectPolarisEventBuilder> provideAudioConnectPolarisEventBuilderProvider;

    /**
     * Memoized screen capture model. The capture delegate, notifier, service, activity and capture
     * fragments share it.
     */
    private Provider<IScreenCaptureModel> provideScreenCaptureModelProvider;

    private Provider<IScreenCaptureDelegate> provideScreenCaptureDelegateProvider;

    /**
     * Unwrapped webinar info factory. Each get() calls the session module, which is also what the
     * direct proxy calls in the injectors do.
     */
    private SessionModule_ProvideWebinarInfoFactory provideWebinarInfoProvider;

    private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

    /**
     * Memoized poll model shared by the poll delegate, SessionActivity and PollFragment.
     */
    private Provider<IPollModel> providePollModelProvider;

    private Provider<PollDelegate> providePollDelegateProvider;

    /**
     * Same field name as the outer provideHandoutsModelProvider but a different type,
     * IHandoutsModel rather than IHandoutsForPastSessionModel. Inside this class the inner field
     * shadows the outer one.
     *
     * Same field name as the outer provideHandoutsModelProvider but a different type; inside this
     * class the bare name resolves to this session-level IHandoutsModel provider and shadows the
     * outer IHandoutsForPastSessionModel one.
     *
     * This field shadows DaggerAppComponent.provideHandoutsModelProvider, whose type is
     * IHandoutsForPastSessionModel. An unqualified provideHandoutsModelProvider inside this class
     * always refers to this session-level field.
     */
    private Provider<IHandoutsModel> provideHandoutsModelProvider;

    private Provider<HandoutsApi> provideHandoutsApiProvider;

    private Provider<IHandoutsDelegate> provideHandoutsDelegateProvider;

    /**
     * Memoized session model built from the session and webinar info. It is shared by the session
     * delegate, notifier, service, activity, waiting room and video push fragment.
     */
    private Provider<ISessionModel> provideSessionModelProvider;

    private Provider<ISessionDelegate> provideSessionDelegateProvider;

    private Provider<IChatModel> provideChatModelProvider;

    private Provider<IChatDelegate> provideChatDelegateProvider;

    private Provider<LeaveMeetingPolarisEventBuilder>
        provideLeaveMeetingPolarisEventBuilderProvider;

    private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

    /**
     * Memoized session event builder. Most delegates log through it, so it is assigned before them
     * in initialize.
     */
    private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

    private Provider<IQAndAModel> provideQAndAModelProvider;

    private Provider<QAndADelegate> provideQAndADelegateProvider;

    private Provider<IHandRaiseModel> provideHandRaiseModelProvider;

    private Provider<IHandRaiseDelegate> provideHandRaiseDelegateProvider;

    private Provider<IAudioModel> provideAudioModelProvider;

    private Provider<IAudioDelegate> provideAudioDelegateProvider;

    /**
     * Memoized participant model read by many delegates and fragments, so all of them see one
     * participant list.
     */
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
     * The session module is null-checked before initialize runs. The two internal modules are
     * created first because initialize passes them to factories.
     */
    private SessionComponentImpl(SessionModule sessionModuleParam) {
      this.sessionModule = Preconditions.checkNotNull(sessionModuleParam);
      this.polarisSessionEventsModule = new PolarisSessionEventsModule();
      this.releaseSessionModule = new ReleaseSessionModule();
      initialize(sessionModuleParam);
    }

    /**
     * New notifier per call. It takes the root context, webinar info from a direct module call,
     * and the memoized hand-raise, participant, screen-capture, audio and session models.
     */
    private ISessionNotifier getISessionNotifier() {
      return SessionModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(sessionModule, DaggerAppComponent.this.provideApplicationContextProvider.get(), SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule), provideHandRaiseModelProvider.get(), provideParticipantModelProvider.get(), provideScreenCaptureModelProvider.get(), provideAudioModelProvider.get(), provideSessionModelProvider.get());
    }

    /**
     * Ordering rules: the session and webinar info providers come first because nearly every later
     * factory takes them. The session event builder must follow the Q&A, handouts, hearts and
     * attentiveness models it receives. Each delegate must follow its own model. The join-time
     * properties must precede the join-time analytics builder at the end.
     */
    private void initialize(SessionModule module) {
      // Root of the session graph. Every delegate below receives this provider.
      this.provideSessionProvider = DoubleCheck.provider(SessionModule_ProvideSessionFactory.create(module));
      this.provideWebinarInfoProvider = SessionModule_ProvideWebinarInfoFactory.create(module);
      // The session model depends on both providers just above.
      this.provideSessionModelProvider = DoubleCheck.provider(SessionModule_ProvideSessionModelFactory.create(module, provideSessionProvider, provideWebinarInfoProvider));
      // The session delegate takes root bus and crash reporter providers, reached through the
      // enclosing instance.
      this.provideSessionDelegateProvider = DoubleCheck.provider(SessionModule_ProvideSessionDelegateFactory.create(module, provideSessionProvider, provideSessionModelProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideParticipantModelProvider = DoubleCheck.provider(SessionModule_ProvideParticipantModelFactory.create(module));
      this.provideScreenViewingModelProvider = DoubleCheck.provider(SessionModule_ProvideScreenViewingModelFactory.create(module));
      this.provideQAndAModelProvider = DoubleCheck.provider(SessionModule_ProvideQAndAModelFactory.create(module));
      this.provideHandoutsModelProvider = DoubleCheck.provider(SessionModule_ProvideHandoutsModelFactory.create(module));
      this.provideHeartsModelProvider = DoubleCheck.provider(SessionModule_ProvideHeartsModelFactory.create(module));
      this.provideAttentivenessModelProvider = DoubleCheck.provider(SessionModule_ProvideAttentivenessModelFactory.create(module));
      // This is the session-level IHandoutsModel provider, not the root past-session one. The
      // telemetry preferences manager here is the root's unwrapped factory.
      this.provideSessionEventBuilderProvider = DoubleCheck.provider(SessionModule_ProvideSessionEventBuilderFactory.create(module, DaggerAppComponent.this.provideTelemetryProvider, DaggerAppComponent.this.provideTelemetrySharedPreferencesManagerProvider, provideQAndAModelProvider, provideHandoutsModelProvider, provideHeartsModelProvider, provideAttentivenessModelProvider));
      // Screen viewing delegate. It needs the session event builder assigned on the previous line.
      this.provideScreenViewingDelegateProvider = DoubleCheck.provider(SessionModule_ProvideScreenViewingDelegateFactory.create(module, provideSessionProvider, provideScreenViewingModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      // The audio model takes the unwrapped webinar info provider.
      this.provideAudioModelProvider = DoubleCheck.provider(SessionModule_ProvideAudioModelFactory.create(module, provideWebinarInfoProvider));
      // Device manager built from four root providers, including the permission helper.
      this.provideAudioDeviceManagerProvider = DoubleCheck.provider(SessionModule_ProvideAudioDeviceManagerFactory.create(module, DaggerAppComponent.this.provideApplicationContextProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider, DaggerAppComponent.this.providePermissionHelperProvider));
      // Audio connect analytics builder over the root global measures and event manager.
      this.provideAudioConnectPolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      // Audio delegate with twelve inputs. Every session-local input (session, audio model, event
      // builder, participant model, device manager, audio connect builder) is assigned above.
      this.provideAudioDelegateProvider = DoubleCheck.provider(SessionModule_ProvideAudioDelegateFactory.create(module, DaggerAppComponent.this.provideApplicationContextProvider, provideSessionProvider, provideAudioModelProvider, DaggerAppComponent.this.provideNetworkUtilsProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, provideParticipantModelProvider, provideAudioDeviceManagerProvider, DaggerAppComponent.this.provideCrashReporterProvider, provideAudioConnectPolarisEventBuilderProvider, DaggerAppComponent.this.providePermissionHelperProvider));
      this.provideVideoModelProvider = DoubleCheck.provider(SessionModule_ProvideVideoModelFactory.create(module, DaggerAppComponent.this.provideCrashReporterProvider));
      // Video delegate over the video model assigned on the previous line.
      this.provideVideoDelegateProvider = DoubleCheck.provider(SessionModule_ProvideVideoDelegateFactory.create(module, provideSessionProvider, DaggerAppComponent.this.provideBusProvider, provideVideoModelProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideVideoPushModelProvider = DoubleCheck.provider(SessionModule_ProvideVideoPushModelFactory.create(module));
      this.provideScreenCaptureModelProvider = DoubleCheck.provider(SessionModule_ProvideScreenCaptureModelFactory.create(module));
      // The participant delegate reads the root attendee profile model alongside the session
      // participant model.
      this.provideParticipantDelegateProvider = DoubleCheck.provider(SessionModule_ProvideParticipantDelegateFactory.create(module, provideSessionProvider, provideWebinarInfoProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideAttendeeProfileModelProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideChatModelProvider = DoubleCheck.provider(SessionModule_ProvideChatModelFactory.create(module));
      this.provideChatDelegateProvider = DoubleCheck.provider(SessionModule_ProvideChatDelegateFactory.create(module, provideSessionProvider, provideChatModelProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.provideQAndADelegateProvider = DoubleCheck.provider(SessionModule_ProvideQAndADelegateFactory.create(module, provideSessionProvider, provideQAndAModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.providePollModelProvider = DoubleCheck.provider(SessionModule_ProvidePollModelFactory.create(module));
      this.providePollDelegateProvider = DoubleCheck.provider(SessionModule_ProvidePollDelegateFactory.create(module, provideSessionProvider, providePollModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      this.provideHandRaiseModelProvider = DoubleCheck.provider(SessionModule_ProvideHandRaiseModelFactory.create(module));
      this.provideHandRaiseDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHandRaiseDelegateFactory.create(module, provideSessionProvider, provideHandRaiseModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideCrashReporterProvider));
      this.provideAttentivenessDelegateProvider = DoubleCheck.provider(SessionModule_ProvideAttentivenessDelegateFactory.create(module, provideSessionProvider, provideParticipantModelProvider));
      // Handouts API over the root webinar service endpoint provider. That provider is unwrapped,
      // so the environment is resolved when this memoized API is first built.
      this.provideHandoutsApiProvider = DoubleCheck.provider(ReleaseSessionModule_ProvideHandoutsApiFactory.create(releaseSessionModule, DaggerAppComponent.this.provideWebinarServiceEndpointProvider));
      // Handouts delegate over the session-level handouts model and the handouts API just
      // assigned.
      this.provideHandoutsDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHandoutsDelegateFactory.create(module, provideSessionProvider, provideHandoutsModelProvider, DaggerAppComponent.this.provideBusProvider, provideWebinarInfoProvider, provideHandoutsApiProvider));
      this.provideHeartsDelegateProvider = DoubleCheck.provider(SessionModule_ProvideHeartsDelegateFactory.create(module, provideSessionProvider, provideHeartsModelProvider, DaggerAppComponent.this.provideBusProvider));
      this.provideShareDelegateProvider = DoubleCheck.provider(SessionModule_ProvideShareDelegateFactory.create(module, provideSessionProvider, provideWebinarInfoProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider));
      this.provideFeatureUsePolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      // The screen capture delegate needs the feature use analytics builder from the previous
      // line.
      this.provideScreenCaptureDelegateProvider = DoubleCheck.provider(SessionModule_ProvideScreenCaptureDelegateFactory.create(module, provideSessionProvider, provideScreenCaptureModelProvider, DaggerAppComponent.this.provideBusProvider, provideSessionEventBuilderProvider, provideParticipantModelProvider, DaggerAppComponent.this.provideCrashReporterProvider, provideFeatureUsePolarisEventBuilderProvider));
      this.provideVideoPushDelegateProvider = DoubleCheck.provider(SessionModule_ProvideVideoPushDelegateFactory.create(module, provideSessionProvider, provideVideoPushModelProvider, provideWebinarInfoProvider, provideSessionEventBuilderProvider, DaggerAppComponent.this.provideBusProvider));
      this.provideLeaveMeetingPolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider));
      // Survey API over the same root webinar endpoint provider as the handouts API.
      this.provideSurveyApiProvider = DoubleCheck.provider(ReleaseSessionModule_ProvideSurveyApiFactory.create(releaseSessionModule, DaggerAppComponent.this.provideWebinarServiceEndpointProvider));
      this.provideJoinTimePropertiesProvider = SessionModule_ProvideJoinTimePropertiesFactory.create(module);
      // Must follow the join-time properties line, since the factory receives that provider.
      this.provideJoinTimePolarisEventBuilderProvider = DoubleCheck.provider(PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory.create(polarisSessionEventsModule, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider, DaggerAppComponent.this.providePolarisEventManagerProvider, provideJoinTimePropertiesProvider));
    }

    /**
     * All session-local objects come from this subcomponent's memoized providers. App state, bus,
     * crash reporter, global measures and event manager resolve to the root's fields. The notifier
     * is built new for this service.
     */
    private SessionService injectSessionService(SessionService instance) {
      SessionService_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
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
     * SessionActivity receives the same memoized delegates and models as SessionService, provided
     * both were injected from this subcomponent. The feedback controller is newly built through
     * the root helper.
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
      SessionActivity_MembersInjector.injectHandoutsModel(instance, provideHandoutsModelProvider.get());
      SessionActivity_MembersInjector.injectFeedbackController(instance, DaggerAppComponent.this.getIFeedbackController());
      SessionActivity_MembersInjector.injectAuthController(instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      SessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
      SessionActivity_MembersInjector.injectJoinTimePolarisEventBuilder(instance, provideJoinTimePolarisEventBuilderProvider.get());
      SessionActivity_MembersInjector.injectPermissionHelper(instance, DaggerAppComponent.this.providePermissionHelperProvider.get());
      return instance;
    }

    /**
     * The webinar info comes from a direct module call rather than the provider field.
     */
    private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      WaitingRoomFragment_MembersInjector.injectWebinarInfo(instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      WaitingRoomFragment_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
      WaitingRoomFragment_MembersInjector.injectAuthController(instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      return instance;
    }

    /**
     * Poll fragment with the shared participant model, poll model and poll delegate.
     */
    private PollFragment injectPollFragment(PollFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      PollFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      PollFragment_MembersInjector.injectPollModel(instance, providePollModelProvider.get());
      PollFragment_MembersInjector.injectPollDelegate(instance, providePollDelegateProvider.get());
      return instance;
    }

    /**
     * Q&A fragment sharing the Q&A model and delegate with SessionActivity.
     */
    private QAndAFragment injectQAndAFragment(QAndAFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      QAndAFragment_MembersInjector.injectQAndAModel(instance, provideQAndAModelProvider.get());
      QAndAFragment_MembersInjector.injectQAndADelegate(instance, provideQAndADelegateProvider.get());
      QAndAFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      return instance;
    }

    /**
     * Chat fragment sharing the chat model and delegate with SessionActivity.
     */
    private ChatFragment injectChatFragment(ChatFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      ChatFragment_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
      ChatFragment_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
      ChatFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      return instance;
    }

    /**
     * The audio fragment uses the same delegate, device manager and model as SessionActivity.
     * Network utilities come from the root.
     */
    private AudioFragment injectAudioFragment(AudioFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      AudioFragment_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
      AudioFragment_MembersInjector.injectAudioDeviceManager(instance, provideAudioDeviceManagerProvider.get());
      AudioFragment_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
      AudioFragment_MembersInjector.injectWebinarInfo(instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      AudioFragment_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
      AudioFragment_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
      AudioFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance, provideFeatureUsePolarisEventBuilderProvider.get());
      AudioFragment_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
      return instance;
    }

    /**
     * The public overrides below each forward to the matching private injector and discard its
     * return value.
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

    @Override
    public void inject(BaseSessionFeatureFragment baseSessionFeatureFragment) {
      injectBaseSessionFeatureFragment(baseSessionFeatureFragment);
    }

    @Override
    public void inject(CameraViewingFragment cameraViewingFragment) {
      injectCameraViewingFragment(cameraViewingFragment);
    }

    /**
     * No BaseSessionFeatureFragment injector is called here, so this dialog receives no bus. Its
     * audio objects are the subcomponent's shared ones.
     */
    private PhoneNumbersDialogFragment injectPhoneNumbersDialogFragment(
            PhoneNumbersDialogFragment instance) {
      PhoneNumbersDialogFragment_MembersInjector.injectAudioDelegate(
              instance, this.provideAudioDelegateProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectAudioModel(
              instance, this.provideAudioModelProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectWebinarInfo(
              instance, SessionModule_ProvideWebinarInfoFactory.proxyProvideWebinarInfo(sessionModule));
      PhoneNumbersDialogFragment_MembersInjector.injectNetworkUtils(
              instance, provideNetworkUtilsProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectParticipantModel(
              instance, this.provideParticipantModelProvider.get());
      PhoneNumbersDialogFragment_MembersInjector.injectSessionEventBuilder(
              instance, this.provideSessionEventBuilderProvider.get());
      return instance;
    }

    /**
     * The bare provider name here is the session-level IHandoutsModel field.
     */
    private HandoutsFragment injectHandoutsFragment(HandoutsFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      HandoutsFragment_MembersInjector.injectHandoutsModel(
              instance, this.provideHandoutsModelProvider.get());
      return instance;
    }

    /**
     * The capture fragment shares delegate and model with ScreenCapturePermissionActivity and
     * SessionService.
     */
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

    /**
     * Sets the bus through this activity's own injector.
     */
    private ScreenCapturePermissionActivity injectScreenCapturePermissionActivity(
            ScreenCapturePermissionActivity instance) {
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
     * Sets only the share delegate, the same instance SessionService and SessionActivity hold.
     */
    private ShareWebinarSetupActivity injectShareWebinarSetupActivity(
            ShareWebinarSetupActivity instance) {
      ShareWebinarSetupActivity_MembersInjector.injectShareDelegate(
              instance, this.provideShareDelegateProvider.get());
      return instance;
    }

    /**
     * Video push fragment with the shared video push, session and audio models.
     */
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

    /**
     * Screen viewing fragment sharing the delegate held by SessionService and SessionActivity.
     */
    private ScreenViewingFragment injectScreenViewingFragment(
            ScreenViewingFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      ScreenViewingFragment_MembersInjector.injectScreenViewingDelegate(
              instance, this.provideScreenViewingDelegateProvider.get());
      return instance;
    }

    private BaseSessionFeatureFragment injectBaseSessionFeatureFragment(
            BaseSessionFeatureFragment instance) {
      BaseSessionFeatureFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      return instance;
    }

    /**
     * Camera viewing fragment sharing video delegate and model with SessionActivity.
     */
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
   * Per-join graph created by plus(JoinModule). Join-time properties and the analytics builders
   * are memoized per instance. The join controller factory, webinar API, unique ID and environment
   * are rebuilt on each injection.
   */
  private final class JoinComponentImpl implements JoinComponent {

    private JoinModule joinModule;

    private ReleaseJoinModule releaseJoinModule;

    private PolarisJoinEventsModule polarisJoinEventsModule;

    /**
     * Memoized session factory from the release join module.
     */
    private Provider<ISessionFactory> provideSessionFactoryProvider;

    private Provider<JoinEventBuilder> provideJoinFlowEventBuilderProvider;

    /**
     * Memoized per join subcomponent. The password-time and hallway builders receive this
     * provider, so they and the injected screens share one properties object.
     */
    private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

    private Provider<PasswordTimePolarisEventBuilder>
        providePasswordTimePolarisEventBuilderProvider;

    private Provider<JoinStartPolarisEventBuilder>
        provideJoinStartPolarisEventBuilderProvider;

    private Provider<JoinSessionPolarisEventBuilder>
        provideJoinSessionPolarisEventBuilderProvider;

    private Provider<IJoinNotifier> provideJoinNotifierProvider;

    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;

    /**
     * The parameter named builder is the caller's JoinModule. The release join and Polaris join
     * modules are always created here.
     */
    private JoinComponentImpl(JoinModule builder) {
      this.joinModule = Preconditions.checkNotNull(builder);
      this.releaseJoinModule = new ReleaseJoinModule();
      this.polarisJoinEventsModule = new PolarisJoinEventsModule();
      initialize(builder);
    }

    /**
     * New factory per call over a freshly built webinar API, a freshly computed unique ID and the
     * root bus.
     */
    private IJoinControllerFactory getIJoinControllerFactory() {
      return JoinModule_ProvideJoinControllerFactoryFactory.proxyProvideJoinControllerFactory(
          joinModule,
          DaggerAppComponent.this.getWebinarServiceApi(),
          DaggerAppComponent.this.getUniqueIDString(),
          DaggerAppComponent.this.provideBusProvider.get());
    }

    /**
     * Join-time properties must be assigned before the password-time and hallway builders that
     * take them. The join-start and join-session builders have no such dependency.
     */
    private void initialize(JoinModule builder) {
      this.provideSessionFactoryProvider =
          DoubleCheck.provider(ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));
      // The flow event builder combines root telemetry, the root join telemetry model and the
      // unwrapped telemetry preferences manager.
      this.provideJoinFlowEventBuilderProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinFlowEventBuilderFactory.create(
                  builder,
                  DaggerAppComponent.this.provideTelemetryProvider,
                  DaggerAppComponent.this.provideJoinTelemetryModelProvider,
                  DaggerAppComponent.this.provideTelemetrySharedPreferencesManagerProvider));
      this.provideJoinTimePropertiesProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(builder));
      this.providePasswordTimePolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider,
                  this.provideJoinTimePropertiesProvider));
      this.provideJoinStartPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));
      this.provideJoinSessionPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));
      // Join notifier over the root context, memoized per join subcomponent.
      this.provideJoinNotifierProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinNotifierFactory.create(
                  builder, DaggerAppComponent.this.provideApplicationContextProvider));
      this.provideHallwayPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider,
                  this.provideJoinTimePropertiesProvider));
    }

    @Override
    public void inject(PasswordRequestDialogFragment fragment) {
      injectPasswordRequestDialogFragment(fragment);
    }

    @Override
    public void inject(HallwayActivity activity) {
      injectHallwayActivity(activity);
    }

    @Override
    public void inject(JoinService service) {
      injectJoinService(service);
    }

    /**
     * Sets only the password-time analytics builder, the same instance JoinService holds.
     */
    private PasswordRequestDialogFragment injectPasswordRequestDialogFragment(
        PasswordRequestDialogFragment instance) {
      PasswordRequestDialogFragment_MembersInjector.injectPasswordTimePolarisEventBuilder(
          instance, providePasswordTimePolarisEventBuilderProvider.get());
      return instance;
    }

    /**
     * HallwayActivity gets the same join-time properties object as JoinService when both are
     * injected from one join subcomponent. The feedback controller is newly built.
     */
    private HallwayActivity injectHallwayActivity(HallwayActivity instance) {
      HallwayActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
      HallwayActivity_MembersInjector.injectCrashReporterApi(
          instance, DaggerAppComponent.this.provideCrashReporterProvider.get());
      HallwayActivity_MembersInjector.injectFeedbackController(
          instance, DaggerAppComponent.this.getIFeedbackController());
      HallwayActivity_MembersInjector.injectJoinTimeProperties(
          instance, provideJoinTimePropertiesProvider.get());
      HallwayActivity_MembersInjector.injectHallwayPolarisEventBuilder(
          instance, provideHallwayPolarisEventBuilderProvider.get());
      return instance;
    }

    /**
     * The join controller factory and environment are built fresh at injection. The session
     * factory, event builders, join-time properties and notifier are memoized in this
     * subcomponent. The bus, app state, auth controller and crash reporter come from the root.
     */
    private JoinService injectJoinService(JoinService instance) {
      JoinService_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
      JoinService_MembersInjector.injectAppStateModel(
          instance, DaggerAppComponent.this.provideAppStateModelProvider.get());
      JoinService_MembersInjector.injectJoinControllerFactory(instance, getIJoinControllerFactory());
      JoinService_MembersInjector.injectSessionFactory(instance, provideSessionFactoryProvider.get());
      JoinService_MembersInjector.injectJoinEventBuilder(
          instance, provideJoinFlowEventBuilderProvider.get());
      JoinService_MembersInjector.injectCrashReporterApi(
          instance, DaggerAppComponent.this.provideCrashReporterProvider.get());
      JoinService_MembersInjector.injectJoinTimeProperties(
          instance, provideJoinTimePropertiesProvider.get());
      JoinService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
          instance, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider.get());
      JoinService_MembersInjector.injectPasswordTimePolarisEventBuilder(
          instance, providePasswordTimePolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectJoinStartPolarisEventBuilder(
          instance, provideJoinStartPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectJoinSessionPolarisEventBuilder(
          instance, provideJoinSessionPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectEnvironment(
          instance, DaggerAppComponent.this.getCurrentEnvironmentEnvironment());
      JoinService_MembersInjector.injectAuthController(
          instance, DaggerAppComponent.this.provideAuthControllerProvider.get());
      JoinService_MembersInjector.injectJoinNotifier(instance, provideJoinNotifierProvider.get());
      return instance;
    }
  }

  /**
   * Post-session graph. Its only memoized object is the NPS event builder, which uses the root
   * telemetry providers. Everything else is a root singleton or is rebuilt per injection.
   */
  private final class PostSessionComponentImpl implements PostSessionComponent {

    private Provider<NPSEventBuilder> provideNPSEventBuilderProvider;

    private NPSModule nPSModule;

    /**
     * The module is null-checked, stored, then passed to initialize.
     */
    private PostSessionComponentImpl(NPSModule nPSModule) {
      this.nPSModule = Preconditions.checkNotNull(nPSModule);
      initialize(nPSModule);
    }

    /**
     * The unqualified telemetry provider names resolve to the root component's fields, because
     * this class declares no fields with those names.
     */
    private void initialize(NPSModule nPSModule) {

      this.provideNPSEventBuilderProvider =
              DoubleCheck.provider(
                      NPSModule_ProvideNPSEventBuilderFactory.create(
                              this.nPSModule, provideTelemetryProvider, provideTelemetrySharedPreferencesManagerProvider));
    }

    /**
     * The NPS environment comes from a direct module call on each injection. The uninstall model
     * and package utilities are root singletons, and both event builders are newly built.
     */
    private PostSessionActivity injectPostSessionActivity(PostSessionActivity instance) {
      BaseActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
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
     * Only the bus is set for the survey fragment.
     */
    private SurveyFragment injectSurveyFragment(SurveyFragment instance) {
      BaseFragment_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());

      return instance;
    }

    /**
     * Webinar summary receives newly built controllers and builders from the root helpers, plus
     * this subcomponent's memoized NPS event builder.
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
   * Registration subcomponent without providers or initialize. It reaches every provider through
   * the root.
   */
  private final class RegistrationComponentImpl implements RegistrationComponent {

    private RegistrationModule registrationModule;

    /**
     * Only stores the null-checked module. Nothing is wired up front.
     */
    private RegistrationComponentImpl(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
    }

    /**
     * New registration controller per call over fresh webinar and payments APIs and the root bus.
     * RegistrationActivity and UrlLaunchActivity therefore receive separate controllers.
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
     * RegistrationActivity sets its bus through its own injector, last. The profile model and
     * registration event builder are root singletons.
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
     * The URL launch activity combines many root singletons (app state, build info, profile, auth
     * controller, join parameters, scheduler) with freshly built preference manager,
     * out-of-session controller and registration controller.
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

      UrlLaunchActivity_MembersInjector.injectBuildInfoFetchedTimeStamp(
              instance, DaggerAppComponent.this.provideBuildInfoFetchedTimeStampProvider.get());

      UrlLaunchActivity_MembersInjector.injectBuildErrorInfo(
              instance, DaggerAppComponent.this.provideBuildErrorInfoProvider.get());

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

    /**
     * Both overrides forward to the private injectors and ignore the returned instance.
     */
    @Override
    public void inject(RegistrationActivity registrationActivity) {
      injectRegistrationActivity(registrationActivity);
    }

    @Override
    public void inject(UrlLaunchActivity urlLaunchActivity) {
      injectUrlLaunchActivity(urlLaunchActivity);
    }
  }
}
