/*
 * Supplies an IScreenViewingModel by calling the SessionModule's provideScreenViewingModel on each
 * get(), routed through provideInstance and proxyProvideScreenViewingModel.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IScreenViewingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideScreenViewingModelFactory
    implements Factory<IScreenViewingModel> {
  /**
   * The module is fixed at construction and used for every call; the class holds no other state.
   */
  private final SessionModule module;

  public SessionModule_ProvideScreenViewingModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IScreenViewingModel get() {
    return provideInstance(module);
  }

  public static IScreenViewingModel provideInstance(SessionModule module) {
    return proxyProvideScreenViewingModel(module);
  }

  public static SessionModule_ProvideScreenViewingModelFactory create(SessionModule module) {
    return new SessionModule_ProvideScreenViewingModelFactory(module);
  }

  /**
   * A null return causes checkNotNull to throw NullPointerException with the message below, so
   * callers of get() never see null.
   */
  public static IScreenViewingModel proxyProvideScreenViewingModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideScreenViewingModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
