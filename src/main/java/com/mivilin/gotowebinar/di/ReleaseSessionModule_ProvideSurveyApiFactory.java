/*
 * Supplies SurveyApi the same way. get() and provideInstance fetch an Endpoint from the stored
 * provider and pass it to ReleaseSessionModule.provideSurveyApi, and the result is null-checked
 * before it is returned.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.SurveyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseSessionModule_ProvideSurveyApiFactory implements Factory<SurveyApi> {
  private final ReleaseSessionModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseSessionModule_ProvideSurveyApiFactory(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public SurveyApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static SurveyApi provideInstance(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    // The endpoint is read from the provider here, on each call, so constructing the factory
    // through create() resolves nothing.
    return proxyProvideSurveyApi(module, endpointProvider.get());
  }

  public static ReleaseSessionModule_ProvideSurveyApiFactory create(
      ReleaseSessionModule module, Provider<Endpoint> endpointProvider) {
    return new ReleaseSessionModule_ProvideSurveyApiFactory(module, endpointProvider);
  }

  public static SurveyApi proxyProvideSurveyApi(ReleaseSessionModule instance, Endpoint endpoint) {
    // A null service from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideSurveyApi(endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
