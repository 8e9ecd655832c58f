/*
 * Supplies a RegistrationEventBuilder to Dagger by passing an ITelemetry and a
 * TelemetrySharedPreferencesManager, each from its own Provider, to
 * TelemetryModule.provideRegistrationEventBuilder. get() hands the stored module and providers to
 * the static provideInstance, which resolves them and calls the static proxy method. The proxy
 * invokes the module and rejects a null result. Nothing is cached here, so every get() resolves
 * both providers afresh and calls the module method again.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideRegistrationEventBuilderFactory implements Factory<RegistrationEventBuilder> {
  private final TelemetryModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public TelemetryModule_ProvideRegistrationEventBuilderFactory(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public RegistrationEventBuilder get() {
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static RegistrationEventBuilder provideInstance(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // The telemetry provider is resolved first and the preferences provider second, both before
    // the module runs, so an exception from either one skips the module call.
    return proxyProvideRegistrationEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static TelemetryModule_ProvideRegistrationEventBuilderFactory create(
      TelemetryModule module, Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new TelemetryModule_ProvideRegistrationEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static RegistrationEventBuilder proxyProvideRegistrationEventBuilder(TelemetryModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager preferencesManager) {
    // A null from the module becomes a NullPointerException with this message, so callers never
    // receive a null builder.
    return Preconditions.checkNotNull(instance.provideRegistrationEventBuilder(telemetry, preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
