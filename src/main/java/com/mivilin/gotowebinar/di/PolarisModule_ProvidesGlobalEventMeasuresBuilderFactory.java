/*
 * Produces the IPolarisGlobalEventMeasuresBuilder from an Android Context and an INetworkUtils,
 * both drawn from providers held since construction. get() forwards the module and both providers
 * to provideInstance, which resolves each dependency and passes the values to the proxy. The proxy
 * invokes PolarisModule.providesGlobalEventMeasuresBuilder and fails on a null return.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory
    implements Factory<IPolarisGlobalEventMeasuresBuilder> {
  private final PolarisModule module;

  private final Provider<Context> contextProvider;

  /**
   * Like the context, this is kept as a provider and resolved per get() call, so the factory holds
   * no network utilities object itself.
   */
  private final Provider<INetworkUtils> networkUtilsProvider;

  public PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory(PolarisModule module,
      Provider<Context> contextProvider, Provider<INetworkUtils> networkUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public IPolarisGlobalEventMeasuresBuilder get() {
    return provideInstance(module, contextProvider, networkUtilsProvider);
  }

  public static IPolarisGlobalEventMeasuresBuilder provideInstance(PolarisModule module,
      Provider<Context> contextProvider, Provider<INetworkUtils> networkUtilsProvider) {
    // Java evaluates arguments left to right, so the context provider is always resolved before
    // the network utilities provider; reordering the arguments would change which provider runs
    // first.
    return proxyProvidesGlobalEventMeasuresBuilder(module, contextProvider.get(), networkUtilsProvider.get());
  }

  public static PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory create(
      PolarisModule module, Provider<Context> contextProvider,
      Provider<INetworkUtils> networkUtilsProvider) {
    return new PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory(module, contextProvider,
        networkUtilsProvider);
  }

  public static IPolarisGlobalEventMeasuresBuilder proxyProvidesGlobalEventMeasuresBuilder(
      PolarisModule instance, Context context, INetworkUtils networkUtils) {
    // A null from the module stops here with a NullPointerException carrying the message, instead
    // of being returned to the caller.
    return Preconditions.checkNotNull(
        instance.providesGlobalEventMeasuresBuilder(context, networkUtils),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
