/*
 * Supplies PackageManagerUtils by taking a Context from its provider and passing it to
 * AppModule.providePackageManagerUtils. A call to get() runs through provideInstance to
 * proxyProvidePackageManagerUtils, and that method refuses a null module result.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePackageManagerUtilsFactory implements Factory<PackageManagerUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePackageManagerUtilsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PackageManagerUtils get() {
    return provideInstance(module, contextProvider);
  }

  public static PackageManagerUtils provideInstance(AppModule module, Provider<Context> contextProvider) {
    // The Context is fetched again on every call, and this factory keeps nothing between calls.
    return proxyProvidePackageManagerUtils(module, contextProvider.get());
  }

  public static AppModule_ProvidePackageManagerUtilsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidePackageManagerUtilsFactory(module, contextProvider);
  }

  public static PackageManagerUtils proxyProvidePackageManagerUtils(AppModule instance, Context context) {
    // A null from the module becomes a NullPointerException with this message instead of a null
    // return.
    return Preconditions.checkNotNull(instance.providePackageManagerUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
