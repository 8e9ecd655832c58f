/*
 * Supplies an AuthenticationEventBuilder to Dagger by delegating to
 * AuthModule.provideAuthenticationEventBuilder. The instance get() pulls the telemetry and
 * shared-preferences values from their providers and passes them, with the stored module, to the
 * static proxy method, which rejects a null result. The static methods let a caller build the
 * value without a factory object when it already holds the providers or the plain values.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthenticationEventBuilderFactory implements Factory<AuthenticationEventBuilder> {
  private final AuthModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public AuthModule_ProvideAuthenticationEventBuilderFactory(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public AuthenticationEventBuilder get() {
    // Nothing is cached here: each get() asks both providers again and calls the module again, so
    // whether callers share one builder depends on the providers and on any scoping wrapped around
    // this factory.
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static AuthenticationEventBuilder provideInstance(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Telemetry is resolved before the preferences manager, so if both providers fail, the
    // telemetry failure is the one that surfaces.
    return proxyProvideAuthenticationEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static AuthModule_ProvideAuthenticationEventBuilderFactory create(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new AuthModule_ProvideAuthenticationEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static AuthenticationEventBuilder proxyProvideAuthenticationEventBuilder(AuthModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager sharedPreferencesManager) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the failure appears at injection time instead of at the builder's first use.
    return Preconditions.checkNotNull(instance.provideAuthenticationEventBuilder(telemetry, sharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
