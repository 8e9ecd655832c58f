/*
 * Supplies a JoinStartPolarisEventBuilder, built by PolarisJoinEventsModule from a global event
 * measures builder and an event manager. The factory keeps the module and two Providers; get()
 * passes them to provideInstance, which takes one value from each Provider and calls the proxy
 * method, where the module method runs and its result is checked for null. Callers holding ready
 * values can call the proxy method directly, with no Providers involved.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory implements Factory<JoinStartPolarisEventBuilder> {
  /**
   * Must be non-null: the proxy method calls provideJoinStartPolarisEventBuilder on it, so a null
   * module fails with NullPointerException there.
   */
  private final PolarisJoinEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public JoinStartPolarisEventBuilder get() {
    // Nothing is cached; each call resolves the Providers again and the module constructs a fresh
    // builder.
    return provideInstance(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static JoinStartPolarisEventBuilder provideInstance(PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Order of resolution is the measures builder first, then the event manager.
    return proxyProvideJoinStartPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static JoinStartPolarisEventBuilder proxyProvideJoinStartPolarisEventBuilder(
      PolarisJoinEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // Turns a null module result into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideJoinStartPolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
