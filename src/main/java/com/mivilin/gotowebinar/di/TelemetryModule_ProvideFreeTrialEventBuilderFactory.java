/*
 * Supplies FreeTrialEventBuilder by resolving ITelemetry and TelemetrySharedPreferencesManager and
 * passing them to TelemetryModule.provideFreeTrialEventBuilder. The module method is marked
 * @Singleton, but this class keeps no instance. Every get() runs the chain again, so reuse of one
 * builder depends on how the factory is held.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideFreeTrialEventBuilderFactory
    implements Factory<FreeTrialEventBuilder> {
  private final TelemetryModule module;

  private final Provider<ITelemetry> telemetryProvider;

  /**
   * Each resolution builds a new manager over the shared telemetry preferences file, because that
   * binding is unscoped.
   */
  private final Provider<TelemetrySharedPreferencesManager>
      telemetrySharedPreferencesManagerProvider;

  public TelemetryModule_ProvideFreeTrialEventBuilderFactory(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public FreeTrialEventBuilder get() {
    return provideInstance(
        module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static FreeTrialEventBuilder provideInstance(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // ITelemetry is resolved first, then the manager, in argument order, and both are fetched on
    // every call.
    return proxyProvideFreeTrialEventBuilder(
        module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  /**
   * create() stores the providers without resolving them.
   */
  public static TelemetryModule_ProvideFreeTrialEventBuilderFactory create(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new TelemetryModule_ProvideFreeTrialEventBuilderFactory(
        module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static FreeTrialEventBuilder proxyProvideFreeTrialEventBuilder(
      TelemetryModule instance,
      ITelemetry telemetry,
      TelemetrySharedPreferencesManager sharedPreferences) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideFreeTrialEventBuilder(telemetry, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
