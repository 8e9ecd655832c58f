/*
 * Supplies the @AttendeeServiceEndpoint Endpoint. On each get() it reads the current Environment
 * from its provider and passes it to AuthModule.provideAttendeeServiceEndpoint through a
 * null-checking proxy. Nothing is cached, so every get() builds a new fixed Endpoint from whatever
 * Environment the provider returns at that moment.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class AuthModule_ProvideAttendeeServiceEndpointFactory implements Factory<Endpoint> {
  private final AuthModule module;
  private final Provider<Environment> currentEnvironmentProvider;

  public AuthModule_ProvideAttendeeServiceEndpointFactory(AuthModule module, Provider<Environment> currentEnvironmentProvider) {  
    this.module = module;
    this.currentEnvironmentProvider = currentEnvironmentProvider;
  }

  @Override 
  public Endpoint get() {  
    return provideInstance(module, currentEnvironmentProvider);
  }

  public static Endpoint provideInstance(AuthModule module, Provider<Environment> currentEnvironmentProvider) {
    return proxyProvideAttendeeServiceEndpoint(module, currentEnvironmentProvider.get());
  }

  public static AuthModule_ProvideAttendeeServiceEndpointFactory create(AuthModule module, Provider<Environment> currentEnvironmentProvider) {
    return new AuthModule_ProvideAttendeeServiceEndpointFactory(module, currentEnvironmentProvider);
  }

  public static Endpoint proxyProvideAttendeeServiceEndpoint(AuthModule instance, Environment environment) {
    // Throws NullPointerException with this message if the module method returns null, so
    // consumers never receive a null Endpoint.
    return Preconditions.checkNotNull(instance.provideAttendeeServiceEndpoint(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
