/*
 * Supplies a PaymentsServiceApi to the dependency graph by handing the Endpoint from the injected
 * provider to ReleaseAppModule's builder method. get() delegates to the static provideInstance,
 * which resolves the endpoint and calls proxyProvidePaymentsServiceApi. The static path lets a
 * caller build the API without holding a factory, and create() is the way to get a factory
 * instance.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.PaymentsServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAppModule_ProvidePaymentsServiceApiFactory implements Factory<PaymentsServiceApi> {
  private final ReleaseAppModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAppModule_ProvidePaymentsServiceApiFactory(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public PaymentsServiceApi get() {
    // Nothing is cached here, so every get() asks the endpoint provider and the module again.
    return provideInstance(module, endpointProvider);
  }

  public static PaymentsServiceApi provideInstance(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    return proxyProvidePaymentsServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAppModule_ProvidePaymentsServiceApiFactory create(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    return new ReleaseAppModule_ProvidePaymentsServiceApiFactory(module, endpointProvider);
  }

  public static PaymentsServiceApi proxyProvidePaymentsServiceApi(ReleaseAppModule instance, Endpoint endpoint) {
    // If the module method returns null, this throws a NullPointerException with the given message
    // rather than passing null into the graph.
    return Preconditions.checkNotNull(instance.providePaymentsServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
