/*
 * Produces the BooleanPreference returned by
 * DataModule.provideManualJoinOnboardingShownPreference(). get() calls provideInstance(), which
 * pulls SharedPreferences from its provider and hands them to the static proxy. The proxy calls
 * the module and null-checks the answer. The static entry points let callers reach the same path
 * without holding a factory instance.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.pref.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideManualJoinOnboardingShownPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;

  /**
   * Not dereferenced until get() or provideInstance() runs, so the SharedPreferences binding is
   * resolved once per request.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideManualJoinOnboardingShownPreferenceFactory(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static BooleanPreference provideInstance(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideManualJoinOnboardingShownPreference(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideManualJoinOnboardingShownPreferenceFactory create(
      DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideManualJoinOnboardingShownPreferenceFactory(module, sharedPreferencesProvider);
  }

  public static BooleanPreference proxyProvideManualJoinOnboardingShownPreference(DataModule instance,
      SharedPreferences sharedPreferences) {
    // The module must not return null; a null result raises NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideManualJoinOnboardingShownPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
