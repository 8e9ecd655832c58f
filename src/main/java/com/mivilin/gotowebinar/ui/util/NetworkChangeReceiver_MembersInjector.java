/*
 * Dagger members injector that fills NetworkChangeReceiver's package-private bus and networkUtils
 * fields. injectMembers pulls one value from each Provider per call and hands it to the static
 * setters, which can also be called directly.
 */
package com.mivilin.gotowebinar.ui.util;

import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkChangeReceiver_MembersInjector
    implements MembersInjector<NetworkChangeReceiver> {
  private final Provider<Bus> busProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  public NetworkChangeReceiver_MembersInjector(
      Provider<Bus> busProvider, Provider<INetworkUtils> networkUtilsProvider) {
    this.busProvider = busProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<NetworkChangeReceiver> create(
      Provider<Bus> busProvider, Provider<INetworkUtils> networkUtilsProvider) {
    return new NetworkChangeReceiver_MembersInjector(busProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(NetworkChangeReceiver instance) {
    // Each call asks the providers again, so whether the receiver gets a shared or a fresh
    // instance depends on how the bindings are scoped.
    injectBus(instance, busProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectBus(NetworkChangeReceiver instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectNetworkUtils(
      NetworkChangeReceiver instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
