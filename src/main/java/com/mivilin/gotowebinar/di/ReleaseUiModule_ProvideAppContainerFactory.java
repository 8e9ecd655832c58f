/*
 * Supplies AppContainer by calling ReleaseUiModule.provideAppContainer through
 * proxyProvideAppContainer. It takes no dependencies, so the module is its only state.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.ui.AppContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseUiModule_ProvideAppContainerFactory implements Factory<AppContainer> {
  private final ReleaseUiModule module;

  public ReleaseUiModule_ProvideAppContainerFactory(ReleaseUiModule module) {
    this.module = module;
  }

  @Override
  public AppContainer get() {
    return provideInstance(module);
  }

  public static AppContainer provideInstance(ReleaseUiModule module) {
    return proxyProvideAppContainer(module);
  }

  public static ReleaseUiModule_ProvideAppContainerFactory create(ReleaseUiModule module) {
    return new ReleaseUiModule_ProvideAppContainerFactory(module);
  }

  public static AppContainer proxyProvideAppContainer(ReleaseUiModule instance) {
    // The module returns AppContainer.DEFAULT, so this check throws NullPointerException only if
    // that constant is null.
    return Preconditions.checkNotNull(
        instance.provideAppContainer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
