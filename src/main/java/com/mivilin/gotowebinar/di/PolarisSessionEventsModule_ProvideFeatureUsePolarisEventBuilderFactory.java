/*
 * Builds a FeatureUsePolarisEventBuilder from two provided dependencies, the global event measures
 * builder and the Polaris event manager. A call runs get(), then the static provideInstance that
 * resolves both providers, then the static proxy that invokes
 * PolarisSessionEventsModule.provideFeatureUsePolarisEventBuilder and refuses a null result. The
 * module reorders the two values for the builder's constructor, but this factory passes them
 * measures builder first.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory
    implements Factory<FeatureUsePolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  /**
   * Resolved inside provideInstance on each get(), so the factory itself holds no built values.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public FeatureUsePolarisEventBuilder get() {
    // The instance method only forwards its fields, so the static provideInstance can serve
    // callers that hold providers but no factory.
    return provideInstance(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static FeatureUsePolarisEventBuilder provideInstance(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Each call resolves fresh values from both providers; whether they are shared instances
    // depends entirely on what those providers return.
    return proxyProvideFeatureUsePolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Returns a new factory on every call; two factories made from the same module and providers
    // act the same.
    return new PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory(module,
        globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static FeatureUsePolarisEventBuilder proxyProvideFeatureUsePolarisEventBuilder(
      PolarisSessionEventsModule instance, IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // Throws a NullPointerException with this message when the module method yields null, so get()
    // either returns a builder or throws.
    return Preconditions.checkNotNull(
        instance.provideFeatureUsePolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
