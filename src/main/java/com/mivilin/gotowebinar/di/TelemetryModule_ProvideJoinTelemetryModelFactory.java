/*
 * Supplies JoinTelemetryModel by calling TelemetryModule.provideJoinTelemetryModel, which needs no
 * dependencies. get() and provideInstance both end in the null-checked proxy call. Nothing is
 * cached here, so each get() builds a new model.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelemetryModule_ProvideJoinTelemetryModelFactory
    implements Factory<JoinTelemetryModel> {
  private final TelemetryModule module;

  public TelemetryModule_ProvideJoinTelemetryModelFactory(TelemetryModule module) {
    this.module = module;
  }

  @Override
  public JoinTelemetryModel get() {
    return provideInstance(module);
  }

  public static JoinTelemetryModel provideInstance(TelemetryModule module) {
    return proxyProvideJoinTelemetryModel(module);
  }

  public static TelemetryModule_ProvideJoinTelemetryModelFactory create(TelemetryModule module) {
    return new TelemetryModule_ProvideJoinTelemetryModelFactory(module);
  }

  public static JoinTelemetryModel proxyProvideJoinTelemetryModel(TelemetryModule instance) {
    // The module always returns a new JoinTelemetryModel, so this NullPointerException check is
    // not expected to fire.
    return Preconditions.checkNotNull(
        instance.provideJoinTelemetryModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
