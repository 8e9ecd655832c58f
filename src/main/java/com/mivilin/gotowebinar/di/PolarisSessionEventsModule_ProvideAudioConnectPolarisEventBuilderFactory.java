/*
 * Supplies an AudioConnectPolarisEventBuilder by pulling the global measures builder and the event
 * manager from their providers and passing both to PolarisSessionEventsModule. Control runs from
 * get() to provideInstance to proxyProvideAudioConnectPolarisEventBuilder, and that last method
 * calls the module and checks the result for null. The static create method and the constructor
 * yield equal factories holding the same three references.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisEventManager;
import com.mivilin.gotowebinar.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory
    implements Factory<AudioConnectPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  /**
   * Held as a provider, not a value, so this dependency is resolved only when get() runs.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AudioConnectPolarisEventBuilder get() {
    // Passes the stored module and providers unchanged; all resolving happens in the static
    // method, so the static path and the instance path behave the same.
    return provideInstance(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AudioConnectPolarisEventBuilder provideInstance(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // The measures builder is resolved before the event manager, following Java's left-to-right
    // argument evaluation.
    return proxyProvideAudioConnectPolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Does the same as calling the constructor; the factory does no work until get() is called.
    return new PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory(module,
        globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AudioConnectPolarisEventBuilder proxyProvideAudioConnectPolarisEventBuilder(
      PolarisSessionEventsModule instance, IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // No caching happens here; the module method runs on every call, and a null result triggers a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideAudioConnectPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
