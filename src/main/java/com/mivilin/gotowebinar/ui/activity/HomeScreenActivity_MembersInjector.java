/*
 * Fills the injectable fields of a HomeScreenActivity from Dagger providers. The providers are
 * passed in once, through create or the constructor, and kept in final fields. Each injectMembers
 * call then asks every provider for a value and writes it into the instance. Fields declared in
 * ancestor classes are filled first, through BaseActivity_MembersInjector and
 * BaseDrawerActivity_MembersInjector, and the activity's own fields are filled after them through
 * the static inject methods here. Because the injector stores providers rather than values, one
 * injector can serve many activity instances, and each injection gets whatever its provider
 * returns at that moment.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.ui.AppContainer;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenActivity_MembersInjector implements MembersInjector<HomeScreenActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<AppContainer> appContainerProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider;

  private final Provider<JoinTelemetryModel> joinTelemetryModelProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  /**
   * The String type alone does not identify this value; the binding behind this provider decides
   * which string ends up in webinarServiceUrl.
   */
  private final Provider<String> webinarServiceUrlProvider;

  private final Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

  private final Provider<IBuildInfoController> buildInfoControllerProvider;

  private final Provider<StringPreference> buildErrorInfoProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<BooleanPreference> manualJoinOnBoardingShownProvider;

  /**
   * Stores the fourteen providers without calling any of them, so no dependency is created until
   * injectMembers runs.
   */
  public HomeScreenActivity_MembersInjector(Provider<Bus> busProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<AppContainer> appContainerProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<String> webinarServiceUrlProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<IBuildInfoController> buildInfoControllerProvider,
      Provider<StringPreference> buildErrorInfoProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<BooleanPreference> manualJoinOnBoardingShownProvider) {
    this.busProvider = busProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.appContainerProvider = appContainerProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.freeTrialEventBuilderProvider = freeTrialEventBuilderProvider;
    this.joinTelemetryModelProvider = joinTelemetryModelProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.webinarServiceUrlProvider = webinarServiceUrlProvider;
    this.networkChangeReceiverProvider = networkChangeReceiverProvider;
    this.buildInfoControllerProvider = buildInfoControllerProvider;
    this.buildErrorInfoProvider = buildErrorInfoProvider;
    this.authControllerProvider = authControllerProvider;
    this.manualJoinOnBoardingShownProvider = manualJoinOnBoardingShownProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and forwards them unchanged. It
   * returns the injector typed as MembersInjector<HomeScreenActivity>, so callers see only
   * injectMembers.
   */
  public static MembersInjector<HomeScreenActivity> create(Provider<Bus> busProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<AppContainer> appContainerProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<String> webinarServiceUrlProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<IBuildInfoController> buildInfoControllerProvider,
      Provider<StringPreference> buildErrorInfoProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<BooleanPreference> manualJoinOnBoardingShownProvider) {
    return new HomeScreenActivity_MembersInjector(busProvider, feedbackControllerProvider, crashReporterApiProvider, appContainerProvider, appStateModelProvider, freeTrialEventBuilderProvider, joinTelemetryModelProvider, outOfSessionControllerProvider, webinarServiceUrlProvider, networkChangeReceiverProvider, buildInfoControllerProvider, buildErrorInfoProvider, authControllerProvider, manualJoinOnBoardingShownProvider);
  }

  @Override
  public void injectMembers(HomeScreenActivity instance) {
    // Ancestor fields come first: the bus goes through BaseActivity's injector and the feedback
    // controller through BaseDrawerActivity's injector. The activity's own fields follow.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    BaseDrawerActivity_MembersInjector.injectFeedbackController(instance, feedbackControllerProvider.get());
    injectCrashReporterApi(instance, crashReporterApiProvider.get());
    injectAppContainer(instance, appContainerProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectFreeTrialEventBuilder(instance, freeTrialEventBuilderProvider.get());
    injectJoinTelemetryModel(instance, joinTelemetryModelProvider.get());
    // feedbackControllerProvider is asked a second time here, this time for the activity's own
    // feedbackController field. Whether this field and the one set through
    // BaseDrawerActivity_MembersInjector get the same object depends on how that provider is
    // bound.
    injectFeedbackController(instance, feedbackControllerProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectWebinarServiceUrl(instance, webinarServiceUrlProvider.get());
    injectNetworkChangeReceiver(instance, networkChangeReceiverProvider.get());
    injectBuildInfoController(instance, buildInfoControllerProvider.get());
    injectBuildErrorInfo(instance, buildErrorInfoProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectManualJoinOnBoardingShown(instance, manualJoinOnBoardingShownProvider.get());
  }

  /**
   * Each static inject method writes one package-visible field directly and does no null check, so
   * a null argument leaves the field null. Being static, these methods let a single field be set
   * without building the whole injector.
   */
  public static void injectCrashReporterApi(HomeScreenActivity instance,
      CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  public static void injectAppContainer(HomeScreenActivity instance, AppContainer appContainer) {
    instance.appContainer = appContainer;
  }

  public static void injectAppStateModel(HomeScreenActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectFreeTrialEventBuilder(HomeScreenActivity instance,
      FreeTrialEventBuilder freeTrialEventBuilder) {
    instance.freeTrialEventBuilder = freeTrialEventBuilder;
  }

  public static void injectJoinTelemetryModel(HomeScreenActivity instance,
      JoinTelemetryModel joinTelemetryModel) {
    instance.joinTelemetryModel = joinTelemetryModel;
  }

  public static void injectFeedbackController(HomeScreenActivity instance,
      IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectOutOfSessionController(HomeScreenActivity instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  /**
   * Receives whatever string webinarServiceUrlProvider produced; no parsing or validation happens
   * here.
   */
  public static void injectWebinarServiceUrl(HomeScreenActivity instance, String webinarServiceUrl) {
    instance.webinarServiceUrl = webinarServiceUrl;
  }

  public static void injectNetworkChangeReceiver(HomeScreenActivity instance,
      NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }

  public static void injectBuildInfoController(HomeScreenActivity instance,
      IBuildInfoController buildInfoController) {
    instance.buildInfoController = buildInfoController;
  }

  public static void injectBuildErrorInfo(HomeScreenActivity instance,
      StringPreference buildErrorInfo) {
    instance.buildErrorInfo = buildErrorInfo;
  }

  public static void injectAuthController(HomeScreenActivity instance,
      IAuthController authController) {
    instance.authController = authController;
  }

  /**
   * The field receives the preference object itself rather than a boolean value.
   */
  public static void injectManualJoinOnBoardingShown(HomeScreenActivity instance,
      BooleanPreference manualJoinOnBoardingShown) {
    instance.manualJoinOnBoardingShown = manualJoinOnBoardingShown;
  }
}
