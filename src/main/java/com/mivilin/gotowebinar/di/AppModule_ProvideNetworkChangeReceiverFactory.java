/*
 * Factory that supplies NetworkChangeReceiver by calling AppModule.provideNetworkChangeReceiver,
 * with no dependencies to resolve. get() goes through provideInstance to the proxy method, which
 * rejects a null result. This class keeps no instance, so each get() creates another receiver.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkChangeReceiverFactory implements Factory<NetworkChangeReceiver> {
  private final AppModule module;

  public AppModule_ProvideNetworkChangeReceiverFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NetworkChangeReceiver get() {
    return provideInstance(module);
  }

  public static NetworkChangeReceiver provideInstance(AppModule module) {
    return proxyProvideNetworkChangeReceiver(module);
  }

  public static AppModule_ProvideNetworkChangeReceiverFactory create(AppModule module) {
    return new AppModule_ProvideNetworkChangeReceiverFactory(module);
  }

  public static NetworkChangeReceiver proxyProvideNetworkChangeReceiver(AppModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideNetworkChangeReceiver(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
