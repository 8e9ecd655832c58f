/*
 * Supplies the ISessionFactory binding by delegating to ReleaseJoinModule.provideSessionFactory().
 * get() and the static provideInstance both route through proxyProvideSessionFactory, so every
 * path ends at the module call and its null check.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.factory.api.ISessionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseJoinModule_ProvideSessionFactoryFactory
    implements Factory<ISessionFactory> {
  private final ReleaseJoinModule module;

  public ReleaseJoinModule_ProvideSessionFactoryFactory(ReleaseJoinModule module) {
    this.module = module;
  }

  @Override
  public ISessionFactory get() {
    return provideInstance(module);
  }

  public static ISessionFactory provideInstance(ReleaseJoinModule module) {
    return proxyProvideSessionFactory(module);
  }

  public static ReleaseJoinModule_ProvideSessionFactoryFactory create(ReleaseJoinModule module) {
    return new ReleaseJoinModule_ProvideSessionFactoryFactory(module);
  }

  public static ISessionFactory proxyProvideSessionFactory(ReleaseJoinModule instance) {
    // A null result from the module throws NullPointerException with this message instead of being
    // handed to callers.
    return Preconditions.checkNotNull(
        instance.provideSessionFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
