/*
 * Supplies an ILogOutEventBuilder to Dagger through AuthModule.provideLogOutEventBuilder. The
 * binding is declared as the interface type, so injection sites receive only ILogOutEventBuilder,
 * whatever class the module builds. On each get(), the factory takes current values from the
 * telemetry and preferences providers, and the static proxy makes the module call and rejects
 * null.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.telemetry.ILogOutEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideLogOutEventBuilderFactory implements Factory<ILogOutEventBuilder> {
  private final AuthModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public AuthModule_ProvideLogOutEventBuilderFactory(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public ILogOutEventBuilder get() {
    // Every call reaches the module again; any sharing of one builder comes from the providers or
    // an outer scoping wrapper.
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static ILogOutEventBuilder provideInstance(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Both dependencies are resolved eagerly here, before the module runs, so a failure in either
    // provider stops construction.
    return proxyProvideLogOutEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static AuthModule_ProvideLogOutEventBuilderFactory create(AuthModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new AuthModule_ProvideLogOutEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static ILogOutEventBuilder proxyProvideLogOutEventBuilder(AuthModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager sharedPreferencesManager) {
    // A null return from the module makes checkNotNull throw with this message.
    return Preconditions.checkNotNull(instance.provideLogOutEventBuilder(telemetry, sharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
