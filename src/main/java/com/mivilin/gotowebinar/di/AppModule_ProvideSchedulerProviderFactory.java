/*
 * Dagger factory that gets the ISchedulerProvider from AppModule on every get(), failing fast with
 * a NullPointerException when the module returns null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ISchedulerProvider from AppModule. The component wraps it in DoubleCheck.
 */
public final class AppModule_ProvideSchedulerProviderFactory implements Factory<ISchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvideSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ISchedulerProvider get() {
    return Preconditions.checkNotNull(module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static builder used by the generated component; it only wraps the module and calls nothing on
   * it yet.
   */
  public static AppModule_ProvideSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvideSchedulerProviderFactory(module);
  }
}
