/*
 * Supplies an IPostLoginTelemetryInfoModel to Dagger by calling
 * TelemetryModule.providePostLoginTelemetryInfoModel. That method takes no arguments, so the
 * module is the factory's only state. get() goes through provideInstance to the static proxy
 * method, and nothing is cached, so each get() calls the module method again.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory implements Factory<IPostLoginTelemetryInfoModel> {
  private final TelemetryModule module;

  public TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory(TelemetryModule module) {
    this.module = module;
  }

  @Override
  public IPostLoginTelemetryInfoModel get() {
    return provideInstance(module);
  }

  public static IPostLoginTelemetryInfoModel provideInstance(TelemetryModule module) {
    return proxyProvidePostLoginTelemetryInfoModel(module);
  }

  public static TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory create(
      TelemetryModule module) {
    return new TelemetryModule_ProvidePostLoginTelemetryInfoModelFactory(module);
  }

  public static IPostLoginTelemetryInfoModel proxyProvidePostLoginTelemetryInfoModel(
      TelemetryModule instance) {
    // A null from the module throws a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.providePostLoginTelemetryInfoModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
