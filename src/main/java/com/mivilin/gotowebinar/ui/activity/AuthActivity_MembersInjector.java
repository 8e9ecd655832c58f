/*
 * Sets the six injectable fields of an AuthActivity from Dagger providers. The constructor and
 * create only store the providers. injectMembers resolves each provider with get() and assigns the
 * values through the static setters, in the order the providers are declared. Unlike the other
 * injectors in this package, the bus is set by this class's own injectBus setter, matching the bus
 * field that AuthActivity itself declares.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Only the providers are held, so one instance can inject many activities.
 */
public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<IAuthController> authControllerProvider;

  private final Provider<IADSSOEnvironment> authEnvironmentProvider;

  private final Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider;

  private final Provider<IOrganizerModel> organizerModelProvider;

  private final Provider<MixpanelAPI> mixpanelProvider;

  private final Provider<Bus> busProvider;

  /**
   * Provider order here, with the bus last, differs from the field order in AuthActivity, where
   * the bus is declared before mixpanel. Callers must pass the providers in constructor order.
   */
  public AuthActivity_MembersInjector(
      Provider<IAuthController> authControllerProvider,
      Provider<IADSSOEnvironment> authEnvironmentProvider,
      Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider,
      Provider<IOrganizerModel> organizerModelProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<Bus> busProvider) {
    this.authControllerProvider = authControllerProvider;
    this.authEnvironmentProvider = authEnvironmentProvider;
    this.authenticationEventBuilderProvider = authenticationEventBuilderProvider;
    this.organizerModelProvider = organizerModelProvider;
    this.mixpanelProvider = mixpanelProvider;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that passes its arguments through unchanged to the constructor.
   */
  public static MembersInjector<AuthActivity> create(
      Provider<IAuthController> authControllerProvider,
      Provider<IADSSOEnvironment> authEnvironmentProvider,
      Provider<AuthenticationEventBuilder> authenticationEventBuilderProvider,
      Provider<IOrganizerModel> organizerModelProvider,
      Provider<MixpanelAPI> mixpanelProvider,
      Provider<Bus> busProvider) {
    return new AuthActivity_MembersInjector(authControllerProvider, authEnvironmentProvider, authenticationEventBuilderProvider, organizerModelProvider, mixpanelProvider, busProvider);
  }

  /**
   * Resolves all six providers on each call. Whether resolved objects are shared between
   * activities depends on each provider's scope.
   */
  @Override
  public void injectMembers(AuthActivity instance) {
    injectAuthController(instance, authControllerProvider.get());
    injectAuthEnvironment(instance, authEnvironmentProvider.get());
    injectAuthenticationEventBuilder(instance, authenticationEventBuilderProvider.get());
    injectOrganizerModel(instance, organizerModelProvider.get());
    injectMixpanel(instance, mixpanelProvider.get());
    // The bus is assigned last. AuthActivity registers it only in onStart, after injection has
    // finished.
    injectBus(instance, busProvider.get());
  }

  public static void injectAuthController(AuthActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAuthEnvironment(AuthActivity instance,
      IADSSOEnvironment authEnvironment) {
    instance.authEnvironment = authEnvironment;
  }

  public static void injectAuthenticationEventBuilder(AuthActivity instance,
      AuthenticationEventBuilder authenticationEventBuilder) {
    instance.authenticationEventBuilder = authenticationEventBuilder;
  }

  public static void injectOrganizerModel(AuthActivity instance, IOrganizerModel organizerModel) {
    instance.organizerModel = organizerModel;
  }

  public static void injectMixpanel(AuthActivity instance, MixpanelAPI mixpanel) {
    instance.mixpanel = mixpanel;
  }

  /**
   * Writes the bus field that AuthActivity declares itself, so no base-class injector is involved.
   */
  public static void injectBus(AuthActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
