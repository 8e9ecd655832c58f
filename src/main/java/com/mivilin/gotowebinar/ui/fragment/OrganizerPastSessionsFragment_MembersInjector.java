/*
 * Dagger members injector that fills the fragment's injected fields from three providers.
 * injectMembers first sets the event bus through the base fragment's injector, then the
 * controller, then the model. It calls get() on each provider at every injection, so the provider
 * decides whether instances are shared. The static inject methods assign the fields directly,
 * which is why those fields in the fragment are package-visible rather than private.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IOrganizerPastSessionsModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrganizerPastSessionsFragment_MembersInjector
    implements MembersInjector<OrganizerPastSessionsFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IOrganizerPastSessionsModel> organizerPastWebinarsModelProvider;

  public OrganizerPastSessionsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IOrganizerPastSessionsModel> organizerPastWebinarsModelProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.organizerPastWebinarsModelProvider = organizerPastWebinarsModelProvider;
  }

  /**
   * Factory that only forwards the three providers to the constructor.
   */
  public static MembersInjector<OrganizerPastSessionsFragment> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IOrganizerPastSessionsModel> organizerPastWebinarsModelProvider) {
    return new OrganizerPastSessionsFragment_MembersInjector(busProvider, outOfSessionControllerProvider, organizerPastWebinarsModelProvider);
  }

  @Override
  public void injectMembers(OrganizerPastSessionsFragment instance) {
    // The bus belongs to BaseFragment, so its own injector method sets it before the fields
    // declared in this fragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectOrganizerPastWebinarsModel(instance, organizerPastWebinarsModelProvider.get());
  }

  public static void injectOutOfSessionController(
      OrganizerPastSessionsFragment instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectOrganizerPastWebinarsModel(
      OrganizerPastSessionsFragment instance, IOrganizerPastSessionsModel organizerPastWebinarsModel) {
    instance.organizerPastWebinarsModel = organizerPastWebinarsModel;
  }
}
