/*
 * Supplies MixpanelAPI.People by resolving a Context and calling
 * ReleaseTelemetryModule.provideMixpanelPeopleApi. It works independently of the MixpanelAPI
 * factory: the module looks the client up itself with the shared token and takes getPeople() from
 * it, instead of depending on that binding.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory
    implements Factory<MixpanelAPI.People> {
  private final ReleaseTelemetryModule module;

  private final Provider<Context> contextProvider;

  public ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MixpanelAPI.People get() {
    return provideInstance(module, contextProvider);
  }

  public static MixpanelAPI.People provideInstance(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    // Context is resolved per call and no instance is kept, so every get() repeats the getInstance
    // and getPeople lookup.
    return proxyProvideMixpanelPeopleApi(module, contextProvider.get());
  }

  public static ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory create(
      ReleaseTelemetryModule module, Provider<Context> contextProvider) {
    return new ReleaseTelemetryModule_ProvideMixpanelPeopleApiFactory(module, contextProvider);
  }

  public static MixpanelAPI.People proxyProvideMixpanelPeopleApi(
      ReleaseTelemetryModule instance, Context context) {
    // Throws NullPointerException with this message if getPeople() yields null.
    return Preconditions.checkNotNull(
        instance.provideMixpanelPeopleApi(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
