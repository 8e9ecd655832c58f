/*
 * Hands out JoinTimeProperties from the SessionModule: get() goes through provideInstance to
 * proxyProvideJoinTimeProperties, which calls provideJoinTimeProperties and refuses a null.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideJoinTimePropertiesFactory
    implements Factory<JoinTimeProperties> {
  /**
   * The module whose provideJoinTimeProperties builds each value; it is fixed at construction.
   */
  private final SessionModule module;

  public SessionModule_ProvideJoinTimePropertiesFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public JoinTimeProperties get() {
    return provideInstance(module);
  }

  public static JoinTimeProperties provideInstance(SessionModule module) {
    return proxyProvideJoinTimeProperties(module);
  }

  public static SessionModule_ProvideJoinTimePropertiesFactory create(SessionModule module) {
    return new SessionModule_ProvideJoinTimePropertiesFactory(module);
  }

  /**
   * Every call invokes the module method again; a null result raises NullPointerException with the
   * message below.
   */
  public static JoinTimeProperties proxyProvideJoinTimeProperties(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideJoinTimeProperties(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
