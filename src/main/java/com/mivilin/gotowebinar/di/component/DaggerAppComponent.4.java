package com.mivilin.gotowebinar.di.component;

import com.mivilin.gotowebinar.GoToWebinarApp;
import com.mivilin.gotowebinar.GoToWebinarApp_MembersInjector;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.di.ReleaseDataModule;
import com.mivilin.gotowebinar.di.ReleaseDataModule_ProvideMCCLogLevelFactory;
import com.mivilin.gotowebinar.di.join.JoinModule;
import com.mivilin.gotowebinar.di.post_session.NPSModule;
import com.mivilin.gotowebinar.di.registration.RegistrationModule;
import com.mivilin.gotowebinar.di.session.SessionModule;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.activity.AddStaffActivity;
import com.mivilin.gotowebinar.ui.activity.AddStaffActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeePastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.AuthActivity;
import com.mivilin.gotowebinar.ui.activity.AuthActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseActivity;
import com.mivilin.gotowebinar.ui.activity.BaseActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.EditCustomDisclaimerActivity;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.HomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.OrganizerHomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.SplashActivity;
import com.mivilin.gotowebinar.ui.activity.SplashActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.StartFreeTrialActivity;
import com.mivilin.gotowebinar.ui.activity.SurveyReportActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarDescriptionActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarDescriptionActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarStaffActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarStaffActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarTitleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarTitleActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.AttendeePastWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.AttendeeUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerPastSessionsFragment;
import com.mivilin.gotowebinar.ui.fragment.OrganizerUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.QAndAReportUnAnsweredQuestionsFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Component for the whole app: each inject overload fills one screen, receiver or the application
 * object, and each plus overload opens a child component. Every dependency is read from a Provider
 * field or a get helper at the moment of injection, so an object built before injection finishes
 * has none of its members set.
 */
public final class DaggerAppComponent implements AppComponent {
    private Provider<AppContainer> provideAppContainerProvider;
    private Provider<Bus> provideBusProvider;
    private Provider<IAppStateModel> provideAppStateModelProvider;
    private Provider<IAuthController> provideAuthControllerProvider;
    private Provider<AuthenticationEventBuilder> provideAuthenticationEventBuilderProvider;
    private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;
    private Provider<StringPreference> provideBuildErrorInfoProvider;
    private Provider<LongPreference> provideBuildInfoFetchedTimeStampProvider;
    private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;
    private Provider<CrashReporterApi> provideCrashReporterProvider;
    private Provider<BooleanPreference> provideLandingPageShownPreferenceProvider;
    private Provider<BooleanPreference> provideManualJoinOnboardingShownPreferenceProvider;
    private Provider<ISchedulerProvider> provideSchedulerProvider;
    private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;
    private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;
    private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;
    private Provider<IOrganizerModel> provideOrganizerModelProvider;
    private Provider<IPostLoginTelemetryInfoModel> providePostLoginTelemetryInfoModelProvider;
    /**
     * Held directly rather than behind a Provider, because the MCC log level is asked of this
     * module on each application injection.
     */
    private ReleaseDataModule releaseDataModule;

    /**
     * Each inject overload hands off to a private helper of the same name. The helpers return the
     * instance, but these methods drop it, because the caller already holds it.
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
     * Injects only what BaseActivity declares. A subclass passed through this overload does not
     * get its own members, so subclasses with their own needs use their own overloads.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        injectBaseActivity(baseActivity);
    }

    /**
     * Same rule as the BaseActivity overload: only the members BaseDrawerActivity declares are
     * set.
     */
    @Override
    public void inject(BaseDrawerActivity baseDrawerActivity) {
        injectBaseDrawerActivity(baseDrawerActivity);
    }

    /**
     * Same rule again: only the members BaseFragment declares are set.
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

    @Override
    public void inject(NetworkChangeReceiver networkChangeReceiver) {
        injectNetworkChangeReceiver(networkChangeReceiver);
    }

    @Override
    public void inject(EditCustomDisclaimerActivity editCustomDisclaimerActivity) {
        injectEditCustomDisclaimerActivity(editCustomDisclaimerActivity);
    }

    /**
     * Each plus call builds a new child component from the module it is given. Two calls with the
     * same module therefore give two separate components, and nothing here caches them.
     */
    @Override
    public JoinComponent plus(JoinModule joinModule) {
        return new JoinComponentImpl(joinModule);
    }

    @Override
    public SessionComponent plus(SessionModule sessionModule) {
        return new SessionComponentImpl(sessionModule);
    }

    @Override
    public RegistrationComponent plus(RegistrationModule registrationModule) {
        return new RegistrationComponentImpl(registrationModule);
    }

    @Override
    public PostSessionComponent plus(NPSModule npsModule) {
        return new PostSessionComponentImpl(npsModule);
    }

    /**
     * The app state model and crash reporter come from providers. The MCC log level is read
     * straight from releaseDataModule on every call, so it reflects whatever that module returns
     * at injection time.
     */
    private GoToWebinarApp injectGoToWebinarApp(GoToWebinarApp instance) {
        GoToWebinarApp_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        GoToWebinarApp_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        GoToWebinarApp_MembersInjector.injectMccLogLevel(instance, ReleaseDataModule_ProvideMCCLogLevelFactory.proxyProvideMCCLogLevel(releaseDataModule));
        return instance;
    }

    /**
     * Splash needs the auth pieces, the build-info controller and its stored timestamp and error
     * preferences, and the landing-page flag. All of them must be set before the activity reads
     * them to choose where to go next.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        SplashActivity_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        // The auth shared-preferences manager comes from a get helper rather than a Provider
        // field. Whether each call yields a fresh object is decided inside that helper.
        SplashActivity_MembersInjector.injectAuthSharedPreferencesManager(instance, getIAuthSharedPreferencesManager());
        SplashActivity_MembersInjector.injectAuthController(instance, provideAuthControllerProvider.get());
        SplashActivity_MembersInjector.injectAuthenticationEventBuilder(instance, provideAuthenticationEventBuilderProvider.get());
        SplashActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        SplashActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
        SplashActivity_MembersInjector.injectBuildInfoController(instance, provideBuildInfoServiceControllerProvider.get());
        SplashActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        // Both build-info preferences are injected alongside the controller, so the splash can
        // compare the last fetch time and the stored error without another lookup.
        SplashActivity_MembersInjector.injectBuildInfoFetchedTimeStamp(instance, provideBuildInfoFetchedTimeStampProvider.get());
        SplashActivity_MembersInjector.injectBuildErrorInfo(instance, provideBuildErrorInfoProvider.get());
        SplashActivity_MembersInjector.injectLandingPageShownPref(instance, provideLandingPageShownPreferenceProvider.get());
        SplashActivity_MembersInjector.injectSchedulerProvider(instance, provideSchedulerProvider.get());
        return instance;
    }

    /**
     * AuthActivity takes the SSO environment and the Mixpanel client from get helpers. Every other
     * member comes from shared Provider fields.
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
     * Members are set from the base class outward: the Bus for BaseActivity, then the feedback
     * controller for BaseDrawerActivity, then HomeScreenActivity's own. Keep this order when
     * adding levels so that base members are never skipped.
     */
    private HomeScreenActivity injectHomeScreenActivity(HomeScreenActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        // getIFeedbackController is called twice for this activity: once for the drawer base field
        // here, and once for the HomeScreenActivity field below. The two fields hold the same
        // object only if that helper returns the same one each time.
        BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
        HomeScreenActivity_MembersInjector.injectCrashReporterApi(instance, provideCrashReporterProvider.get());
        HomeScreenActivity_MembersInjector.injectAppContainer(instance, provideAppContainerProvider.get());
        HomeScreenActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
        HomeScreenActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());
        HomeScreenActivity_MembersInjector.injectJoinTelemetryModel(instance, provideJoinTelemetryModelProvider.get());
        HomeScreenActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());
        HomeScreenActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        // The webinar service URL is passed as a plain string from a helper. It is fixed when the
        // activity is injected and not read again later.
        HomeScreenActivity_MembersInjector.injectWebinarServiceUrl(instance,
                getWebinarServiceUrlString());
        // The network change receiver given to this activity comes from the same provider that
        // also serves the NetworkChangeReceiver overload. Whether they are one object depends on
        // that provider.
        HomeScreenActivity_MembersInjector.injectNetworkChangeReceiver(instance,
                provideNetworkChangeReceiverProvider.get());
        HomeScreenActivity_MembersInjector.injectBuildInfoController(instance,
                provideBuildInfoServiceControllerProvider.get());
        HomeScreenActivity_MembersInjector.injectBuildErrorInfo(instance,
                provideBuildErrorInfoProvider.get());
        HomeScreenActivity_MembersInjector.injectAuthController(instance,
                provideAuthControllerProvider.get());
        // The manual-join onboarding flag is a BooleanPreference object, not a value. The activity
        // can read and update it later.
        HomeScreenActivity_MembersInjector.injectManualJoinOnBoardingShown(instance,
                provideManualJoinOnboardingShownPreferenceProvider.get());
        return instance;
    }

    /**
     * Follows the same base-to-subclass order as HomeScreenActivity and has the same double call
     * to getIFeedbackController. It also takes both the organizer and the attendee auth preference
     * managers, since either may be consulted from this screen.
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
     * WebinarStaffActivity sets only the Bus from BaseActivity and not the drawer feedback field.
     * Its own injector sets a feedback controller of its own instead.
     */
    private WebinarStaffActivity injectWebinarStaffActivity(WebinarStaffActivity instance) {
        BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
        WebinarStaffActivity_MembersInjector.injectFeedbackController(instance,
                getIFeedbackController());
        WebinarStaffActivity_MembersInjector.injectOutOfSessionController(instance,
                getIOutOfSessionController());
        // getSchedulingEventBuilder is called once per injection in each scheduling screen, so
        // each screen gets whatever that helper returns at that moment.
        WebinarStaffActivity_MembersInjector.injectSchedulingEventBuilder(instance,
                getSchedulingEventBuilder());
        WebinarStaffActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());
        WebinarStaffActivity_MembersInjector.injectPostLoginEventBuilder(instance,
                getPostLoginEventBuilder());
        return instance;
    }

    /**
     * AddStaff, WebinarTitle and WebinarDescription share one shape: the Bus from the base class,
     * then the out-of-session controller and the scheduling event builder. A member added to one
     * of them is not added to the others.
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

}
