/*
 * Supplies IOrganizerDetailsModel objects by calling
 * OutOfSessionModule.provideOrganizerDetailsModel, which needs no other dependencies. The stored
 * module is the whole state, and get() forwards it through provideInstance to the static proxy.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideOrganizerDetailsModelFactory implements Factory<IOrganizerDetailsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideOrganizerDetailsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IOrganizerDetailsModel get() {
    return provideInstance(module);
  }

  public static IOrganizerDetailsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideOrganizerDetailsModel(module);
  }

  public static OutOfSessionModule_ProvideOrganizerDetailsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideOrganizerDetailsModelFactory(module);
  }

  public static IOrganizerDetailsModel proxyProvideOrganizerDetailsModel(OutOfSessionModule instance) {
    // This class keeps nothing between calls, so the module method decides whether repeated get()
    // calls share one model; a null return throws here.
    return Preconditions.checkNotNull(instance.provideOrganizerDetailsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
