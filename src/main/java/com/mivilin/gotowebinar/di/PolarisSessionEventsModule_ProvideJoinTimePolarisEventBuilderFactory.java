/*
 * Creates the JoinTimePolarisEventBuilder, the one session builder in PolarisSessionEventsModule
 * that needs a third input, JoinTimeProperties, besides the global measures builder and event
 * manager. get() hands the module and all three providers to provideInstance, which resolves them
 * in that order and passes the values to the proxy. The proxy calls
 * PolarisSessionEventsModule.provideJoinTimePolarisEventBuilder and stops a null result with a
 * NullPointerException.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory
    implements Factory<JoinTimePolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  /**
   * The extra dependency compared with the other session builder factories; it is resolved last,
   * after the measures builder and the event manager.
   */
  private final Provider<JoinTimeProperties> joinTimePropertiesProvider;

  public PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.joinTimePropertiesProvider = joinTimePropertiesProvider;
  }

  @Override
  public JoinTimePolarisEventBuilder get() {
    // Forwards the stored module and all three providers unchanged, so adding a dependency means
    // changing the fields, constructor, create and both static methods together.
    return provideInstance(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider,
        joinTimePropertiesProvider);
  }

  public static JoinTimePolarisEventBuilder provideInstance(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    // The argument order here matches the module method: measures builder, event manager, then
    // properties; the module itself swaps the first two when calling the builder constructor.
    return proxyProvideJoinTimePolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get(), joinTimePropertiesProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    // Returns a new factory per call and resolves nothing, so any of the three providers may still
    // be unable to supply a value at this point.
    return new PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory(module,
        globalEventMeasuresBuilderProvider, polarisEventManagerProvider, joinTimePropertiesProvider);
  }

  public static JoinTimePolarisEventBuilder proxyProvideJoinTimePolarisEventBuilder(
      PolarisSessionEventsModule instance, IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager, JoinTimeProperties joinTimeProperties) {
    // The null check covers only the object the module returns; the three inputs are passed
    // through as received.
    return Preconditions.checkNotNull(
        instance.provideJoinTimePolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager,
            joinTimeProperties),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
