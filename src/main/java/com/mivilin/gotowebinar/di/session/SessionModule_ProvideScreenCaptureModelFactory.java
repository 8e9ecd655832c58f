/*
 * Supplies an IScreenCaptureModel by calling the SessionModule's provideScreenCaptureModel each
 * time get() runs, through provideInstance and proxyProvideScreenCaptureModel.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideScreenCaptureModelFactory implements Factory<IScreenCaptureModel> {
  private final SessionModule module;

  public SessionModule_ProvideScreenCaptureModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IScreenCaptureModel get() {
    return provideInstance(module);
  }

  public static IScreenCaptureModel provideInstance(SessionModule module) {
    return proxyProvideScreenCaptureModel(module);
  }

  public static SessionModule_ProvideScreenCaptureModelFactory create(SessionModule module) {
    return new SessionModule_ProvideScreenCaptureModelFactory(module);
  }

  /**
   * No other providers are involved; a null return makes checkNotNull throw NullPointerException
   * with the message below, so get() never returns null.
   */
  public static IScreenCaptureModel proxyProvideScreenCaptureModel(SessionModule instance) {
    return Preconditions.checkNotNull(
        instance.provideScreenCaptureModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
