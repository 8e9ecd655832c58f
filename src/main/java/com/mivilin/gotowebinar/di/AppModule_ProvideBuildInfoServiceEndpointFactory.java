/*
 * Factory that supplies the build-info Endpoint by resolving the current-Environment provider and
 * calling AppModule.provideBuildInfoServiceEndpoint. The constructor and create() only store the
 * module and the provider. get() goes through provideInstance to the proxy method, which rejects a
 * null result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvideBuildInfoServiceEndpointFactory implements Factory<Endpoint> {
  private final AppModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AppModule_ProvideBuildInfoServiceEndpointFactory(
      AppModule module, Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(
      AppModule module, Provider<Environment> currentEnvironmentProvider) {
    // Nothing is cached, so each call makes a new fixed Endpoint for whatever environment the
    // provider returns at that moment.
    return proxyProvideBuildInfoServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AppModule_ProvideBuildInfoServiceEndpointFactory create(
      AppModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AppModule_ProvideBuildInfoServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideBuildInfoServiceEndpoint(
      AppModule instance, Environment environment) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideBuildInfoServiceEndpoint(environment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
