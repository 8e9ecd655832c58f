/*
 * Supplies MixpanelAPI by taking a Context from its provider and calling
 * ReleaseTelemetryModule.provideMixpanelAPI. get() and the static provideInstance share one path,
 * which ends in proxyProvideMixpanelAPI's null check.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseTelemetryModule_ProvideMixpanelAPIFactory
    implements Factory<MixpanelAPI> {
  private final ReleaseTelemetryModule module;

  private final Provider<Context> contextProvider;

  public ReleaseTelemetryModule_ProvideMixpanelAPIFactory(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelAPI get() {
    return provideInstance(module, contextProvider);
  }

  public static MixpanelAPI provideInstance(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    // The context is fetched on every call rather than stored, and nothing is cached here, so each
    // get() reaches MixpanelAPI.getInstance again.
    return proxyProvideMixpanelAPI(module, contextProvider.get());
  }

  public static ReleaseTelemetryModule_ProvideMixpanelAPIFactory create(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    return new ReleaseTelemetryModule_ProvideMixpanelAPIFactory(module, contextProvider);
  }

  public static MixpanelAPI proxyProvideMixpanelAPI(ReleaseTelemetryModule instance, Context context
  ) {
    // A null client from the module throws NullPointerException with this message rather than
    // reaching the telemetry binding.
    return Preconditions.checkNotNull(
        instance.provideMixpanelAPI(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
