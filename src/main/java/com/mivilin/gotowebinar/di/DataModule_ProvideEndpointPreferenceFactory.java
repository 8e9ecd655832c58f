/*
 * Supplies the @EnvironmentPreference StringPreference by passing a SharedPreferences from its
 * provider to DataModule.provideEndpointPreference. That method wraps the ENVIRONMENT key with
 * LIVE's name as its default. A call to get() runs through provideInstance to
 * proxyProvideEndpointPreference, which checks the result for null.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.pref.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideEndpointPreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideEndpointPreferenceFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static StringPreference provideInstance(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    // A SharedPreferences is requested on every call, and this factory keeps no wrapper between
    // calls.
    return proxyProvideEndpointPreference(module, preferencesProvider.get());
  }

  public static DataModule_ProvideEndpointPreferenceFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideEndpointPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideEndpointPreference(DataModule instance, SharedPreferences sharedPreferences) {
    // When the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideEndpointPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
