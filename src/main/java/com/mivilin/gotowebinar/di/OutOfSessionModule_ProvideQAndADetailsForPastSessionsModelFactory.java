/*
 * Supplies IQAndADetailsForPastSessionModel objects by calling
 * OutOfSessionModule.provideQAndADetailsForPastSessionsModel, which takes no arguments. The module
 * is the only stored state, and get() reaches the module only through provideInstance and the
 * static proxy.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory implements Factory<IQAndADetailsForPastSessionModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory(
      OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IQAndADetailsForPastSessionModel get() {
    return provideInstance(module);
  }

  public static IQAndADetailsForPastSessionModel provideInstance(OutOfSessionModule module) {
    return proxyProvideQAndADetailsForPastSessionsModel(module);
  }

  public static OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideQAndADetailsForPastSessionsModelFactory(module);
  }

  public static IQAndADetailsForPastSessionModel proxyProvideQAndADetailsForPastSessionsModel(OutOfSessionModule instance) {
    // A null from the module is turned into a NullPointerException carrying this message, so
    // injection sites never receive a null model.
    return Preconditions.checkNotNull(instance.provideQAndADetailsForPastSessionsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
