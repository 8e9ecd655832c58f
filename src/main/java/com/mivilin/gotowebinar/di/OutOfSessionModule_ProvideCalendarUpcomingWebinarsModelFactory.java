/*
 * Supplies ICalendarUpcomingWebinarsModel objects by calling
 * OutOfSessionModule.provideCalendarUpcomingWebinarsModel, which takes no arguments, so the module
 * is the factory's only state. get() and provideInstance both end in the static proxy method,
 * which makes the actual module call.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory implements Factory<ICalendarUpcomingWebinarsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory(OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public ICalendarUpcomingWebinarsModel get() {
    return provideInstance(module);
  }

  public static ICalendarUpcomingWebinarsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideCalendarUpcomingWebinarsModel(module);
  }

  public static OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideCalendarUpcomingWebinarsModelFactory(module);
  }

  public static ICalendarUpcomingWebinarsModel proxyProvideCalendarUpcomingWebinarsModel(OutOfSessionModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideCalendarUpcomingWebinarsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
