/*
 * Supplies IHandoutsForPastSessionModel objects by calling OutOfSessionModule.provideHandoutsModel
 * with no arguments. get() goes through provideInstance to the static proxy, which is the only
 * place the module is actually invoked.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideHandoutsModelFactory implements Factory<IHandoutsForPastSessionModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideHandoutsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IHandoutsForPastSessionModel get() {
    return provideInstance(module);
  }

  public static IHandoutsForPastSessionModel provideInstance(OutOfSessionModule module) {
    return proxyProvideHandoutsModel(module);
  }

  public static OutOfSessionModule_ProvideHandoutsModelFactory create(OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideHandoutsModelFactory(module);
  }

  public static IHandoutsForPastSessionModel proxyProvideHandoutsModel(OutOfSessionModule instance) {
    // A null from the module becomes a NullPointerException carrying this message rather than a
    // null injection.
    return Preconditions.checkNotNull(instance.provideHandoutsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
