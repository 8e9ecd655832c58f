/*
 * Adapts AuthModule.provideAttendeeAuthPreferenceManager to the Factory interface. get() reads a
 * Context from its provider and passes it, along with the module, to the proxy, which calls the
 * module method and rejects a null result. Nothing is cached, so each get() yields a new manager.
 */
package com.mivilin.gotowebinar.di.auth;

import android.content.Context;

import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAttendeeAuthPreferenceManagerFactory implements Factory<IAttendeeAuthPreferenceManager> {
  private final AuthModule module;
  private final Provider<Context> contextProvider;

  public AuthModule_ProvideAttendeeAuthPreferenceManagerFactory(AuthModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public IAttendeeAuthPreferenceManager get() {  
    return provideInstance(module, contextProvider);
  }

  public static IAttendeeAuthPreferenceManager provideInstance(AuthModule module, Provider<Context> contextProvider) {
    return proxyProvideAttendeeAuthPreferenceManager(module, contextProvider.get());
  }

  public static AuthModule_ProvideAttendeeAuthPreferenceManagerFactory create(AuthModule module, Provider<Context> contextProvider) {
    return new AuthModule_ProvideAttendeeAuthPreferenceManagerFactory(module, contextProvider);
  }

  public static IAttendeeAuthPreferenceManager proxyProvideAttendeeAuthPreferenceManager(AuthModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, so callers never receive a null manager.
    return Preconditions.checkNotNull(instance.provideAttendeeAuthPreferenceManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
