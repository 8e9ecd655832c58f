/*
 * Obtains the auth preferences manager by resolving a Context from its provider and letting
 * ReleaseAuthModule open the private preferences file with it. get() routes through the static
 * provideInstance, which fetches the Context, to proxyProvideAuthSharedPreferencesManager, which
 * invokes the module. create() builds a factory from a module and a Context provider.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory implements Factory<IAuthSharedPreferencesManager> {
  private final ReleaseAuthModule module;

  /**
   * Supplies the Context that the module uses to open the preferences file.
   */
  private final Provider<Context> contextProvider;

  public ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory(ReleaseAuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAuthSharedPreferencesManager get() {
    return provideInstance(module, contextProvider);
  }

  public static IAuthSharedPreferencesManager provideInstance(ReleaseAuthModule module,
      Provider<Context> contextProvider) {
    // Each call asks for the Context again and leads to a new manager object, because nothing is
    // cached at this level.
    return proxyProvideAuthSharedPreferencesManager(module, contextProvider.get());
  }

  public static ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory create(ReleaseAuthModule module,
      Provider<Context> contextProvider) {
    return new ReleaseAuthModule_ProvideAuthSharedPreferencesManagerFactory(module, contextProvider);
  }

  public static IAuthSharedPreferencesManager proxyProvideAuthSharedPreferencesManager(
      ReleaseAuthModule instance, Context context) {
    // The manager must be non-null, and a null result throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideAuthSharedPreferencesManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
