/*
 * Supplies an IQAndAModel by calling the SessionModule's provideQAndAModel on each get(), routed
 * through provideInstance and proxyProvideQAndAModel.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IQAndAModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideQAndAModelFactory implements Factory<IQAndAModel> {
  private final SessionModule module;

  public SessionModule_ProvideQAndAModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IQAndAModel get() {
    return provideInstance(module);
  }

  public static IQAndAModel provideInstance(SessionModule module) {
    return proxyProvideQAndAModel(module);
  }

  public static SessionModule_ProvideQAndAModelFactory create(SessionModule module) {
    return new SessionModule_ProvideQAndAModelFactory(module);
  }

  /**
   * Static so the module method can be reached without a factory instance; a null result throws
   * NullPointerException with the message below.
   */
  public static IQAndAModel proxyProvideQAndAModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideQAndAModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
