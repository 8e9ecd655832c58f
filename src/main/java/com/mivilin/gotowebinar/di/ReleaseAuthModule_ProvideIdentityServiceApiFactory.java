/*
 * Creates an IdentityServiceApi by giving ReleaseAuthModule the Endpoint obtained from the stored
 * provider. The call chain runs from get() to the static provideInstance, which resolves the
 * endpoint, and then to proxyProvideIdentityServiceApi, which calls the module. The static entry
 * points work without a factory, and create() produces one.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.IdentityServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAuthModule_ProvideIdentityServiceApiFactory implements Factory<IdentityServiceApi> {
  private final ReleaseAuthModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAuthModule_ProvideIdentityServiceApiFactory(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public IdentityServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static IdentityServiceApi provideInstance(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    // The endpoint provider is queried on every request, so a new client is built each time
    // against the URL current at that point.
    return proxyProvideIdentityServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAuthModule_ProvideIdentityServiceApiFactory create(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAuthModule_ProvideIdentityServiceApiFactory(module, endpointProvider);
  }

  public static IdentityServiceApi proxyProvideIdentityServiceApi(ReleaseAuthModule instance,
      Endpoint endpoint) {
    // Null is not allowed through, and checkNotNull throws a NullPointerException with this
    // message if the module returns it.
    return Preconditions.checkNotNull(instance.provideIdentityServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
