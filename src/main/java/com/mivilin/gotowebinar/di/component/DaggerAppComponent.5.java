package com.mivilin.gotowebinar.di.component;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity;
import com.mivilin.gotowebinar.ui.activity.AttendeeAuthActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseActivity;
import com.mivilin.gotowebinar.ui.activity.BaseActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity;
import com.mivilin.gotowebinar.ui.activity.BaseDrawerActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity;
import com.mivilin.gotowebinar.ui.activity.CalendarUpcomingWebinarDetailsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity;
import com.mivilin.gotowebinar.ui.activity.HandoutsReportActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity;
import com.mivilin.gotowebinar.ui.activity.LandingPageActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity;
import com.mivilin.gotowebinar.ui.activity.LoggedInAttendeeHomeScreenActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity;
import com.mivilin.gotowebinar.ui.activity.PastSessionSummaryActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity;
import com.mivilin.gotowebinar.ui.activity.QAndAReportActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity;
import com.mivilin.gotowebinar.ui.activity.RecordingsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity;
import com.mivilin.gotowebinar.ui.activity.RegistrantListActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleEditMultipleWebinarActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity;
import com.mivilin.gotowebinar.ui.activity.ScheduleWebinarActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.SurveyReportActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity;
import com.mivilin.gotowebinar.ui.activity.TopFaqsActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity;
import com.mivilin.gotowebinar.ui.activity.WebinarLocaleActivity_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment;
import com.mivilin.gotowebinar.ui.fragment.BaseFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment;
import com.mivilin.gotowebinar.ui.fragment.CalendarUpcomingWebinarsFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment;
import com.mivilin.gotowebinar.ui.fragment.HomeScreenDrawerFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment;
import com.mivilin.gotowebinar.ui.fragment.WebinarIdFragment_MembersInjector;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Component that fills the injectable fields of activities and fragments. Each inject method takes
 * an instance the platform has already created, sets its fields in place and returns the same
 * instance. Until that method runs, every injected field on the instance is still null. Each
 * Provider.get() call is made at injection time, so whether two screens share a value depends on
 * the binding behind that provider, not on this class.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Bus> provideBusProvider;

  private Provider<NetworkChangeReceiver> provideNetworkChangeReceiverProvider;

  private Provider<IBuildInfoController> provideBuildInfoServiceControllerProvider;

  private Provider<IQAndADetailsForPastSessionModel> provideQAndADetailsForPastSessionsModelProvider;

  private Provider<IOrganizerDetailsModel> provideOrganizerDetailsModelProvider;

  private Provider<ISignInUiTypeModel> provideSignInUiTypeModelProvider;

  private Provider<BooleanPreference> provideManualJoinOnboardingShownPreferenceProvider;

  private Provider<IPostLoginTelemetryInfoModel> providePostLoginTelemetryInfoModelProvider;

  private Provider<ICalendarEventController> provideCalendarEventControllerProvider;

  private Provider<IRecordingsForPastSessionsModel> provideRecordingsForPastSessionsModelProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<ICalendarUpcomingWebinarsModel> provideCalendarUpcomingWebinarsModelProvider;

  private Provider<IHandoutsForPastSessionModel> provideHandoutsModelProvider;

  private Provider<RegistrationEventBuilder> provideRegistrationEventBuilderProvider;

  private Provider<AuthenticationEventBuilder> provideAuthenticationEventBuilderProvider;

  private Provider<JoinTelemetryModel> provideJoinTelemetryModelProvider;

  private Provider<IAuthController> provideAuthControllerProvider;

  private Provider<FreeTrialEventBuilder> provideFreeTrialEventBuilderProvider;

  private Provider<IAttendeeWebinarsModel> provideAttendeeWebinarsModelProvider;

  private Provider<IPermissionHelper> providePermissionHelperProvider;

  private Provider<JoinParamsModel> provideJoinParamsModelProvider;

  private Provider<IAttendeeProfileModel> provideAttendeeProfileModelProvider;

  private Provider<StringPreference> provideBuildErrorInfoProvider;

  /**
   * Superclass members are injected before subclass members, so by the time a subclass field is
   * set, the bus from BaseActivity is already in place.
   */
  private WebinarLocaleActivity injectWebinarLocaleActivity(
      WebinarLocaleActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    WebinarLocaleActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    WebinarLocaleActivity_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    return instance;
  }

  /**
   * Same shape as the locale screen: bus, then the out-of-session controller, then the scheduling
   * event builder. Keep these three scheduling screens in step when one gains a dependency.
   */
  private ScheduleWebinarActivity injectScheduleWebinarActivity(
      ScheduleWebinarActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    ScheduleWebinarActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    ScheduleWebinarActivity_MembersInjector.injectSchedulingEventBuilder(instance, getSchedulingEventBuilder());

    return instance;
  }

  /**
   * The telemetry info model is injected before the post-login event builder. Any setter-style
   * logic that reads one while the other is being set sees the earlier value present.
   */
  private RegistrantListActivity injectRegistrantListActivity(
      RegistrantListActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    RegistrantListActivity_MembersInjector.injectPostLoginTelemetryInfoModel(instance, providePostLoginTelemetryInfoModelProvider.get());

    RegistrantListActivity_MembersInjector.injectPostLoginEventBuilder(instance, getPostLoginEventBuilder());

    RegistrantListActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    return instance;
  }

  /**
   * Only the bus and the out-of-session controller are set here. Any other field this activity
   * declares is not filled by this component.
   */
  private QAndAReportActivity injectQAndAReportActivity(
      QAndAReportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    QAndAReportActivity_MembersInjector.injectOutOfSessionController(instance, getIOutOfSessionController());

    return instance;
  }

  /**
   * The handouts model comes from its own provider, separate from the Q&A and recordings models
   * used by the past-session summary.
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
   * This is the only activity here that does not get the out-of-session controller. It
   * additionally receives the attendee base URL as a plain string.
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
   * Shares the calendar upcoming webinars model provider with the calendar fragment. If that
   * binding yields one shared instance, the list and its detail screen see the same data.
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
   * This fragment gets its bus through BaseFragment_MembersInjector, the fragment counterpart of
   * the activity bus setter. It has the largest dependency set of the fragments here, including
   * the permission helper.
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
   * Pulls both the Q&A and recordings past-session models, so a change to either binding affects
   * this screen as well as its dedicated report screen.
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
   * Only the inherited bus is injected. This activity declares no members of its own to fill.
   */
  private SurveyReportActivity injectSurveyReportActivity(
      SurveyReportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * Receives the FAQ response event builder and the feedback controller, but no out-of-session
   * controller.
   */
  private TopFaqsActivity injectTopFaqsActivity(TopFaqsActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    TopFaqsActivity_MembersInjector.injectFaqResponseEventBuilder(instance, getFaqResponseEventBuilder());

    TopFaqsActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    return instance;
  }

  /**
   * The widest activity: auth controller, SSO environment, OAuth endpoint, preference manager,
   * telemetry builders, Mixpanel instance and its people API, webinar and join models, and network
   * utils. The Mixpanel instance and the people API come from separate getters, so they are
   * injected as two independent fields.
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
   * Unlike the other activities, the bus is set through LandingPageActivity_MembersInjector and
   * comes last, rather than first through BaseActivity_MembersInjector. Moving it changes which
   * fields are already set when the bus arrives.
   */
  private LandingPageActivity injectLandingPageActivity(
      LandingPageActivity instance) {
    LandingPageActivity_MembersInjector.injectFreeTrialEventBuilder(instance, provideFreeTrialEventBuilderProvider.get());

    LandingPageActivity_MembersInjector.injectMixPanelPeopleApi(instance, getPeople());

    LandingPageActivity_MembersInjector.injectSignInUiTypeModel(instance, provideSignInUiTypeModelProvider.get());

    LandingPageActivity_MembersInjector.injectNetworkChangeReceiver(instance, provideNetworkChangeReceiverProvider.get());

    LandingPageActivity_MembersInjector.injectBuildInfoController(instance, provideBuildInfoServiceControllerProvider.get());

    // The build error info is a string preference, handed over as the preference object rather
    // than its current value.
    LandingPageActivity_MembersInjector.injectBuildErrorInfo(instance, provideBuildErrorInfoProvider.get());

    LandingPageActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * The drawer superclass's feedback controller is set after the bus and before the home-screen
   * fields, following the order BaseActivity, then BaseDrawerActivity, then this class.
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

    // The manual-join onboarding flag is passed as the preference itself, so reads and writes go
    // through it rather than a snapshot.
    LoggedInAttendeeHomeScreenActivity_MembersInjector.injectManualJoinOnBoardingShown(instance, provideManualJoinOnboardingShownPreferenceProvider.get());

    return instance;
  }

  /**
   * Covers instances injected as the plain base type. Only the bus is set, and subclass fields
   * stay null.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * Base drawer type: the bus, then the feedback controller, with the same order used for the
   * logged-in home screen.
   */
  private BaseDrawerActivity injectBaseDrawerActivity(BaseDrawerActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());

    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, getIFeedbackController());

    return instance;
  }

  /**
   * Base fragment type. Only the bus is injected.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, provideBusProvider.get());

    return instance;
  }

  /**
   * Shares the sign-in UI type model provider with the landing page, and the auth controller
   * provider with the auth and home screens.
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
   * The webinar service URL is injected as a string from a getter, not from a stored provider.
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
}
