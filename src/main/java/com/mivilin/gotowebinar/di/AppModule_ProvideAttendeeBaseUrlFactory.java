/*
 * Factory that supplies the @AttendeeBaseUrl String by resolving an Environment provider and
 * calling AppModule.provideAttendeeBaseUrl. The constructor and create() only store the module and
 * the provider, so nothing is resolved until get(). A call to get() goes through provideInstance
 * to the proxy method, which rejects a null result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAttendeeBaseUrlFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Environment> environmentProvider;

  public AppModule_ProvideAttendeeBaseUrlFactory(
      AppModule module, Provider<Environment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, environmentProvider);
  }

  public static String provideInstance(
      AppModule module, Provider<Environment> environmentProvider) {
    // The environment is fetched on each call and no result is kept, so every get() recomputes the
    // URL from whatever the provider returns at that moment.
    return proxyProvideAttendeeBaseUrl(module, environmentProvider.get());
  }

  public static AppModule_ProvideAttendeeBaseUrlFactory create(
      AppModule module, Provider<Environment> environmentProvider) {
    return new AppModule_ProvideAttendeeBaseUrlFactory(module, environmentProvider);
  }

  public static String proxyProvideAttendeeBaseUrl(
      AppModule instance, Environment environment) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        instance.provideAttendeeBaseUrl(environment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
