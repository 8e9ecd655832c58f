/*
 * Supplies a SurveyEventBuilder to Dagger from an ITelemetry and a
 * TelemetrySharedPreferencesManager, each drawn from its own Provider, through
 * TelemetryModule.provideSurveyEventBuilder. Control runs from get() to the static
 * provideInstance, which resolves both providers. It then calls the static proxy method, which
 * calls the module and checks the result for null. The factory stores no built builder, so each
 * get() repeats the provider lookups and the module call.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.SurveyEventBuilder;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideSurveyEventBuilderFactory implements Factory<SurveyEventBuilder> {
  private final TelemetryModule module;

  private final Provider<ITelemetry> telemetryProvider;

  private final Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider;

  public TelemetryModule_ProvideSurveyEventBuilderFactory(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public SurveyEventBuilder get() {
    return provideInstance(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static SurveyEventBuilder provideInstance(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Arguments are evaluated left to right, so telemetry is obtained before the preferences
    // manager. If either provider throws, the module is not called.
    return proxyProvideSurveyEventBuilder(module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  public static TelemetryModule_ProvideSurveyEventBuilderFactory create(TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new TelemetryModule_ProvideSurveyEventBuilderFactory(module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static SurveyEventBuilder proxyProvideSurveyEventBuilder(TelemetryModule instance,
      ITelemetry telemetry, TelemetrySharedPreferencesManager preferencesManager) {
    // If the module yields null, this throws a NullPointerException with this message rather than
    // returning it.
    return Preconditions.checkNotNull(instance.provideSurveyEventBuilder(telemetry, preferencesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
