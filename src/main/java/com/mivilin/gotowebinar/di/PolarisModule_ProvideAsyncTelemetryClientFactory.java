/*
 * Supplies an AsyncTelemetryClient by asking PolarisModule for one, passing in the
 * StringPreference that the endpoint provider yields. get() calls the static provideInstance,
 * which reads the preference from its provider and hands it to the static proxy method. The proxy
 * calls the module and rejects a null result.
 */
package com.mivilin.gotowebinar.di;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.pref.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAsyncTelemetryClientFactory implements Factory<AsyncTelemetryClient> {
  private final PolarisModule module;

  /**
   * Stored as a provider rather than a value, so the preference is looked up only when get() runs,
   * not when the factory is built.
   */
  private final Provider<StringPreference> endpointProvider;

  public PolarisModule_ProvideAsyncTelemetryClientFactory(PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public AsyncTelemetryClient get() {
    return provideInstance(module, endpointProvider);
  }

  public static AsyncTelemetryClient provideInstance(PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    // The preference is fetched again on every call and nothing is cached here, so each get()
    // invokes the module method anew.
    return proxyProvideAsyncTelemetryClient(module, endpointProvider.get());
  }

  public static PolarisModule_ProvideAsyncTelemetryClientFactory create(PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    return new PolarisModule_ProvideAsyncTelemetryClientFactory(module, endpointProvider);
  }

  public static AsyncTelemetryClient proxyProvideAsyncTelemetryClient(PolarisModule instance,
      StringPreference endpointPreference) {
    return Preconditions.checkNotNull(
        instance.provideAsyncTelemetryClient(endpointPreference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
