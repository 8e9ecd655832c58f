/*
 * Returns a LoginServiceApi built by ReleaseAuthModule from the Endpoint that the held provider
 * yields. get() delegates to the static provideInstance, which gets the endpoint and calls
 * proxyProvideLoginServiceApi, and that method alone talks to the module. create() is the way to
 * build the factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.LoginServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAuthModule_ProvideLoginServiceApiFactory implements Factory<LoginServiceApi> {
  private final ReleaseAuthModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAuthModule_ProvideLoginServiceApiFactory(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public LoginServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static LoginServiceApi provideInstance(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    // Resolving the endpoint here, at call time, means no client or URL is kept inside the
    // factory.
    return proxyProvideLoginServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAuthModule_ProvideLoginServiceApiFactory create(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAuthModule_ProvideLoginServiceApiFactory(module, endpointProvider);
  }

  public static LoginServiceApi proxyProvideLoginServiceApi(ReleaseAuthModule instance,
      Endpoint endpoint) {
    // If the module gives back null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideLoginServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
