/*
 * Builds a RegistrationServiceApi on demand from ReleaseAppModule, with the Endpoint coming from a
 * provider held by the factory. Control runs from get() to the static provideInstance, which
 * fetches the endpoint, and then to proxyProvideRegistrationServiceApi, which calls the module.
 * The static methods can be used directly when no factory instance is wanted, and create() is the
 * way to build one.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAppModule_ProvideRegistrationServiceApiFactory implements Factory<RegistrationServiceApi> {
  private final ReleaseAppModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAppModule_ProvideRegistrationServiceApiFactory(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RegistrationServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static RegistrationServiceApi provideInstance(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    // The endpoint is read from its provider at each call, so whatever that provider returns at
    // that moment decides the base address used.
    return proxyProvideRegistrationServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAppModule_ProvideRegistrationServiceApiFactory create(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    return new ReleaseAppModule_ProvideRegistrationServiceApiFactory(module, endpointProvider);
  }

  public static RegistrationServiceApi proxyProvideRegistrationServiceApi(ReleaseAppModule instance,
      Endpoint endpoint) {
    // A null result from the module becomes a NullPointerException carrying this message instead
    // of a null binding.
    return Preconditions.checkNotNull(instance.provideRegistrationServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
