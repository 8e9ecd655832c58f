/*
 * Builds IRegistrationController instances for Dagger by forwarding to
 * RegistrationModule.provideRegistrationController. A component obtains the factory through create
 * or the constructor. Each get() then pulls the webinar API, payments API and bus from their
 * providers at that moment. It calls the module method through proxyProvideRegistrationController,
 * which rejects a null result. Nothing is cached, so every get() produces a new controller.
 */
package com.mivilin.gotowebinar.di.registration;

import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegistrationModule_ProvideRegistrationControllerFactory
    implements Factory<IRegistrationController> {
  private final RegistrationModule module;

  private final Provider<WebinarServiceApi> webinarServiceApiProvider;

  private final Provider<PaymentsServiceApi> paymentsServiceApiProvider;

  private final Provider<Bus> busProvider;

  public RegistrationModule_ProvideRegistrationControllerFactory(
      RegistrationModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<PaymentsServiceApi> paymentsServiceApiProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.webinarServiceApiProvider = webinarServiceApiProvider;
    this.paymentsServiceApiProvider = paymentsServiceApiProvider;
    this.busProvider = busProvider;
  }

  /**
   * Delegates to the static path so the same construction logic serves both the instance and any
   * caller holding only the providers.
   */
  @Override
  public IRegistrationController get() {
    return provideInstance(
        module, webinarServiceApiProvider, paymentsServiceApiProvider, busProvider);
  }

  /**
   * Resolves the providers in parameter order (webinar API, payments API, bus) on each call. A
   * provider that throws stops construction before the module method runs.
   */
  public static IRegistrationController provideInstance(
      RegistrationModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<PaymentsServiceApi> paymentsServiceApiProvider,
      Provider<Bus> busProvider) {
    return proxyProvideRegistrationController(
        module, webinarServiceApiProvider.get(), paymentsServiceApiProvider.get(), busProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it exists so callers can build the factory from a
   * static reference.
   */
  public static RegistrationModule_ProvideRegistrationControllerFactory create(
      RegistrationModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<PaymentsServiceApi> paymentsServiceApiProvider,
      Provider<Bus> busProvider) {
    return new RegistrationModule_ProvideRegistrationControllerFactory(
        module, webinarServiceApiProvider, paymentsServiceApiProvider, busProvider);
  }

  public static IRegistrationController proxyProvideRegistrationController(
      RegistrationModule instance,
      WebinarServiceApi webinarServiceApi,
      PaymentsServiceApi paymentsServiceApi,
      Bus bus) {
    return Preconditions.checkNotNull(
        instance.provideRegistrationController(webinarServiceApi, paymentsServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
