/*
 * Dagger factory for the unique ID string: get() fetches a Context and routes through the static
 * proxy, which the component can also call directly with its own module and Context.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the device's unique ID. Unscoped: the component calls proxyProvideUniqueID each time it
 * needs the ID.
 */
public final class DataModule_ProvideUniqueIDFactory implements Factory<String> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvideUniqueIDFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return proxyProvideUniqueID(module, contextProvider.get());
  }

  public static String proxyProvideUniqueID(DataModule instance, Context context) {
    // A null from provideUniqueID becomes a NullPointerException here, on both the get() path and
    // the direct proxy path.
    return Preconditions.checkNotNull(instance.provideUniqueID(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
