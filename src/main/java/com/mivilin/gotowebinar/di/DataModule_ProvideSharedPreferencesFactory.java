/*
 * Dagger factory that pulls a Context from its provider and passes it to DataModule to obtain
 * SharedPreferences. Both lookups happen inside get(), so each new call repeats them.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the app's SharedPreferences, opened from the Context on each get(). The component wraps
 * it in DoubleCheck.
 */
public final class DataModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final DataModule module;

  /**
   * Resolved in get(), not in the constructor, so the Context binding need not be ready when the
   * factory is built.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideSharedPreferencesFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.provideSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideSharedPreferencesFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }
}
