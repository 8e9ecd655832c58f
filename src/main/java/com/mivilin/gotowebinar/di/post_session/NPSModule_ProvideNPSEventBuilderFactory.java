/*
 * Produces NPSEventBuilder instances by reading telemetry and the telemetry preferences manager
 * from their providers and passing them to NPSModule.provideNPSEventBuilder. Construction and
 * create only keep references, and the providers are first read inside get. Each get reads both
 * providers again and builds a new builder, so sharing one per post-session relies on the
 * component's @PostSessionScope caching.
 */
package com.mivilin.gotowebinar.di.post_session;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NPSModule_ProvideNPSEventBuilderFactory implements Factory<NPSEventBuilder> {

  private final NPSModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  /**
   * The module passed here is whichever NPSModule the component was given;
   * PostSessionComponentFactory reuses a single static one across the components it creates.
   */
  public NPSModule_ProvideNPSEventBuilderFactory(
      NPSModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public NPSEventBuilder get() {
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static NPSEventBuilder provideInstance(
      NPSModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Telemetry is read before the preferences manager; a failure in either provider stops the
    // call before the module method runs.
    return proxyProvideNPSEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static NPSModule_ProvideNPSEventBuilderFactory create(
      NPSModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new NPSModule_ProvideNPSEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static NPSEventBuilder proxyProvideNPSEventBuilder(NPSModule instance, ITelemetry telemetry, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
    // A null result becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNPSEventBuilder(telemetry, telemetrySharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
