/*
 * Builds the payments service Retrofit Endpoint by reading an Environment from its provider and
 * passing it to AppModule.providePaymentsServiceEndPoint. A call flows get() → provideInstance →
 * proxyProvidePaymentsServiceEndPoint, and the last step checks the module's result for null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AppModule_ProvidePaymentsServiceEndPointFactory implements Factory<Endpoint> {
  private final AppModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AppModule_ProvidePaymentsServiceEndPointFactory(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    // The Environment is read on each call, so the Endpoint is built from whatever environment the
    // provider gives at that moment. This factory stores no earlier Endpoint.
    return proxyProvidePaymentsServiceEndPoint(module, currentEnvironmentProvider.get());
  }

  public static AppModule_ProvidePaymentsServiceEndPointFactory create(AppModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AppModule_ProvidePaymentsServiceEndPointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvidePaymentsServiceEndPoint(AppModule instance, Environment currentEnvironment) {
    // When the module returns null, this throws a NullPointerException with the given message
    // rather than passing null on.
    return Preconditions.checkNotNull(instance.providePaymentsServiceEndPoint(currentEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
