/*
 * Fills HandoutsFragment's injected fields: the event bus through the base fragment's injector,
 * then the handouts model. Each provider's get is called once per injectMembers.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.model.api.IHandoutsModel;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandoutsFragment_MembersInjector implements MembersInjector<HandoutsFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<IHandoutsModel> handoutsModelProvider;

  public HandoutsFragment_MembersInjector(
      Provider<Bus> busProvider, Provider<IHandoutsModel> handoutsModelProvider) {
    this.busProvider = busProvider;
    this.handoutsModelProvider = handoutsModelProvider;
  }

  public static MembersInjector<HandoutsFragment> create(
      Provider<Bus> busProvider, Provider<IHandoutsModel> handoutsModelProvider) {
    return new HandoutsFragment_MembersInjector(busProvider, handoutsModelProvider);
  }

  @Override
  public void injectMembers(HandoutsFragment instance) {
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectHandoutsModel(instance, handoutsModelProvider.get());
  }

  /**
   * Sets only the model field, so the bus must be injected separately.
   */
  public static void injectHandoutsModel(HandoutsFragment instance, IHandoutsModel handoutsModel) {
    instance.handoutsModel = handoutsModel;
  }
}
