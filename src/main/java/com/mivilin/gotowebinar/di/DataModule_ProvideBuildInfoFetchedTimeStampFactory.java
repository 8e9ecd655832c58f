/*
 * Supplies the LongPreference that holds the build-info fetch timestamp by passing a
 * SharedPreferences from its provider to DataModule.provideBuildInfoFetchedTimeStamp. A call to
 * get() runs through provideInstance to proxyProvideBuildInfoFetchedTimeStamp, and the module's
 * result is checked for null on the way out.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.pref.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBuildInfoFetchedTimeStampFactory implements Factory<LongPreference> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideBuildInfoFetchedTimeStampFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LongPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static LongPreference provideInstance(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    // The provider is resolved on every call, and this factory caches no LongPreference even
    // though the module method carries @Singleton.
    return proxyProvideBuildInfoFetchedTimeStamp(module, preferencesProvider.get());
  }

  public static DataModule_ProvideBuildInfoFetchedTimeStampFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideBuildInfoFetchedTimeStampFactory(module, preferencesProvider);
  }

  public static LongPreference proxyProvideBuildInfoFetchedTimeStamp(DataModule instance, SharedPreferences sharedPreferences) {
    // A null from the module turns into a NullPointerException with this message, never a null
    // return.
    return Preconditions.checkNotNull(instance.provideBuildInfoFetchedTimeStamp(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
