/*
 * Produces a ReportingServiceApi by resolving an Endpoint from the stored provider and passing it
 * to ReleaseAppModule's provider method. get() forwards to the static provideInstance, which looks
 * up the endpoint and hands off to proxyProvideReportingServiceApi, the only place the module is
 * called. create() wraps the module and endpoint provider in a new factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.ReportingServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAppModule_ProvideReportingServiceApiFactory implements Factory<ReportingServiceApi> {
  private final ReleaseAppModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAppModule_ProvideReportingServiceApiFactory(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public ReportingServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static ReportingServiceApi provideInstance(ReleaseAppModule module, Provider<Endpoint> endpointProvider) {
    // The endpoint lookup happens before the module call, on every request, and no result is kept
    // between calls.
    return proxyProvideReportingServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAppModule_ProvideReportingServiceApiFactory create(ReleaseAppModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAppModule_ProvideReportingServiceApiFactory(module, endpointProvider);
  }

  public static ReportingServiceApi proxyProvideReportingServiceApi(ReleaseAppModule instance,
      Endpoint endpoint) {
    // A null reply from the module throws a NullPointerException with this message, so consumers
    // never receive null.
    return Preconditions.checkNotNull(instance.provideReportingServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
