/*
 * Supplies a LeaveMeetingPolarisEventBuilder from the global event measures builder and the
 * Polaris event manager, each kept as a provider. get() passes the module and both providers to
 * provideInstance, which resolves them and calls the static proxy. The proxy runs
 * PolarisSessionEventsModule.provideLeaveMeetingPolarisEventBuilder and throws if it returns null.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory
    implements Factory<LeaveMeetingPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  /**
   * Kept unresolved until get() so that building the factory does not force the measures builder
   * into existence.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public LeaveMeetingPolarisEventBuilder get() {
    // Goes through the static provideInstance, keeping one code path for instance and static
    // callers.
    return provideInstance(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static LeaveMeetingPolarisEventBuilder provideInstance(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Evaluated left to right, so the measures builder is resolved first and the event manager
    // second, the same order the builder constructor takes them.
    return proxyProvideLeaveMeetingPolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Just wraps the constructor; calling it has no side effects on the module or the providers.
    return new PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory(module,
        globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static LeaveMeetingPolarisEventBuilder proxyProvideLeaveMeetingPolarisEventBuilder(
      PolarisSessionEventsModule instance, IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // A null from the module becomes a NullPointerException with the message below; on success the
    // builder is returned as is.
    return Preconditions.checkNotNull(
        instance.provideLeaveMeetingPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
