/*
 * Provides IAttendeeUpcomingWebinarsModel by invoking
 * OutOfSessionModule.provideAttendeeUpcomingWebinarsModel(), a method with no inputs. The instance
 * path get() and the static path provideInstance() both end in the null-checking proxy. create()
 * only builds a factory around the module.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory implements Factory<IAttendeeUpcomingWebinarsModel> {
  private final OutOfSessionModule module;

  public OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory(
      OutOfSessionModule module) {
    this.module = module;
  }

  @Override
  public IAttendeeUpcomingWebinarsModel get() {
    return provideInstance(module);
  }

  public static IAttendeeUpcomingWebinarsModel provideInstance(OutOfSessionModule module) {
    return proxyProvideAttendeeUpcomingWebinarsModel(module);
  }

  public static OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory create(
      OutOfSessionModule module) {
    return new OutOfSessionModule_ProvideAttendeeUpcomingWebinarsModelFactory(module);
  }

  public static IAttendeeUpcomingWebinarsModel proxyProvideAttendeeUpcomingWebinarsModel(
      OutOfSessionModule instance) {
    // The module returns a freshly constructed AttendeeUpcomingWebinarsModel per call; a null
    // would fail here with NullPointerException.
    return Preconditions.checkNotNull(instance.provideAttendeeUpcomingWebinarsModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
