/*
 * Builds an AttendeeServiceApi through ReleaseAuthModule, feeding it the Endpoint pulled from the
 * provider this factory holds. get() forwards to the static provideInstance, which resolves the
 * endpoint and passes it to proxyProvideAttendeeServiceApi, the single point that calls the
 * module. create() pairs a module with an endpoint provider in a new factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ReleaseAuthModule_ProvideAttendeeServiceApiFactory implements Factory<AttendeeServiceApi> {
  private final ReleaseAuthModule module;

  private final Provider<Endpoint> endpointProvider;

  public ReleaseAuthModule_ProvideAttendeeServiceApiFactory(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public AttendeeServiceApi get() {
    return provideInstance(module, endpointProvider);
  }

  public static AttendeeServiceApi provideInstance(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    // The endpoint is resolved anew for each request, and since the module method is unscoped,
    // each request yields a new Retrofit client.
    return proxyProvideAttendeeServiceApi(module, endpointProvider.get());
  }

  public static ReleaseAuthModule_ProvideAttendeeServiceApiFactory create(ReleaseAuthModule module,
      Provider<Endpoint> endpointProvider) {
    return new ReleaseAuthModule_ProvideAttendeeServiceApiFactory(module, endpointProvider);
  }

  public static AttendeeServiceApi proxyProvideAttendeeServiceApi(ReleaseAuthModule instance,
      Endpoint endpoint) {
    // A null from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAttendeeServiceApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
