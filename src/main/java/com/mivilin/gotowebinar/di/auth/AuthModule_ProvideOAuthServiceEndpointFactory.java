/*
 * Supplies the OAuth-service Endpoint to Dagger from the current Environment. Each get() reads the
 * environment provider afresh and passes the value to AuthModule.provideOAuthServiceEndpoint
 * through the static proxy, which throws if the module returns null. This factory keeps no state
 * besides the module and provider it was given.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AuthModule_ProvideOAuthServiceEndpointFactory implements Factory<Endpoint> {
  private final AuthModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AuthModule_ProvideOAuthServiceEndpointFactory(AuthModule module,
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
    return proxyProvideOAuthServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AuthModule_ProvideOAuthServiceEndpointFactory create(AuthModule module,
      Provider<Environment> currentEnvironmentProvider) {
    return new AuthModule_ProvideOAuthServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideOAuthServiceEndpoint(AuthModule instance,
      Environment environment) {
    // A null from the module raises a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOAuthServiceEndpoint(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
