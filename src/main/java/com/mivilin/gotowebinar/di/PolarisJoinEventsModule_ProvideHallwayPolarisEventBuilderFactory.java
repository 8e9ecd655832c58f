/*
 * Supplies a HallwayPolarisEventBuilder by passing a global event measures builder, an event
 * manager and JoinTimeProperties to PolarisJoinEventsModule.provideHallwayPolarisEventBuilder. The
 * instance that create() builds holds the module and three Providers; get() forwards them to the
 * static provideInstance, which resolves each Provider once and passes the values to the proxy
 * method, where the module builds the object and a null result is rejected. The static methods can
 * also be called directly with a module and ready values, skipping the factory instance.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory implements Factory<HallwayPolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * Providers are only stored here; they are first queried when get() runs.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  private final Provider<JoinTimeProperties> joinTimePropertiesProvider;

  public PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory(PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.joinTimePropertiesProvider = joinTimePropertiesProvider;
  }

  @Override
  public HallwayPolarisEventBuilder get() {
    // No result is cached in this class, and the module method constructs a new builder on each
    // call, so two calls return two different builders.
    return provideInstance(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider, joinTimePropertiesProvider);
  }

  public static HallwayPolarisEventBuilder provideInstance(PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    // Resolved left to right: measures builder, event manager, then JoinTimeProperties; a Provider
    // that throws stops the build before the module is called.
    return proxyProvideHallwayPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get(), joinTimePropertiesProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    return new PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider, joinTimePropertiesProvider);
  }

  public static HallwayPolarisEventBuilder proxyProvideHallwayPolarisEventBuilder(
      PolarisJoinEventsModule instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager, JoinTimeProperties joinTimeProperties) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideHallwayPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager, joinTimeProperties), "Cannot return null from a non-@Nullable @Provides method");
  }
}
