/*
 * Supplies an IWebinarInfo to Dagger by calling provideWebinarInfo on the SessionModule given at
 * construction. Each call to get goes through provideInstance and proxyProvideWebinarInfo, and the
 * module is asked again every time.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IWebinarInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideWebinarInfoFactory implements Factory<IWebinarInfo> {
  private final SessionModule module;

  public SessionModule_ProvideWebinarInfoFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IWebinarInfo get() {
    return provideInstance(module);
  }

  public static IWebinarInfo provideInstance(SessionModule module) {
    return proxyProvideWebinarInfo(module);
  }

  public static SessionModule_ProvideWebinarInfoFactory create(SessionModule module) {
    return new SessionModule_ProvideWebinarInfoFactory(module);
  }

  public static IWebinarInfo proxyProvideWebinarInfo(SessionModule instance) {
    // A null from provideWebinarInfo makes checkNotNull throw with this message, so get never
    // hands out null.
    return Preconditions.checkNotNull(instance.provideWebinarInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
