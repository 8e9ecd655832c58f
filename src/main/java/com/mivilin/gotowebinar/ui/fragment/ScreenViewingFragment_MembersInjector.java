/*
 * Supplies the dependencies of ScreenViewingFragment from two javax.inject Providers. The Bus is
 * set through the base fragment's injector, and the screen viewing delegate is assigned directly
 * to its package-visible field. Each injectMembers call takes one fresh get() from each provider.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.delegate.api.IScreenViewingDelegate;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenViewingFragment_MembersInjector
    implements MembersInjector<ScreenViewingFragment> {
  private final Provider<Bus> busProvider;
  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  public ScreenViewingFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {
    this.busProvider = busProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ScreenViewingFragment> create(
      Provider<Bus> busProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {
    return new ScreenViewingFragment_MembersInjector(
        busProvider, screenViewingDelegateProvider);
  }

  @Override
  public void injectMembers(ScreenViewingFragment instance) {
    // The base class's Bus is set before the fragment's own delegate field.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectScreenViewingDelegate(instance, screenViewingDelegateProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectScreenViewingDelegate(
      ScreenViewingFragment instance, IScreenViewingDelegate screenViewingDelegate) {
    instance.screenViewingDelegate = screenViewingDelegate;
  }
}
