/*
 * Sets the Bus field declared on BaseFragment for a SurveyFragment by delegating to
 * BaseFragment_MembersInjector, taking one value from the provider on each injectMembers call.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SurveyFragment_MembersInjector implements MembersInjector<SurveyFragment> {
  private final Provider<Bus> busProvider;

  public SurveyFragment_MembersInjector(Provider<Bus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<SurveyFragment> create(Provider<Bus> busProvider) {
    return new SurveyFragment_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(SurveyFragment instance) {
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
  }
}
