/*
 * Supplies an IEnvironmentSharedPreferencesManager by passing a SharedPreferences from its
 * provider to DataModule.provideEnvironmentSharedPreferencesManager, which wraps it in an
 * EnvironmentSharedPreferencesManager. A call to get() runs through provideInstance to
 * proxyProvideEnvironmentSharedPreferencesManager, which refuses a null result. The Environment
 * factory in this package depends on the manager produced here.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideEnvironmentSharedPreferencesManagerFactory implements Factory<IEnvironmentSharedPreferencesManager> {
  private final DataModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideEnvironmentSharedPreferencesManagerFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public IEnvironmentSharedPreferencesManager get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static IEnvironmentSharedPreferencesManager provideInstance(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    // The provider is resolved on each call. This factory holds no manager of its own, although
    // the module method is marked @Singleton.
    return proxyProvideEnvironmentSharedPreferencesManager(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideEnvironmentSharedPreferencesManagerFactory create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideEnvironmentSharedPreferencesManagerFactory(module, sharedPreferencesProvider);
  }

  public static IEnvironmentSharedPreferencesManager proxyProvideEnvironmentSharedPreferencesManager(DataModule instance, SharedPreferences sharedPreferences) {
    // A null manager from the module raises a NullPointerException with this message, so consumers
    // such as the current-Environment factory never receive null.
    return Preconditions.checkNotNull(instance.provideEnvironmentSharedPreferencesManager(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
