/*
 * Supplies a JoinSessionPolarisEventBuilder from PolarisJoinEventsModule using two dependencies, a
 * global event measures builder and an event manager. get() hands the stored module and Providers
 * to provideInstance, which resolves each Provider once per call and passes the values to the
 * proxy method; there the module constructs the builder and a null result is rejected. create()
 * and the public constructor produce the same kind of factory.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory implements Factory<JoinSessionPolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * Queried only inside provideInstance, never in the constructor, so building the factory does
   * not build the dependencies.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public JoinSessionPolarisEventBuilder get() {
    // Because the module returns a new builder each time and nothing is cached here, two get()
    // calls give two distinct objects.
    return provideInstance(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static JoinSessionPolarisEventBuilder provideInstance(PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // The measures builder is resolved before the event manager, following Java's left-to-right
    // argument evaluation.
    return proxyProvideJoinSessionPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static JoinSessionPolarisEventBuilder proxyProvideJoinSessionPolarisEventBuilder(
      PolarisJoinEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideJoinSessionPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
