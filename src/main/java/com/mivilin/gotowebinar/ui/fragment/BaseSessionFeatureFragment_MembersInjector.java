/*
 * Writes the bus field of a BaseSessionFeatureFragment, which that fragment registers on in
 * injectAndRegister and unregisters from in onStop. injectMembers fetches the bus from the
 * provider and passes it to injectBus.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSessionFeatureFragment_MembersInjector implements MembersInjector<BaseSessionFeatureFragment> {
  private final Provider<Bus> busProvider;

  public BaseSessionFeatureFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseSessionFeatureFragment> create(Provider<Bus> busProvider) {
    return new BaseSessionFeatureFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseSessionFeatureFragment instance) {
    injectBus(instance, busProvider.get());
  }

  /**
   * Also called by AudioFragment_MembersInjector.
   */
  public static void injectBus(BaseSessionFeatureFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
