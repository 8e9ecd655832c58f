/*
 * Builds the IPolarisEventManager by passing an AsyncTelemetryClient from its provider into
 * PolarisModule.providePolarisEventManager. get() delegates to the static provideInstance, which
 * resolves the client and calls the static proxy. Code that already holds a client can call the
 * proxy directly and skip the provider.
 */
package com.mivilin.gotowebinar.di;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvidePolarisEventManagerFactory implements Factory<IPolarisEventManager> {
  private final PolarisModule module;

  private final Provider<AsyncTelemetryClient> asyncTelemetryClientProvider;

  public PolarisModule_ProvidePolarisEventManagerFactory(PolarisModule module,
      Provider<AsyncTelemetryClient> asyncTelemetryClientProvider) {
    this.module = module;
    this.asyncTelemetryClientProvider = asyncTelemetryClientProvider;
  }

  @Override
  public IPolarisEventManager get() {
    return provideInstance(module, asyncTelemetryClientProvider);
  }

  public static IPolarisEventManager provideInstance(PolarisModule module,
      Provider<AsyncTelemetryClient> asyncTelemetryClientProvider) {
    // The client provider is queried on each call, not at construction, so the factory can exist
    // before the client can be produced.
    return proxyProvidePolarisEventManager(module, asyncTelemetryClientProvider.get());
  }

  public static PolarisModule_ProvidePolarisEventManagerFactory create(PolarisModule module,
      Provider<AsyncTelemetryClient> asyncTelemetryClientProvider) {
    return new PolarisModule_ProvidePolarisEventManagerFactory(module, asyncTelemetryClientProvider);
  }

  public static IPolarisEventManager proxyProvidePolarisEventManager(PolarisModule instance,
      AsyncTelemetryClient asyncTelemetryClient) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // method returns null, so get() either returns a manager or throws.
    return Preconditions.checkNotNull(
        instance.providePolarisEventManager(asyncTelemetryClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
