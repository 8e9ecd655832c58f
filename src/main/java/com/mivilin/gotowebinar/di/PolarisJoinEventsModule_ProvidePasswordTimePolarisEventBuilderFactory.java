/*
 * Supplies a PasswordTimePolarisEventBuilder through
 * PolarisJoinEventsModule.providePasswordTimePolarisEventBuilder, which needs a global event
 * measures builder, an event manager and JoinTimeProperties. create() or the constructor stores
 * the module and three Providers without calling them; get() delegates to provideInstance, which
 * resolves each Provider once and calls the proxy method, where the module builds the object and a
 * null result is rejected. Its shape matches the hallway factory, since both module methods take
 * the same three dependencies.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory implements Factory<PasswordTimePolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  /**
   * Third dependency; it is queried once per get() call and the value goes straight to the module
   * method.
   */
  private final Provider<JoinTimeProperties> joinTimePropertiesProvider;

  public PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.joinTimePropertiesProvider = joinTimePropertiesProvider;
  }

  @Override
  public PasswordTimePolarisEventBuilder get() {
    // With no caching here and a new builder from the module on every call, repeated get() calls
    // return distinct objects.
    return provideInstance(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider, joinTimePropertiesProvider);
  }

  public static PasswordTimePolarisEventBuilder provideInstance(PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    // Arguments resolve left to right, so JoinTimeProperties is fetched last; if an earlier
    // Provider throws, it is never fetched and the module is not called.
    return proxyProvidePasswordTimePolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get(), joinTimePropertiesProvider.get());
  }

  public static PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider) {
    return new PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider, joinTimePropertiesProvider);
  }

  public static PasswordTimePolarisEventBuilder proxyProvidePasswordTimePolarisEventBuilder(
      PolarisJoinEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager, JoinTimeProperties joinTimeProperties) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePasswordTimePolarisEventBuilder(polarisGlobalEventMeasuresBuilder, polarisEventManager, joinTimeProperties), "Cannot return null from a non-@Nullable @Provides method");
  }
}
