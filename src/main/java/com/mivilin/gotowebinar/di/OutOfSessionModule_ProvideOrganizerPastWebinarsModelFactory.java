/*
 * Supplies IOrganizerPastSessionsModel objects by calling
 * OutOfSessionModule.provideOrganizerPastWebinarsModel with no arguments. get() runs through
 * provideInstance into the static proxy.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory implements Factory<IOrganizerPastSessionsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IOrganizerPastSessionsModel get() {
    return provideInstance(module);
  }

  public static IOrganizerPastSessionsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideOrganizerPastWebinarsModel(module);
  }

  public static OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideOrganizerPastWebinarsModelFactory(module);
  }

  public static IOrganizerPastSessionsModel proxyProvideOrganizerPastWebinarsModel(OutOfSessionModule instance) {
    // Injection matches on the return type IOrganizerPastSessionsModel, not on the module method's
    // name. A null return throws a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideOrganizerPastWebinarsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
