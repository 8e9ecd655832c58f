/*
 * Supplies IOrganizerUpcomingWebinarsModel objects by calling
 * OutOfSessionModule.provideOrganizerUpcomingWebinarsModel, which takes no arguments. The only
 * state is the module passed to the constructor or to create, and get() and provideInstance both
 * end in the static proxy.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory implements Factory<IOrganizerUpcomingWebinarsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory(
      OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IOrganizerUpcomingWebinarsModel get() {
    return provideInstance(module);
  }

  public static IOrganizerUpcomingWebinarsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideOrganizerUpcomingWebinarsModel(module);
  }

  public static OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideOrganizerUpcomingWebinarsModelFactory(module);
  }

  public static IOrganizerUpcomingWebinarsModel proxyProvideOrganizerUpcomingWebinarsModel(OutOfSessionModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // a null model is never handed out.
    return Preconditions.checkNotNull(instance.provideOrganizerUpcomingWebinarsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
