/*
 * Supplies the identity-service Endpoint to Dagger from the current Environment. Each get() reads
 * the environment provider afresh and passes the value to
 * AuthModule.provideIdentityServiceEndpoint through the static proxy, which throws if the module
 * returns null. Whether the endpoint follows an environment switch therefore depends on that
 * provider and on any scoping applied outside this factory.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AuthModule_ProvideIdentityServiceEndpointFactory implements Factory<Endpoint> {
  private final AuthModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AuthModule_ProvideIdentityServiceEndpointFactory(AuthModule module,
      Provider<Environment> currentEnvironmentProvider) {
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override
  public Endpoint get() {
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AuthModule module,
      Provider<Environment> currentEnvironmentProvider) {
    return proxyProvideIdentityServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AuthModule_ProvideIdentityServiceEndpointFactory create(AuthModule module,
      Provider<Environment> currentEnvironmentProvider) {
    return new AuthModule_ProvideIdentityServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideIdentityServiceEndpoint(AuthModule instance,
      Environment environment) {
    // A null endpoint from the module becomes a NullPointerException carrying this message, not a
    // null Retrofit endpoint.
    return Preconditions.checkNotNull(instance.provideIdentityServiceEndpoint(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
