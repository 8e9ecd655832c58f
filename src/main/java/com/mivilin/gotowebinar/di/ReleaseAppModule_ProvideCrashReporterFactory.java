/*
 * Exposes ReleaseAppModule.provideCrashReporter as a Factory with no dependencies: get() goes
 * through provideInstance to the proxy, which calls the module and throws a NullPointerException
 * if it returns null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.crash.api.CrashReporterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseAppModule_ProvideCrashReporterFactory implements Factory<CrashReporterApi> {
  private final ReleaseAppModule module;

  public ReleaseAppModule_ProvideCrashReporterFactory(ReleaseAppModule module) {
    this.module = module;
  }

  @Override
  public CrashReporterApi get() {
    return provideInstance(module);
  }

  public static CrashReporterApi provideInstance(ReleaseAppModule module) {
    return proxyProvideCrashReporter(module);
  }

  public static ReleaseAppModule_ProvideCrashReporterFactory create(ReleaseAppModule module) {
    return new ReleaseAppModule_ProvideCrashReporterFactory(module);
  }

  public static CrashReporterApi proxyProvideCrashReporter(ReleaseAppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCrashReporter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
