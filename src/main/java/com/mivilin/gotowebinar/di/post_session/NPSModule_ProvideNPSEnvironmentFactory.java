/*
 * Supplies the NPS environment binding by asking NPSModule.provideNPSEnvironment, which takes no
 * dependencies and returns the LIVE constant. The class holds only the module and caches nothing,
 * yet every get yields the same enum constant.
 */
package com.mivilin.gotowebinar.di.post_session;

import com.pelvaro.nps.controller.NPSController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NPSModule_ProvideNPSEnvironmentFactory implements Factory<NPSController.NPSEnvironment>{
  private final NPSModule module;

  public NPSModule_ProvideNPSEnvironmentFactory(NPSModule module) {
    this.module = module;
  }

  @Override
  public NPSController.NPSEnvironment get() {
    return provideInstance(module);
  }

  public static NPSController.NPSEnvironment provideInstance(NPSModule module) {
    return proxyProvideNPSEnvironment(module);
  }

  public static NPSModule_ProvideNPSEnvironmentFactory create(NPSModule module) {
    return new NPSModule_ProvideNPSEnvironmentFactory(module);
  }

  public static NPSController.NPSEnvironment proxyProvideNPSEnvironment(NPSModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module ever returns
    // null.
    return Preconditions.checkNotNull(instance.provideNPSEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
