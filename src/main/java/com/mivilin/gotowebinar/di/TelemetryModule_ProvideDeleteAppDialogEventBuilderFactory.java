/*
 * Supplies DeleteAppDialogEventBuilder by resolving ITelemetry and
 * TelemetrySharedPreferencesManager from stored providers and passing them to
 * TelemetryModule.provideDeleteAppDialogEventBuilder. get(), provideInstance and the proxy form a
 * single chain, and only the last step calls the module. Because that binding is unscoped, each
 * get() yields a new builder.
 */
package com.mivilin.gotowebinar.di;

import com.mivilin.gotowebinar.telemetry.DeleteAppDialogEventBuilder;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory
    implements Factory<DeleteAppDialogEventBuilder> {
  private final TelemetryModule module;

  private final Provider<ITelemetry> telemetryProvider;

  /**
   * Each get() asks this provider again. Since the manager binding is unscoped, a fresh manager is
   * built around the telemetry SharedPreferences file each time.
   */
  private final Provider<TelemetrySharedPreferencesManager>
      telemetrySharedPreferencesManagerProvider;

  public TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    this.module = module;
    this.telemetryProvider = telemetryProvider;
    this.telemetrySharedPreferencesManagerProvider = telemetrySharedPreferencesManagerProvider;
  }

  @Override
  public DeleteAppDialogEventBuilder get() {
    return provideInstance(
        module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static DeleteAppDialogEventBuilder provideInstance(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    // Telemetry is resolved before the preferences manager, following Java's left-to-right
    // argument evaluation.
    return proxyProvideDeleteAppDialogEventBuilder(
        module, telemetryProvider.get(), telemetrySharedPreferencesManagerProvider.get());
  }

  /**
   * create() only stores the three references; nothing is resolved until get().
   */
  public static TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory create(
      TelemetryModule module,
      Provider<ITelemetry> telemetryProvider,
      Provider<TelemetrySharedPreferencesManager> telemetrySharedPreferencesManagerProvider) {
    return new TelemetryModule_ProvideDeleteAppDialogEventBuilderFactory(
        module, telemetryProvider, telemetrySharedPreferencesManagerProvider);
  }

  public static DeleteAppDialogEventBuilder proxyProvideDeleteAppDialogEventBuilder(
      TelemetryModule instance,
      ITelemetry telemetry,
      TelemetrySharedPreferencesManager sharedPreferences) {
    // A null builder from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideDeleteAppDialogEventBuilder(telemetry, sharedPreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
