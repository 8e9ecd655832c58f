/*
 * Supplies an IHeartsModel on demand: get() passes through provideInstance to
 * proxyProvideHeartsModel, which asks the SessionModule's provideHeartsModel for the object and
 * rejects a null result.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IHeartsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideHeartsModelFactory implements Factory<IHeartsModel> {
  private final SessionModule module;

  public SessionModule_ProvideHeartsModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IHeartsModel get() {
    return provideInstance(module);
  }

  public static IHeartsModel provideInstance(SessionModule module) {
    return proxyProvideHeartsModel(module);
  }

  public static SessionModule_ProvideHeartsModelFactory create(SessionModule module) {
    return new SessionModule_ProvideHeartsModelFactory(module);
  }

  /**
   * The module method runs on every call, so nothing is cached here; a null return throws
   * NullPointerException with the message below instead of reaching callers.
   */
  public static IHeartsModel proxyProvideHeartsModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideHeartsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
