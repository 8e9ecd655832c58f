/*
 * Supplies an AppLaunchPolarisEventBuilder by calling
 * PolarisModule.provideAppLaunchPolarisEventBuilder with a global event measures builder and an
 * event manager. get() forwards the stored module and Providers to provideInstance, which takes
 * one value from each Provider and calls the proxy method, where the module builds the object and
 * a null result is rejected.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory implements Factory<AppLaunchPolarisEventBuilder> {
  private final PolarisModule module;

  /**
   * Stored unresolved; the constructor never calls get() on either Provider.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory(PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AppLaunchPolarisEventBuilder get() {
    // This class caches nothing, so each call builds a new AppLaunchPolarisEventBuilder; keeping a
    // single one relies on the @Singleton mark on the module method.
    return provideInstance(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AppLaunchPolarisEventBuilder provideInstance(PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // The measures builder is resolved before the event manager.
    return proxyProvideAppLaunchPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory create(
      PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AppLaunchPolarisEventBuilder proxyProvideAppLaunchPolarisEventBuilder(
      PolarisModule instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppLaunchPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
