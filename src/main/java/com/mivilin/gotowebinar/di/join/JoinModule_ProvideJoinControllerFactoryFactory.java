/*
 * Builds IJoinControllerFactory instances for the dependency graph by reading the web service API,
 * the @UniqueID device id and the event bus from their providers and passing them to
 * JoinModule.provideJoinControllerFactory. The constructor and create only store the module and
 * providers, so no dependency is read until get is called, and nothing is cached, so each get
 * produces a fresh result.
 */
package com.mivilin.gotowebinar.di.join;

import com.mivilin.gotowebinar.factory.api.IJoinControllerFactory;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinControllerFactoryFactory
    implements Factory<IJoinControllerFactory> {
  private final JoinModule module;

  private final Provider<WebinarServiceApi> webinarServiceApiProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<Bus> busProvider;

  public JoinModule_ProvideJoinControllerFactoryFactory(
      JoinModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<String> deviceIdProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.webinarServiceApiProvider = webinarServiceApiProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IJoinControllerFactory get() {
    return provideInstance(module, webinarServiceApiProvider, deviceIdProvider, busProvider);
  }

  public static IJoinControllerFactory provideInstance(
      JoinModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<String> deviceIdProvider,
      Provider<Bus> busProvider) {
    // Each provider is read once per call, in the order API, device id, bus; if any provider
    // throws, the module method is never reached.
    return proxyProvideJoinControllerFactory(module,
        webinarServiceApiProvider.get(),
        deviceIdProvider.get(),
        busProvider.get());
  }

  public static JoinModule_ProvideJoinControllerFactoryFactory create(JoinModule module,
      Provider<WebinarServiceApi> webinarServiceApiProvider,
      Provider<String> deviceIdProvider,
      Provider<Bus> busProvider) {
    return new JoinModule_ProvideJoinControllerFactoryFactory(module, webinarServiceApiProvider,
        deviceIdProvider, busProvider);
  }

  public static IJoinControllerFactory proxyProvideJoinControllerFactory(JoinModule instance,
      WebinarServiceApi api,
      String deviceId,
      Bus bus) {
    // checkNotNull throws a NullPointerException carrying this message if the module method
    // returns null, since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideJoinControllerFactory(api, deviceId, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
