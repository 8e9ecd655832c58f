/*
 * Supplies the @BuildErrorInfo StringPreference by handing a SharedPreferences from its provider
 * to DataModule.provideBuildErrorInfo. A call to get() goes through provideInstance, which
 * resolves the provider, to proxyProvideBuildErrorInfo, which refuses a null result.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.pref.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideBuildErrorInfoFactory implements Factory<StringPreference> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideBuildErrorInfoFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  public static StringPreference provideInstance(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    // The SharedPreferences is requested from the provider on every call. This factory itself
    // stores no StringPreference, even though the module method is marked @Singleton.
    return proxyProvideBuildErrorInfo(module, preferencesProvider.get());
  }

  public static DataModule_ProvideBuildErrorInfoFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideBuildErrorInfoFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideBuildErrorInfo(DataModule instance, SharedPreferences preferences) {
    // A null wrapper from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideBuildErrorInfo(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
