/*
 * Hands out a WebinarServiceApi built by ReleaseAppModule from the Endpoint supplied by the
 * injected provider. Each get() goes through the static provideInstance, which resolves the
 * endpoint, then through proxyProvideWebinarServiceApi, which calls the module. The static methods
 * work without an instance, and create() builds a factory around the module and the provider.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAppModule_ProvideWebinarServiceApiFactory implements Factory<WebinarServiceApi> {
  private final ReleaseAppModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAppModule_ProvideWebinarServiceApiFactory(ReleaseAppModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public WebinarServiceApi get() {
    // No instance is kept between calls, so repeated get() calls reach the module again each time.
    return provideInstance(module, endpointProvider);
  }

  public static WebinarServiceApi provideInstance(ReleaseAppModule module,
      Provider<Endpoint> endpointProvider) {
    return proxyProvideWebinarServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAppModule_ProvideWebinarServiceApiFactory create(ReleaseAppModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAppModule_ProvideWebinarServiceApiFactory(module, endpointProvider);
  }

  public static WebinarServiceApi proxyProvideWebinarServiceApi(ReleaseAppModule instance,
      Endpoint endpoint) {
    // The module must not return null, because checkNotNull throws a NullPointerException with
    // this message if it does.
    return Preconditions.checkNotNull(instance.provideWebinarServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
