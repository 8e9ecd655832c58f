/*
 * Fills the seven @Inject fields of LandingPageActivity from Dagger providers. The constructor or
 * create stores the providers without calling them. injectMembers asks each provider once per call
 * and assigns the result straight into the matching package-visible field. The activity's onCreate
 * runs the app component's inject before setUpABTesting reads mixPanelPeopleApi, so every field
 * here is set by the time it is used.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.model.api.ISignInUiTypeModel;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LandingPageActivity_MembersInjector implements MembersInjector<LandingPageActivity> {
  private final Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider;

  private final Provider<MixpanelAPI.People> mixPanelPeopleApiProvider;

  private final Provider<ISignInUiTypeModel> signInUiTypeModelProvider;

  private final Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

  private final Provider<IBuildInfoController> buildInfoControllerProvider;

  private final Provider<StringPreference> buildErrorInfoProvider;

  private final Provider<Bus> busProvider;

  /**
   * Only stores the providers; nothing is resolved at construction time.
   */
  public LandingPageActivity_MembersInjector(
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<MixpanelAPI.People> mixPanelPeopleApiProvider,
      Provider<ISignInUiTypeModel> signInUiTypeModelProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<IBuildInfoController> buildInfoControllerProvider,
      Provider<StringPreference> buildErrorInfoProvider,
      Provider<Bus> busProvider) {
    this.freeTrialEventBuilderProvider = freeTrialEventBuilderProvider;
    this.mixPanelPeopleApiProvider = mixPanelPeopleApiProvider;
    this.signInUiTypeModelProvider = signInUiTypeModelProvider;
    this.networkChangeReceiverProvider = networkChangeReceiverProvider;
    this.buildInfoControllerProvider = buildInfoControllerProvider;
    this.buildErrorInfoProvider = buildErrorInfoProvider;
    this.busProvider = busProvider;
  }

  /**
   * Forwards its arguments unchanged, in the same order, to the constructor, and exposes the
   * result only as MembersInjector<LandingPageActivity>.
   */
  public static MembersInjector<LandingPageActivity> create(
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<MixpanelAPI.People> mixPanelPeopleApiProvider,
      Provider<ISignInUiTypeModel> signInUiTypeModelProvider,
      Provider<NetworkChangeReceiver> networkChangeReceiverProvider,
      Provider<IBuildInfoController> buildInfoControllerProvider,
      Provider<StringPreference> buildErrorInfoProvider,
      Provider<Bus> busProvider) {
    return new LandingPageActivity_MembersInjector(freeTrialEventBuilderProvider, mixPanelPeopleApiProvider, signInUiTypeModelProvider, networkChangeReceiverProvider, buildInfoControllerProvider, buildErrorInfoProvider, busProvider);
  }

  @Override
  public void injectMembers(LandingPageActivity instance) {
    // Each field is written independently, so the assignment order carries no dependency. The bus
    // comes last, yet the activity uses it only from onStart onward.
    injectFreeTrialEventBuilder(instance, freeTrialEventBuilderProvider.get());
    injectMixPanelPeopleApi(instance, mixPanelPeopleApiProvider.get());
    injectSignInUiTypeModel(instance, signInUiTypeModelProvider.get());
    injectNetworkChangeReceiver(instance, networkChangeReceiverProvider.get());
    injectBuildInfoController(instance, buildInfoControllerProvider.get());
    injectBuildErrorInfo(instance, buildErrorInfoProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * The static setters write the field directly with no null check, so they can also set a single
   * dependency without the rest of the injector.
   */
  public static void injectFreeTrialEventBuilder(LandingPageActivity instance,
      FreeTrialEventBuilder freeTrialEventBuilder) {
    instance.freeTrialEventBuilder = freeTrialEventBuilder;
  }

  public static void injectMixPanelPeopleApi(LandingPageActivity instance,
      MixpanelAPI.People mixPanelPeopleApi) {
    instance.mixPanelPeopleApi = mixPanelPeopleApi;
  }

  public static void injectSignInUiTypeModel(LandingPageActivity instance,
      ISignInUiTypeModel signInUiTypeModel) {
    instance.signInUiTypeModel = signInUiTypeModel;
  }

  public static void injectNetworkChangeReceiver(LandingPageActivity instance,
      NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }

  public static void injectBuildInfoController(LandingPageActivity instance,
      IBuildInfoController buildInfoController) {
    instance.buildInfoController = buildInfoController;
  }

  public static void injectBuildErrorInfo(LandingPageActivity instance,
      StringPreference buildErrorInfo) {
    instance.buildErrorInfo = buildErrorInfo;
  }

  /**
   * Assigns the Otto bus that the activity registers on in onStart and unregisters from in onStop.
   */
  public static void injectBus(LandingPageActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
