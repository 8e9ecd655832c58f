/*
 * Supplies an IPollModel by calling the SessionModule's providePollModel on each get(), via
 * provideInstance and proxyProvidePollModel, and refuses a null result.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IPollModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvidePollModelFactory implements Factory<IPollModel> {
  private final SessionModule module;

  public SessionModule_ProvidePollModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IPollModel get() {
    return provideInstance(module);
  }

  public static IPollModel provideInstance(SessionModule module) {
    return proxyProvidePollModel(module);
  }

  public static SessionModule_ProvidePollModelFactory create(SessionModule module) {
    return new SessionModule_ProvidePollModelFactory(module);
  }

  /**
   * A null from providePollModel becomes a NullPointerException carrying the message below;
   * otherwise the module's object is returned as is.
   */
  public static IPollModel proxyProvidePollModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.providePollModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
