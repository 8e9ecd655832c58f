/*
 * Supplies HandoutsApi by pulling an Endpoint from its provider and passing it to
 * ReleaseSessionModule.provideHandoutsApi. The endpoint is read at each get(), not at
 * construction, so creating the factory does not resolve the endpoint.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.HandoutsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseSessionModule_ProvideHandoutsApiFactory
    implements Factory<HandoutsApi> {
  private final ReleaseSessionModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseSessionModule_ProvideHandoutsApiFactory(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public HandoutsApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static HandoutsApi provideInstance(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    // Each call resolves the endpoint afresh and builds a new Retrofit service. This class caches
    // nothing, so any session-scope reuse has to come from whoever holds the factory.
    return proxyProvideHandoutsApi(module, endpointProvider.get());
  }

  public static ReleaseSessionModule_ProvideHandoutsApiFactory create(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    return new ReleaseSessionModule_ProvideHandoutsApiFactory(module, endpointProvider);
  }

  public static HandoutsApi proxyProvideHandoutsApi(ReleaseSessionModule instance, Endpoint endpoint
  ) {
    return Preconditions.checkNotNull(
        instance.provideHandoutsApi(endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
