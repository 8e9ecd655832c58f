/*
 * Factory that supplies BuildInfoServiceApi by resolving an Endpoint provider and passing the
 * result to AppModule.provideBuildInfoServiceApi. The constructor and create() only store
 * references. Each get() goes through provideInstance to the proxy method, which rejects a null
 * result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.BuildInfoServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvideBuildInfoServiceApiFactory implements Factory<BuildInfoServiceApi> {
  private final AppModule module;

  private final Provider<Endpoint> endpointProvider;

  public AppModule_ProvideBuildInfoServiceApiFactory(
      AppModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public BuildInfoServiceApi get() {
    // Nothing is cached here, so each get() makes the module build a new Retrofit client and API
    // proxy.
    return provideInstance(module, endpointProvider);
  }

  public static BuildInfoServiceApi provideInstance(
      AppModule module, Provider<Endpoint> endpointProvider) {
    // The endpoint is resolved only at this point, which means a provider that fails surfaces its
    // error from get(), not from create().
    return proxyProvideBuildInfoServiceApi(module, endpointProvider.get());
  }

  public static AppModule_ProvideBuildInfoServiceApiFactory create(
      AppModule module, Provider<Endpoint> endpointProvider) {
    return new AppModule_ProvideBuildInfoServiceApiFactory(module, endpointProvider);
  }

  public static BuildInfoServiceApi proxyProvideBuildInfoServiceApi(
      AppModule instance, Endpoint endpoint) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBuildInfoServiceApi(endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
