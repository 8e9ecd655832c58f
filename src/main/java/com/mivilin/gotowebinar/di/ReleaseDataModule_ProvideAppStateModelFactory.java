/*
 * Calls ReleaseDataModule to obtain the app state model, passing the result through a null check.
 * get() goes via the static provideInstance to proxyProvideAppStateModel, and create() wraps a
 * module in a factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.model.api.IAppStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseDataModule_ProvideAppStateModelFactory implements Factory<IAppStateModel> {
  private final ReleaseDataModule module;

  public ReleaseDataModule_ProvideAppStateModelFactory(ReleaseDataModule module) {
    this.module = module;
  }

  @Override
  public IAppStateModel get() {
    // The factory keeps no instance, so each call constructs a new AppStateModel. Sharing a single
    // instance depends on how this factory is used, not on this class.
    return provideInstance(module);
  }

  public static IAppStateModel provideInstance(ReleaseDataModule module) {
    return proxyProvideAppStateModel(module);
  }

  public static ReleaseDataModule_ProvideAppStateModelFactory create(ReleaseDataModule module) {
    return new ReleaseDataModule_ProvideAppStateModelFactory(module);
  }

  public static IAppStateModel proxyProvideAppStateModel(ReleaseDataModule instance) {
    // A null model throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppStateModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
