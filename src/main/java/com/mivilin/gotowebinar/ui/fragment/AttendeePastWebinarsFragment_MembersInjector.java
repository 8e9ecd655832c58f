/*
 * Fills the @Inject fields of AttendeePastWebinarsFragment from Dagger providers. create and the
 * constructor only store the six providers. injectMembers asks each provider once per call and
 * assigns the results, starting with the Bus through BaseFragment_MembersInjector and then setting
 * the five fields the fragment declares. The static inject methods write straight to the
 * fragment's fields, so those fields must stay non-private and this class must stay in the same
 * package.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IAttendeePastWebinarsModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeePastWebinarsFragment_MembersInjector implements MembersInjector<AttendeePastWebinarsFragment> {
  /**
   * Supplies the bus held by BaseFragment; it is assigned through that class's injector rather
   * than a helper here.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAttendeeOutOfSessionController>
      attendeeOutOfSessionControllerProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * Keeps the providers only; no dependency is fetched until injectMembers runs.
   */
  public AttendeePastWebinarsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<INetworkUtils> networkUtilsProvider) {
    this.busProvider = busProvider;
    this.attendeeOutOfSessionControllerProvider = attendeeOutOfSessionControllerProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.attendeePastWebinarsModelProvider = attendeePastWebinarsModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector typed as MembersInjector.
   */
  public static MembersInjector<AttendeePastWebinarsFragment> create(
      Provider<Bus> busProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAttendeePastWebinarsModel> attendeePastWebinarsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<INetworkUtils> networkUtilsProvider) {
    return new AttendeePastWebinarsFragment_MembersInjector(
        busProvider,
        attendeeOutOfSessionControllerProvider,
        outOfSessionControllerProvider,
        attendeePastWebinarsModelProvider,
        schedulerProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(AttendeePastWebinarsFragment instance) {
    // The base class's bus is set first, then the subclass fields. Each call fetches fresh values
    // from the providers, so whether instances are shared depends on how each provider is bound.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAttendeeOutOfSessionController(instance, attendeeOutOfSessionControllerProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectAttendeePastWebinarsModel(instance, attendeePastWebinarsModelProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Each helper assigns one field directly with no null check, so a provider returning null leaves
   * that field null.
   */
  public static void injectAttendeeOutOfSessionController(
      AttendeePastWebinarsFragment instance,
      IAttendeeOutOfSessionController attendeeOutOfSessionController) {
    instance.attendeeOutOfSessionController = attendeeOutOfSessionController;
  }

  public static void injectOutOfSessionController(
      AttendeePastWebinarsFragment instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectAttendeePastWebinarsModel(
      AttendeePastWebinarsFragment instance,
      IAttendeePastWebinarsModel attendeePastWebinarsModel) {
    instance.attendeePastWebinarsModel = attendeePastWebinarsModel;
  }

  public static void injectSchedulerProvider(
      AttendeePastWebinarsFragment instance, ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectNetworkUtils(
      AttendeePastWebinarsFragment instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
