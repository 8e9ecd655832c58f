/*
 * Builds the reporting service Retrofit Endpoint from an Environment by calling
 * AppModule.provideReportingServiceEndpoint. A call to get() runs through provideInstance, which
 * resolves the Environment provider, to proxyProvideReportingServiceEndpoint, where the module's
 * result is checked for null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvideReportingServiceEndpointFactory implements Factory<Endpoint> {
  private final AppModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AppModule_ProvideReportingServiceEndpointFactory(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    // The Environment comes from the provider at the moment of each call. This factory remembers
    // no earlier Environment or Endpoint.
    return proxyProvideReportingServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AppModule_ProvideReportingServiceEndpointFactory create(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AppModule_ProvideReportingServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideReportingServiceEndpoint(AppModule instance, Environment environment) {
    // Throws a NullPointerException with this message if the module yields null, so consumers
    // never receive a null Endpoint.
    return Preconditions.checkNotNull(instance.provideReportingServiceEndpoint(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
