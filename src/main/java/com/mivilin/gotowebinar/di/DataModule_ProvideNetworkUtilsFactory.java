/*
 * Delivers an INetworkUtils by passing a Context from an injected provider to
 * DataModule.provideNetworkUtils(). Each get() fetches the Context again, calls the module through
 * the static proxy, and rejects a null result. The factory itself keeps no instance.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNetworkUtilsFactory implements Factory<INetworkUtils> {
  private final DataModule module;

  /**
   * Read on every get(); the factory holds only this provider and the module, never a Context
   * itself.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideNetworkUtilsFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public INetworkUtils get() {
    return provideInstance(module, contextProvider);
  }

  public static INetworkUtils provideInstance(DataModule module,
      Provider<Context> contextProvider) {
    return proxyProvideNetworkUtils(module, contextProvider.get());
  }

  public static DataModule_ProvideNetworkUtilsFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideNetworkUtilsFactory(module, contextProvider);
  }

  public static INetworkUtils proxyProvideNetworkUtils(DataModule instance, Context context) {
    // Throws NullPointerException with this message if provideNetworkUtils returns null.
    return Preconditions.checkNotNull(instance.provideNetworkUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
