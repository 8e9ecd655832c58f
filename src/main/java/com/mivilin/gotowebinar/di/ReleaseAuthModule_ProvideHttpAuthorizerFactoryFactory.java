/*
 * Yields an IHttpAuthorizerFactory by calling ReleaseAuthModule's provider method, which needs no
 * other dependencies. get() goes through the static provideInstance to
 * proxyProvideHttpAuthorizerFactory, and create() wraps a module in a new factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.factory.api.IHttpAuthorizerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory implements Factory<IHttpAuthorizerFactory> {
  private final ReleaseAuthModule module;

  public ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory(ReleaseAuthModule module) {
    this.module = module;
  }

  @Override
  public IHttpAuthorizerFactory get() {
    // With no dependencies to resolve, each call goes straight to the module, which builds a new
    // authorizer factory each time.
    return provideInstance(module);
  }

  public static IHttpAuthorizerFactory provideInstance(ReleaseAuthModule module) {
    return proxyProvideHttpAuthorizerFactory(module);
  }

  public static ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory create(ReleaseAuthModule module) {
    return new ReleaseAuthModule_ProvideHttpAuthorizerFactoryFactory(module);
  }

  public static IHttpAuthorizerFactory proxyProvideHttpAuthorizerFactory(ReleaseAuthModule instance) {
    // A null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHttpAuthorizerFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
