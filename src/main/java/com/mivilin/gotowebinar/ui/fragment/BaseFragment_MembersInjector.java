/*
 * Writes the single bus field of a BaseFragment: injectMembers fetches the bus from the stored
 * provider and passes it to the static injectBus.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Bus> busProvider;

  public BaseFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Bus> busProvider) {
    return new BaseFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectBus(instance, busProvider.get());
  }

  /**
   * Public and static so the injectors of subclasses can reuse it to set the bus.
   */
  public static void injectBus(BaseFragment instance, Bus bus) {
    instance.bus = bus;
  }
}
