/*
 * Supplies the ISession that several other factories in this package take a provider of, by
 * calling SessionModule.provideSession with no other inputs.
 */
package com.mivilin.gotowebinar.di.session;

import com.pelvaro.commoncomponents.api.ISession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionFactory implements Factory<ISession> {
  private final SessionModule module;

  public SessionModule_ProvideSessionFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public ISession get() {
    return provideInstance(module);
  }

  public static ISession provideInstance(SessionModule module) {
    return proxyProvideSession(module);
  }

  public static SessionModule_ProvideSessionFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionFactory(module);
  }

  /**
   * A null from provideSession becomes a NullPointerException with this message instead of
   * reaching consumers.
   */
  public static ISession proxyProvideSession(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
