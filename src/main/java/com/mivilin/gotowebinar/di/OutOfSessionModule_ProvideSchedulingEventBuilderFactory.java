/*
 * Supplies a SchedulingEventBuilder by asking OutOfSessionModule to build one from an ITelemetry
 * and a TelemetrySharedPreferencesManager. get() forwards to provideInstance, which pulls one
 * value from each Provider and hands them to proxyProvideSchedulingEventBuilder, which calls the
 * module and rejects a null result.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideSchedulingEventBuilderFactory implements Factory<SchedulingEventBuilder> {
  /**
   * Module whose provideSchedulingEventBuilder does the actual construction; it must be non-null,
   * or get() fails with a NullPointerException at the module call.
   */
  private final OutOfSessionModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public OutOfSessionModule_ProvideSchedulingEventBuilderFactory(OutOfSessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public SchedulingEventBuilder get() {
    // No instance is kept here, so each call asks the providers and the module again.
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static SchedulingEventBuilder provideInstance(OutOfSessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Arguments are evaluated left to right, so telemetry is resolved before the
    // shared-preferences manager; neither Provider is queried until this point, and the
    // constructor never queries them.
    return proxyProvideSchedulingEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static OutOfSessionModule_ProvideSchedulingEventBuilderFactory create(OutOfSessionModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new OutOfSessionModule_ProvideSchedulingEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static SchedulingEventBuilder proxyProvideSchedulingEventBuilder(OutOfSessionModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
    // A null from the module becomes a NullPointerException carrying this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideSchedulingEventBuilder(telemetry, telemetrySharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
