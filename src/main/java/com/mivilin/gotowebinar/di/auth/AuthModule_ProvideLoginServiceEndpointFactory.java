/*
 * Supplies the login-service Endpoint to Dagger from the current Environment. Each get() reads the
 * environment provider again and hands the value to AuthModule.provideLoginServiceEndpoint through
 * the static proxy, which throws if the module returns null. Whether the endpoint follows an
 * environment change depends on that provider and on any scoping applied outside this factory.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AuthModule_ProvideLoginServiceEndpointFactory implements Factory<Endpoint> {
  private final AuthModule module;

  private final Provider<Environment> currentEnvironmentProvider;

  public AuthModule_ProvideLoginServiceEndpointFactory(AuthModule module,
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
    return proxyProvideLoginServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AuthModule_ProvideLoginServiceEndpointFactory create(AuthModule module,
      Provider<Environment> currentEnvironmentProvider) {
    return new AuthModule_ProvideLoginServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideLoginServiceEndpoint(AuthModule instance,
      Environment environment) {
    // The module must return a non-null endpoint; null becomes a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideLoginServiceEndpoint(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
