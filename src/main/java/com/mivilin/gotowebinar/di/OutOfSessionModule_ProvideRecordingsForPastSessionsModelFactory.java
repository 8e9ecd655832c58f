/*
 * Supplies IRecordingsForPastSessionsModel objects by calling
 * OutOfSessionModule.provideRecordingsForPastSessionsModel with no arguments. get() and
 * provideInstance both delegate to the static proxy, which performs the module call and the null
 * check.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory implements Factory<IRecordingsForPastSessionsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IRecordingsForPastSessionsModel get() {
    return provideInstance(module);
  }

  public static IRecordingsForPastSessionsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideRecordingsForPastSessionsModel(module);
  }

  public static OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideRecordingsForPastSessionsModelFactory(module);
  }

  public static IRecordingsForPastSessionsModel proxyProvideRecordingsForPastSessionsModel(OutOfSessionModule instance) {
    // Nothing is cached in this class, so each get() calls the module method again; a null return
    // throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecordingsForPastSessionsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
