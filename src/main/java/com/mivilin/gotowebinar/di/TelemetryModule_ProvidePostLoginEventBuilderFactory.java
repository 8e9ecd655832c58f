/*
 * Supplies a PostLoginEventBuilder to Dagger by handing an ITelemetry and a
 * TelemetrySharedPreferencesManager, each taken from its own Provider, to
 * TelemetryModule.providePostLoginEventBuilder. get() passes the module and both providers to the
 * static provideInstance. That method resolves the providers and calls the static proxy method,
 * which invokes the module and rejects a null result. The factory keeps no built instance, so
 * every get() resolves both providers and calls the module method again.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvidePostLoginEventBuilderFactory implements Factory<PostLoginEventBuilder> {
  private final TelemetryModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public TelemetryModule_ProvidePostLoginEventBuilderFactory(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public PostLoginEventBuilder get() {
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static PostLoginEventBuilder provideInstance(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Both providers are resolved left to right before the module is called, so if either one
    // throws, the module method never runs.
    return proxyProvidePostLoginEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static TelemetryModule_ProvidePostLoginEventBuilderFactory create(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new TelemetryModule_ProvidePostLoginEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static PostLoginEventBuilder proxyProvidePostLoginEventBuilder(TelemetryModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager preferencesManager) {
    // If the module returns null, this throws a NullPointerException carrying this message instead
    // of passing null to the injection site.
    return Preconditions.checkNotNull(instance.providePostLoginEventBuilder(telemetry, preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
