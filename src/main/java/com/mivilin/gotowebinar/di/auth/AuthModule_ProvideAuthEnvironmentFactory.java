/*
 * Supplies IADSSOEnvironment. On each get() it reads an Environment from its provider and hands it
 * to AuthModule.provideAuthEnvironment through a proxy that rejects null. Nothing is stored
 * between calls, so each get() resolves the auth environment again from the Environment current at
 * that time.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthEnvironmentFactory implements Factory<IADSSOEnvironment> {
  private final AuthModule module;
  private final Provider<Environment> environmentProvider;

  public AuthModule_ProvideAuthEnvironmentFactory(AuthModule module, Provider<Environment> environmentProvider) {  
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override 
  public IADSSOEnvironment get() {  
    return provideInstance(module, environmentProvider);
  }

  public static IADSSOEnvironment provideInstance(AuthModule module, Provider<Environment> environmentProvider) {
    return proxyProvideAuthEnvironment(module, environmentProvider.get());
  }

  public static AuthModule_ProvideAuthEnvironmentFactory create(AuthModule module, Provider<Environment> environmentProvider) {
    return new AuthModule_ProvideAuthEnvironmentFactory(module, environmentProvider);
  }

  public static IADSSOEnvironment proxyProvideAuthEnvironment(AuthModule instance, Environment environment) {
    // Throws NullPointerException with this message if the module method yields null for the given
    // Environment.
    return Preconditions.checkNotNull(instance.provideAuthEnvironment(environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
