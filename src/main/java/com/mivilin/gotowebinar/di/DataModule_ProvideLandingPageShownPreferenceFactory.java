/*
 * Yields the BooleanPreference from DataModule.provideLandingPageShownPreference(), fed with a
 * SharedPreferences taken from an injected provider. get() runs provideInstance(), which resolves
 * the preferences and passes them through the null-checking proxy to the module. No result is kept
 * between calls.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.pref.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLandingPageShownPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;

  /**
   * Queried on each get() rather than once in the constructor, so the preferences are resolved
   * only when a preference object is requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideLandingPageShownPreferenceFactory(DataModule module,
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
    return proxyProvideLandingPageShownPreference(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideLandingPageShownPreferenceFactory create(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideLandingPageShownPreferenceFactory(module, sharedPreferencesProvider);
  }

  public static BooleanPreference proxyProvideLandingPageShownPreference(DataModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module fails here with NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideLandingPageShownPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
