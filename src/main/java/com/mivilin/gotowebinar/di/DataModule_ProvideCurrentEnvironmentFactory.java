/*
 * Supplies the current Environment by taking the environment preferences manager from its provider
 * and passing it to DataModule.provideCurrentEnvironment, which returns the manager's
 * getEnvironment(). A call to get() goes through provideInstance to
 * proxyProvideCurrentEnvironment. Because neither this factory nor the module method is scoped,
 * each get() reads the stored environment again.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.environment.Environment;
import com.mivilin.gotowebinar.environment.prefs.IEnvironmentSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCurrentEnvironmentFactory implements Factory<Environment> {
  private final DataModule module;

  private final Provider<IEnvironmentSharedPreferencesManager> environmentSharedPreferencesManagerProvider;

  public DataModule_ProvideCurrentEnvironmentFactory(DataModule module, Provider<IEnvironmentSharedPreferencesManager> environmentSharedPreferencesManagerProvider) {
    this.module = module;
    this.environmentSharedPreferencesManagerProvider = environmentSharedPreferencesManagerProvider;
  }

  @Override
  public Environment get() {
    return provideInstance(module, environmentSharedPreferencesManagerProvider);
  }

  public static Environment provideInstance(DataModule module, Provider<IEnvironmentSharedPreferencesManager> environmentSharedPreferencesManagerProvider) {
    // The manager is fetched from its provider on each call before the module is asked. A change
    // to the stored environment between two get() calls therefore shows up in the second call.
    return proxyProvideCurrentEnvironment(module, environmentSharedPreferencesManagerProvider.get());
  }

  public static DataModule_ProvideCurrentEnvironmentFactory create(DataModule module, Provider<IEnvironmentSharedPreferencesManager> environmentSharedPreferencesManagerProvider) {
    return new DataModule_ProvideCurrentEnvironmentFactory(module, environmentSharedPreferencesManagerProvider);
  }

  public static Environment proxyProvideCurrentEnvironment(DataModule instance, IEnvironmentSharedPreferencesManager preferencesManager) {
    // If getEnvironment() yields null, this throws a NullPointerException with the given message.
    // Code that depends on the current Environment therefore fails here instead of receiving null.
    return Preconditions.checkNotNull(instance.provideCurrentEnvironment(preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
