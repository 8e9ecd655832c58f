/*
 * Reads the common-components log level from ReleaseDataModule, with a null check, following the
 * same chain from get() through the static provideInstance to proxyProvideMCCLogLevel.
 */
package com.mivilin.gotowebinar.di;

import com.pelvaro.commoncomponents.MCC;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseDataModule_ProvideMCCLogLevelFactory implements Factory<MCC.LogLevel> {
  private final ReleaseDataModule module;

  public ReleaseDataModule_ProvideMCCLogLevelFactory(ReleaseDataModule module) {
    this.module = module;
  }

  @Override
  public MCC.LogLevel get() {
    // The module returns a fixed constant, so every call yields INFO.
    return provideInstance(module);
  }

  public static MCC.LogLevel provideInstance(ReleaseDataModule module) {
    return proxyProvideMCCLogLevel(module);
  }

  public static ReleaseDataModule_ProvideMCCLogLevelFactory create(ReleaseDataModule module) {
    return new ReleaseDataModule_ProvideMCCLogLevelFactory(module);
  }

  public static MCC.LogLevel proxyProvideMCCLogLevel(ReleaseDataModule instance) {
    // Throws a NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(instance.provideMCCLogLevel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
