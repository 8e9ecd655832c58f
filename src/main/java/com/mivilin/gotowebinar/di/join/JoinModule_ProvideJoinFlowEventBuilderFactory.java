/*
 * Produces the JoinEventBuilder binding by reading telemetry, the join telemetry model and the
 * telemetry preferences manager from their providers and handing them to
 * JoinModule.provideJoinFlowEventBuilder. The class keeps no instance of its own: each get reads
 * all three providers and calls the module again. Sharing one builder across a join therefore
 * relies on the component caching the result for the @JoinScope binding, not on this class.
 */
package com.mivilin.gotowebinar.di.join;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.JoinEventBuilder;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideJoinFlowEventBuilderFactory implements Factory<JoinEventBuilder> {
  private final JoinModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<JoinTelemetryModel> joinTelemetryModelProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  /**
   * Stores the providers unread, so building the factory never touches telemetry or preferences;
   * that work waits until get.
   */
  public JoinModule_ProvideJoinFlowEventBuilderFactory(
      JoinModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.joinTelemetryModelProvider = joinTelemetryModelProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public JoinEventBuilder get() {
    return provideInstance(module, telemetryProvider, joinTelemetryModelProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static JoinEventBuilder provideInstance(
      JoinModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Example: two get calls read each provider twice and call provideJoinFlowEventBuilder twice,
    // yielding two distinct builders, because the module method constructs a new JoinEventBuilder
    // on every call.
    return proxyProvideJoinFlowEventBuilder(module, telemetryProvider.get(), joinTelemetryModelProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static JoinModule_ProvideJoinFlowEventBuilderFactory create(
      JoinModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new JoinModule_ProvideJoinFlowEventBuilderFactory(module, telemetryProvider, joinTelemetryModelProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static JoinEventBuilder proxyProvideJoinFlowEventBuilder(JoinModule instance, ITelemetry telemetry, JoinTelemetryModel joinTelemetryModel, TelemetrySharedPreferencesManager telemetrySharedPreferencesManager) {
    // A null from the module method makes checkNotNull throw a NullPointerException with this
    // message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideJoinFlowEventBuilder(telemetry, joinTelemetryModel, telemetrySharedPreferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
