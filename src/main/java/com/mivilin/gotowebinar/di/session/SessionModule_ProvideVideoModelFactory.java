/*
 * Supplies an IVideoModel by resolving a CrashReporterApi and passing it to
 * SessionModule.provideVideoModel. The video delegate factory in this package takes a provider of
 * this type.
 */
package com.mivilin.gotowebinar.di.session;

import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.model.api.IVideoModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideVideoModelFactory implements Factory<IVideoModel> {
  /**
   * The module asked on every get. It is not null-checked until that call.
   */
  private final SessionModule module;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  public SessionModule_ProvideVideoModelFactory(
      SessionModule module, Provider<CrashReporterApi> crashReporterApiProvider) {
    this.module = module;
    this.crashReporterApiProvider = crashReporterApiProvider;
  }

  @Override
  public IVideoModel get() {
    return provideInstance(module, crashReporterApiProvider);
  }

  public static IVideoModel provideInstance(
      SessionModule module, Provider<CrashReporterApi> crashReporterApiProvider) {
    // The crash reporter is resolved again on each call, because this factory holds only the
    // provider and not a value.
    return proxyProvideVideoModel(module, crashReporterApiProvider.get());
  }

  public static SessionModule_ProvideVideoModelFactory create(
      SessionModule module, Provider<CrashReporterApi> crashReporterApiProvider) {
    return new SessionModule_ProvideVideoModelFactory(module, crashReporterApiProvider);
  }

  public static IVideoModel proxyProvideVideoModel(SessionModule instance,
      CrashReporterApi crashReporterApi) {
    // A null from provideVideoModel is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideVideoModel(crashReporterApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
