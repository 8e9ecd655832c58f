/*
 * Dagger factory that asks AppModule for the application Context on every get() and refuses a null
 * result.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application Context from AppModule. The component wraps it in DoubleCheck.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, so callers never receive null.
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }
}
