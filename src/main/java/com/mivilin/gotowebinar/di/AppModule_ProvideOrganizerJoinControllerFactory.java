/*
 * Supplies an IOrganizerJoinController by taking five dependencies from their providers and
 * passing them to AppModule.provideOrganizerJoinController. A call to get() goes to the static
 * provideInstance. That method resolves each provider and hands the values to
 * proxyProvideOrganizerJoinController, which calls the module and refuses a null result. The
 * factory keeps no result between calls, so each get() resolves every provider again and asks the
 * module again.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOrganizerJoinControllerFactory implements Factory<IOrganizerJoinController> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WebinarServiceApi> webinarServiceApiProvider;

  private final Provider<String> webinarServiceUrlProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<Bus> busProvider;

  /**
   * The constructor only stores the module and the providers and calls none of them, so building
   * the factory triggers no work.
   */
  public AppModule_ProvideOrganizerJoinControllerFactory(AppModule module, Provider<Context> contextProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<String> webinarServiceUrlProvider, Provider<IAuthController> authControllerProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.webinarServiceApiProvider = webinarServiceApiProvider;
    this.webinarServiceUrlProvider = webinarServiceUrlProvider;
    this.authControllerProvider = authControllerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IOrganizerJoinController get() {
    return provideInstance(module, contextProvider, webinarServiceApiProvider, webinarServiceUrlProvider, authControllerProvider, busProvider);
  }

  public static IOrganizerJoinController provideInstance(AppModule module, Provider<Context> contextProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<String> webinarServiceUrlProvider, Provider<IAuthController> authControllerProvider, Provider<Bus> busProvider) {
    // The providers are resolved here, at call time, in argument order: context, service API, URL
    // string, auth controller, bus. If any of them throws, the module method is never reached.
    return proxyProvideOrganizerJoinController(module, contextProvider.get(), webinarServiceApiProvider.get(), webinarServiceUrlProvider.get(), authControllerProvider.get(), busProvider.get());
  }

  public static AppModule_ProvideOrganizerJoinControllerFactory create(AppModule module, Provider<Context> contextProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<String> webinarServiceUrlProvider, Provider<IAuthController> authControllerProvider, Provider<Bus> busProvider) {
    return new AppModule_ProvideOrganizerJoinControllerFactory(module, contextProvider, webinarServiceApiProvider, webinarServiceUrlProvider, authControllerProvider, busProvider);
  }

  public static IOrganizerJoinController proxyProvideOrganizerJoinController(AppModule instance, Context context, WebinarServiceApi webinarServiceApi, String webinarServiceUrl, IAuthController authController, com.squareup.otto.Bus bus) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get() never hands null to a caller.
    return Preconditions.checkNotNull(instance.provideOrganizerJoinController(context, webinarServiceApi, webinarServiceUrl, authController, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
