/*
 * Builds the webinar service Retrofit Endpoint by reading an Environment from its provider and
 * passing it to AppModule.provideWebinarServiceEndpoint. A call to get() delegates to
 * provideInstance, which resolves the provider and calls proxyProvideWebinarServiceEndpoint, and
 * that method checks the result for null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvideWebinarServiceEndpointFactory implements Factory<Endpoint> {
  private final AppModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AppModule_ProvideWebinarServiceEndpointFactory(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    // Each call reads the Environment again, so the Endpoint always reflects the provider's
    // current value. Nothing is cached in this factory.
    return proxyProvideWebinarServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AppModule_ProvideWebinarServiceEndpointFactory create(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AppModule_ProvideWebinarServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideWebinarServiceEndpoint(AppModule instance, Environment currentEnvironment) {
    // A null from the module raises a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideWebinarServiceEndpoint(currentEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
