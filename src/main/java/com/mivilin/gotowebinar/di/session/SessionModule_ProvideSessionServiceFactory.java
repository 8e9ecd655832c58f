/*
 * Supplies an ISessionBinder by calling SessionModule.provideSessionService, which takes no
 * inputs, so this factory depends on nothing but the module.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.service.api.ISessionBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionServiceFactory implements Factory<ISessionBinder> {
  /**
   * The only state here. Each get asks this module again, because no result is cached in this
   * class.
   */
  private final SessionModule module;

  public SessionModule_ProvideSessionServiceFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public ISessionBinder get() {
    return provideInstance(module);
  }

  public static ISessionBinder provideInstance(SessionModule module) {
    return proxyProvideSessionService(module);
  }

  public static SessionModule_ProvideSessionServiceFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionServiceFactory(module);
  }

  /**
   * A null from provideSessionService is turned into a NullPointerException with this message
   * before any caller can see it.
   */
  public static ISessionBinder proxyProvideSessionService(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSessionService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
