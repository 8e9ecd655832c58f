/*
 * Builds the registration service Retrofit Endpoint from the current Environment through
 * AppModule.provideRegistrationServiceEndPoint. get() goes to provideInstance, which resolves the
 * Environment provider and calls proxyProvideRegistrationServiceEndPoint, and that method checks
 * the module's result for null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvideRegistrationServiceEndPointFactory implements Factory<Endpoint> {
  private final AppModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AppModule_ProvideRegistrationServiceEndPointFactory(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    // The provider is queried anew on each call, so a change of environment between calls gives a
    // different Endpoint. No value is cached here.
    return proxyProvideRegistrationServiceEndPoint(module, currentEnvironmentProvider.get());
  }

  public static AppModule_ProvideRegistrationServiceEndPointFactory create(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AppModule_ProvideRegistrationServiceEndPointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideRegistrationServiceEndPoint(AppModule instance, Environment currentEnvironment) {
    // A null Endpoint from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRegistrationServiceEndPoint(currentEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
