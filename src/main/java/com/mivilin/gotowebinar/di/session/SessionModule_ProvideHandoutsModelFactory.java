/*
 * Supplies an IHandoutsModel from the no-argument SessionModule.provideHandoutsModel. Each get()
 * simply calls the module and rejects a null result.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IHandoutsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideHandoutsModelFactory
    implements Factory<IHandoutsModel> {
  private final SessionModule module;

  public SessionModule_ProvideHandoutsModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IHandoutsModel get() {
    // The factory stores no built model, so every call reaches the module again.
    return provideInstance(module);
  }

  public static IHandoutsModel provideInstance(SessionModule module) {
    return proxyProvideHandoutsModel(module);
  }

  public static SessionModule_ProvideHandoutsModelFactory create(SessionModule module) {
    return new SessionModule_ProvideHandoutsModelFactory(module);
  }

  public static IHandoutsModel proxyProvideHandoutsModel(SessionModule instance) {
    // A null return from provideHandoutsModel throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideHandoutsModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
