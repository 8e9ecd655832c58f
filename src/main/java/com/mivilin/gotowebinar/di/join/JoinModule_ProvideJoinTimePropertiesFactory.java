/*
 * Supplies JoinTimeProperties by calling JoinModule.provideJoinTimeProperties, which needs no
 * dependencies, so the class holds only the module. Each get returns a new instance; keeping one
 * set of timing values for a whole join relies on the component's @JoinScope caching.
 */
package com.mivilin.gotowebinar.di.join;

import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinModule_ProvideJoinTimePropertiesFactory implements Factory<JoinTimeProperties> {
  private final JoinModule module;

  public JoinModule_ProvideJoinTimePropertiesFactory(JoinModule module) {
    this.module = module;
  }

  @Override
  public JoinTimeProperties get() {
    return provideInstance(module);
  }

  public static JoinTimeProperties provideInstance(JoinModule module) {
    return proxyProvideJoinTimeProperties(module);
  }

  public static JoinModule_ProvideJoinTimePropertiesFactory create(JoinModule module) {
    return new JoinModule_ProvideJoinTimePropertiesFactory(module);
  }

  public static JoinTimeProperties proxyProvideJoinTimeProperties(JoinModule instance) {
    // A null result is turned into a NullPointerException.
    return Preconditions.checkNotNull(instance.provideJoinTimeProperties(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
