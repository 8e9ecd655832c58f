/*
 * Supplies an OAuthServiceApi by passing the Endpoint from the stored provider to
 * ReleaseAuthModule's OAuth client builder. get() passes through the static provideInstance, which
 * resolves the endpoint, to proxyProvideOAuthService, which calls the module. create() builds the
 * factory from a module and a provider.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.OAuthServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAuthModule_ProvideOAuthServiceFactory implements Factory<OAuthServiceApi> {
  private final ReleaseAuthModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAuthModule_ProvideOAuthServiceFactory(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public OAuthServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static OAuthServiceApi provideInstance(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    // Every request repeats the endpoint lookup and the module call, since this class holds no
    // result.
    return proxyProvideOAuthService(module, endpointProvider.get());
  }

  public static ReleaseAuthModule_ProvideOAuthServiceFactory create(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAuthModule_ProvideOAuthServiceFactory(module, endpointProvider);
  }

  public static OAuthServiceApi proxyProvideOAuthService(ReleaseAuthModule instance,
      Endpoint endpoint) {
    // A null client is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOAuthService(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
