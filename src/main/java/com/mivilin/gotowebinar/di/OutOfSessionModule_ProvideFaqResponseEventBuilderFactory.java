/*
 * Builds FaqResponseEventBuilder objects from an ITelemetry and a
 * TelemetrySharedPreferencesManager by calling OutOfSessionModule.provideFaqResponseEventBuilder.
 * The factory keeps the module and two unresolved providers. get() forwards them to
 * provideInstance, which resolves both and passes the results to the static proxy, where the
 * module call and the null check happen.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideFaqResponseEventBuilderFactory implements Factory<FaqResponseEventBuilder> {
  private final OutOfSessionModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public OutOfSessionModule_ProvideFaqResponseEventBuilderFactory(OutOfSessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public FaqResponseEventBuilder get() {
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static FaqResponseEventBuilder provideInstance(OutOfSessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Both providers are called on every request, telemetry first and then the preferences
    // manager, because Java evaluates arguments left to right; if either provider throws, the
    // module method is never reached.
    return proxyProvideFaqResponseEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static OutOfSessionModule_ProvideFaqResponseEventBuilderFactory create(
      OutOfSessionModule module, Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new OutOfSessionModule_ProvideFaqResponseEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  /**
   * Callers that already hold resolved dependencies can call this directly instead of going
   * through providers. The same non-null rule still applies to the module's result.
   */
  public static FaqResponseEventBuilder proxyProvideFaqResponseEventBuilder(OutOfSessionModule instance,
      ITelemetry telemetry,
      TelemetrySharedPreferencesManager sharedPreferencesManager) {
    return Preconditions.checkNotNull(instance.provideFaqResponseEventBuilder(telemetry, sharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
