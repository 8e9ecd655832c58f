/*
 * Builds a TelemetrySharedPreferencesManager for Dagger from four dependencies, each drawn from
 * its own Provider: an Android Context, an IAuthSharedPreferencesManager, an
 * IAttendeeAuthPreferenceManager and a PackageManagerUtils. get() passes the module and the four
 * providers to provideInstance, which resolves them and calls the static proxy method. The proxy
 * invokes TelemetryModule.provideTelemetrySharedPreferencesManager and rejects a null result. No
 * instance is kept, so each get() calls the module again. The same manager type is also an input
 * to the post-login, registration and survey event builder factories in this package.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.telemetry.TelemetrySharedPreferencesManager;
import com.mivilin.gotowebinar.ui.util.PackageManagerUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory implements Factory<TelemetrySharedPreferencesManager> {
  private final TelemetryModule module;

  /**
   * Asks for the unqualified Context binding. Neither the ForApplication nor the ForActivity
   * qualifier declared in this package is applied here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider;

  private final Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider;

  private final Provider<PackageManagerUtils> packageManagerUtilsProvider;

  public TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory(TelemetryModule module,
      Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<PackageManagerUtils> packageManagerUtilsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authSharedPreferencesManagerProvider = authSharedPreferencesManagerProvider;
    this.attendeeAuthPreferenceManagerProvider = attendeeAuthPreferenceManagerProvider;
    this.packageManagerUtilsProvider = packageManagerUtilsProvider;
  }

  @Override
  public TelemetrySharedPreferencesManager get() {
    return provideInstance(module, contextProvider, authSharedPreferencesManagerProvider, attendeeAuthPreferenceManagerProvider, packageManagerUtilsProvider);
  }

  public static TelemetrySharedPreferencesManager provideInstance(TelemetryModule module,
      Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<PackageManagerUtils> packageManagerUtilsProvider) {
    // The providers are resolved in argument order before the module method runs: context, auth
    // preferences, attendee auth preferences, then package utils. An exception from one stops the
    // later lookups and the module call.
    return proxyProvideTelemetrySharedPreferencesManager(module, contextProvider.get(), authSharedPreferencesManagerProvider.get(), attendeeAuthPreferenceManagerProvider.get(), packageManagerUtilsProvider.get());
  }

  public static TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory create(
      TelemetryModule module, Provider<Context> contextProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<PackageManagerUtils> packageManagerUtilsProvider) {
    return new TelemetryModule_ProvideTelemetrySharedPreferencesManagerFactory(module, contextProvider, authSharedPreferencesManagerProvider, attendeeAuthPreferenceManagerProvider, packageManagerUtilsProvider);
  }

  public static TelemetrySharedPreferencesManager proxyProvideTelemetrySharedPreferencesManager(
      TelemetryModule instance, Context context,
      IAuthSharedPreferencesManager authSharedPreferencesManager,
      IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager,
      PackageManagerUtils packageManagerUtils) {
    // Throws a NullPointerException with this message when the module returns null, so injection
    // sites never see a null manager.
    return Preconditions.checkNotNull(instance.provideTelemetrySharedPreferencesManager(context, authSharedPreferencesManager, attendeeAuthPreferenceManager, packageManagerUtils), "Cannot return null from a non-@Nullable @Provides method");
  }
}
