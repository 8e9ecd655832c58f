/*
 * Hands out the IUninstallOldAppModel built by DataModule.provideUninstallOldAppModel() from the
 * current SharedPreferences. A call to get() draws SharedPreferences from the provider and
 * forwards them via provideInstance() to the static proxy. The module's result is returned only if
 * it is non-null, and repeated calls repeat the whole path.
 */
package com.mivilin.gotowebinar.di;

import android.content.SharedPreferences;

import com.mivilin.gotowebinar.model.api.IUninstallOldAppModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideUninstallOldAppModelFactory implements Factory<IUninstallOldAppModel> {
  private final DataModule module;

  /**
   * Kept as a provider so SharedPreferences are obtained at each request, not when the factory is
   * built.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideUninstallOldAppModelFactory(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public IUninstallOldAppModel get() {
    return provideInstance(module, sharedPreferencesProvider);
  }

  public static IUninstallOldAppModel provideInstance(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return proxyProvideUninstallOldAppModel(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideUninstallOldAppModelFactory create(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideUninstallOldAppModelFactory(module, sharedPreferencesProvider);
  }

  public static IUninstallOldAppModel proxyProvideUninstallOldAppModel(DataModule instance,
      SharedPreferences sharedPreferences) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUninstallOldAppModel(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
