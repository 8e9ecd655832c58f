/*
 * Assembles the composite IAttendeeWebinarsModel from the past and upcoming attendee models. Each
 * get() asks both providers for their current instances, past first and then upcoming, and hands
 * them to OutOfSessionModule.provideAttendeeWebinarsModel() through the null-checking proxy. The
 * factory holds only the module and the two providers, so it creates no model itself and caches
 * nothing.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IAttendeeWebinarsModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OutOfSessionModule_ProvideAttendeeWebinarsModelFactory implements Factory<IAttendeeWebinarsModel> {
  private final OutOfSessionModule module;

  /**
   * Supplies the first argument to the module method, the one that method names
   * organizerPastSessionsModel.
   */
  private final Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider;

  /**
   * Supplies the second argument, named organizerUpcomingWebinarsModel in the module method.
   */
  private final Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider;

  public OutOfSessionModule_ProvideAttendeeWebinarsModelFactory(OutOfSessionModule module,
      Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider,
      Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider) {
    this.module = module;
    this.attendeePastWebinarsModelProvider = attendeePastWebinarsModelProvider;
    this.attendeeUpcomingWebinarsModelProvider = attendeeUpcomingWebinarsModelProvider;
  }

  @Override
  public IAttendeeWebinarsModel get() {
    return provideInstance(module, attendeePastWebinarsModelProvider, attendeeUpcomingWebinarsModelProvider);
  }

  public static IAttendeeWebinarsModel provideInstance(OutOfSessionModule module,
      Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider,
      Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider) {
    // Java evaluates arguments left to right, so the past model is obtained before the upcoming
    // one; reordering would change which provider runs first.
    return proxyProvideAttendeeWebinarsModel(module, attendeePastWebinarsModelProvider.get(), attendeeUpcomingWebinarsModelProvider.get());
  }

  public static OutOfSessionModule_ProvideAttendeeWebinarsModelFactory create(
      OutOfSessionModule module,
      Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider,
      Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider) {
    return new OutOfSessionModule_ProvideAttendeeWebinarsModelFactory(module, attendeePastWebinarsModelProvider, attendeeUpcomingWebinarsModelProvider);
  }

  public static IAttendeeWebinarsModel proxyProvideAttendeeWebinarsModel(OutOfSessionModule instance,
      IAttendeePastWebinarsModel organizerPastSessionsModel,
      IAttendeeUpcomingWebinarsModel organizerUpcomingWebinarsModel) {
    // The module passes these on to the AttendeeWebinarsModel constructor as upcoming then past,
    // reversing this call's order; a null result raises NullPointerException.
    return Preconditions.checkNotNull(instance.provideAttendeeWebinarsModel(organizerPastSessionsModel, organizerUpcomingWebinarsModel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
