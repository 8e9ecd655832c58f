/*
 * Creates an IPermissionHelper through DataModule.providePermissionHelper(), supplying a Context
 * fetched from its provider at request time. get() and the static provideInstance() share the same
 * route into the null-checking proxy. create() just pairs the module with the provider for later
 * calls.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.ui.util.IPermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePermissionHelperFactory implements Factory<IPermissionHelper> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePermissionHelperFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPermissionHelper get() {
    return provideInstance(module, contextProvider);
  }

  public static IPermissionHelper provideInstance(DataModule module,
      Provider<Context> contextProvider) {
    // Fetching the Context here, inside each call, means building the factory does not yet require
    // a Context.
    return proxyProvidePermissionHelper(module, contextProvider.get());
  }

  public static DataModule_ProvidePermissionHelperFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvidePermissionHelperFactory(module, contextProvider);
  }

  public static IPermissionHelper proxyProvidePermissionHelper(DataModule instance,
      Context context) {
    // NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.providePermissionHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
