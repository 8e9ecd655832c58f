/*
 * Fills the injectable fields of an AttendeeAuthActivity from eleven Dagger providers. The
 * constructor and the static create factory only capture the providers. injectMembers then calls
 * get() on each provider and passes the value to a static setter that assigns one field on the
 * instance. The bus is set through BaseActivity_MembersInjector.injectBus, and the other ten
 * fields through the setters declared here. The setters are public and static, so any one of them
 * can be called on its own to replace a single field without running the full injection.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit.Endpoint;

/**
 * Holds one provider per injected dependency, and no other state. One injector can therefore
 * populate any number of activity instances in turn.
 */
public final class AttendeeAuthActivity_MembersInjector implements MembersInjector<AttendeeAuthActivity> {
  /**
   * Used for the bus field, which is assigned by the base activity's injector rather than by a
   * setter in this class.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<IADSSOEnvironment> adssoEnvironmentProvider;

  private final Provider<Endpoint> oAuthServiceEndpointProvider;

  private final Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider;

  private final Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<IAttendeeWebinarsModel> attendeeWebinarsModelProvider;

  private final Provider<JoinParamsModel> joinParamsModelProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * This provider is separate from mixpanelProvider, so the People value injected here is not
   * obtained from the MixpanelAPI instance injected alongside it.
   */
  private final Provider<MixpanelAPI.People> mixPanelPeopleApiProvider;

  /**
   * Only stores the providers and resolves nothing, so a dependency that cannot be built fails on
   * the first injectMembers call, not during construction.
   */
  public AttendeeAuthActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IADSSOEnvironment> adssoEnvironmentProvider,
      Provider<Endpoint> oAuthServiceEndpointProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<IAttendeeWebinarsModel> attendeeWebinarsModelProvider,
      Provider<JoinParamsModel> joinParamsModelProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<MixpanelAPI.People> mixPanelPeopleApiProvider) {
    this.busProvider = busProvider;
    this.authControllerProvider = authControllerProvider;
    this.adssoEnvironmentProvider = adssoEnvironmentProvider;
    this.oAuthServiceEndpointProvider = oAuthServiceEndpointProvider;
    this.attendeeAuthPreferenceManagerProvider = attendeeAuthPreferenceManagerProvider;
    this.authenticationEventBuilderProvider = authenticationEventBuilderProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.attendeeWebinarsModelProvider = attendeeWebinarsModelProvider;
    this.joinParamsModelProvider = joinParamsModelProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.mixPanelPeopleApiProvider = mixPanelPeopleApiProvider;
  }

  /**
   * Static factory that calls the constructor with the same eleven providers in the same order.
   */
  public static MembersInjector<AttendeeAuthActivity> create(
      Provider<Bus> busProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IADSSOEnvironment> adssoEnvironmentProvider,
      Provider<Endpoint> oAuthServiceEndpointProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<IAttendeeWebinarsModel> attendeeWebinarsModelProvider,
      Provider<JoinParamsModel> joinParamsModelProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<MixpanelAPI.People> mixPanelPeopleApiProvider) {
    return new AttendeeAuthActivity_MembersInjector(busProvider, authControllerProvider, adssoEnvironmentProvider, oAuthServiceEndpointProvider, attendeeAuthPreferenceManagerProvider, authenticationEventBuilderProvider, mixpanelProvider, attendeeWebinarsModelProvider, joinParamsModelProvider, networkUtilsProvider, mixPanelPeopleApiProvider);
  }

  /**
   * Calls get() on every provider each time it runs. Whether two activities receive the same
   * object or separate ones depends on the provider's scope, not on this code.
   */
  @Override
  public void injectMembers(AttendeeAuthActivity instance) {
    // The bus is assigned first, through the base activity's injector. The remaining fields follow
    // in the order the providers are declared.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectAdssoEnvironment(instance, adssoEnvironmentProvider.get());
    injectOAuthServiceEndpoint(instance, oAuthServiceEndpointProvider.get());
    injectAttendeeAuthPreferenceManager(instance, attendeeAuthPreferenceManagerProvider.get());
    injectAuthenticationEventBuilder(instance, authenticationEventBuilderProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    injectAttendeeWebinarsModel(instance, attendeeWebinarsModelProvider.get());
    injectJoinParamsModel(instance, joinParamsModelProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectMixPanelPeopleApi(instance, mixPanelPeopleApiProvider.get());
  }

  /**
   * The setters assign the fields directly, so each target field on AttendeeAuthActivity must be
   * visible from this package and not private.
   */
  public static void injectAuthController(AttendeeAuthActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAdssoEnvironment(AttendeeAuthActivity instance,
      IADSSOEnvironment adssoEnvironment) {
    instance.adssoEnvironment = adssoEnvironment;
  }

  public static void injectOAuthServiceEndpoint(AttendeeAuthActivity instance,
      Endpoint oAuthServiceEndpoint) {
    instance.oAuthServiceEndpoint = oAuthServiceEndpoint;
  }

  public static void injectAttendeeAuthPreferenceManager(AttendeeAuthActivity instance,
      IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager) {
    instance.attendeeAuthPreferenceManager = attendeeAuthPreferenceManager;
  }

  public static void injectAuthenticationEventBuilder(AttendeeAuthActivity instance,
      AuthenticationEventBuilder authenticationEventBuilder) {
    instance.authenticationEventBuilder = authenticationEventBuilder;
  }

  public static void injectMixpanel(AttendeeAuthActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  public static void injectAttendeeWebinarsModel(AttendeeAuthActivity instance,
      IAttendeeWebinarsModel attendeeWebinarsModel) {
    instance.attendeeWebinarsModel = attendeeWebinarsModel;
  }

  public static void injectJoinParamsModel(AttendeeAuthActivity instance,
      JoinParamsModel joinParamsModel) {
    instance.joinParamsModel = joinParamsModel;
  }

  public static void injectNetworkUtils(AttendeeAuthActivity instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Last setter called by injectMembers. After it returns, all eleven fields are set.
   */
  public static void injectMixPanelPeopleApi(AttendeeAuthActivity instance,
      MixpanelAPI.People mixPanelPeopleApi) {
    instance.mixPanelPeopleApi = mixPanelPeopleApi;
  }
}
