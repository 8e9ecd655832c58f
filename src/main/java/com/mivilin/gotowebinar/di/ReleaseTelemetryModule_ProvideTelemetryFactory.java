/*
 * Supplies ITelemetry by resolving four dependencies and handing them to
 * ReleaseTelemetryModule.provideTelemetry: the Mixpanel client, the auth and attendee auth
 * preference managers, and the Context. The constructor and create() only store providers.
 * Resolution happens inside provideInstance, which get() calls each time. The module method
 * carries @Singleton, but this class itself keeps no instance, so reuse of one Telemetry object
 * depends on how the factory is held.
 */
package com.mivilin.gotowebinar.di;

import android.content.Context;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.telemetry.ITelemetry;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseTelemetryModule_ProvideTelemetryFactory
    implements Factory<ITelemetry> {
  private final ReleaseTelemetryModule module;

  /**
   * Each get() asks this provider again, and it reaches the unscoped Mixpanel binding, which calls
   * MixpanelAPI.getInstance on every request.
   */
  private final Provider<MixpanelAPI> mixpanelAPIProvider;

  private final Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider;

  private final Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider;

  private final Provider<Context> contextProvider;

  public ReleaseTelemetryModule_ProvideTelemetryFactory(
      ReleaseTelemetryModule module,
      Provider<MixpanelAPI> mixpanelAPIProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.mixpanelAPIProvider = mixpanelAPIProvider;
    this.authSharedPreferencesManagerProvider = authSharedPreferencesManagerProvider;
    this.attendeeAuthPreferenceManagerProvider = attendeeAuthPreferenceManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITelemetry get() {
    return provideInstance(
        module,
        mixpanelAPIProvider,
        authSharedPreferencesManagerProvider,
        attendeeAuthPreferenceManagerProvider,
        contextProvider);
  }

  public static ITelemetry provideInstance(
      ReleaseTelemetryModule module,
      Provider<MixpanelAPI> mixpanelAPIProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<Context> contextProvider) {
    // Providers are resolved left to right in argument order, Mixpanel client first and Context
    // last. An exception from an earlier one means the later ones are never asked.
    return proxyProvideTelemetry(
        module,
        mixpanelAPIProvider.get(),
        authSharedPreferencesManagerProvider.get(),
        attendeeAuthPreferenceManagerProvider.get(),
        contextProvider.get());
  }

  /**
   * create() builds the factory without resolving any provider, so it can be set up before those
   * bindings are needed.
   */
  public static ReleaseTelemetryModule_ProvideTelemetryFactory create(
      ReleaseTelemetryModule module,
      Provider<MixpanelAPI> mixpanelAPIProvider,
      Provider<IAuthSharedPreferencesManager> authSharedPreferencesManagerProvider,
      Provider<IAttendeeAuthPreferenceManager> attendeeAuthPreferenceManagerProvider,
      Provider<Context> contextProvider) {
    return new ReleaseTelemetryModule_ProvideTelemetryFactory(
        module,
        mixpanelAPIProvider,
        authSharedPreferencesManagerProvider,
        attendeeAuthPreferenceManagerProvider,
        contextProvider);
  }

  public static ITelemetry proxyProvideTelemetry(
      ReleaseTelemetryModule instance,
      MixpanelAPI mixpanelAPI,
      IAuthSharedPreferencesManager authSharedPreferencesManager,
      IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager,
      Context context) {
    // A null from provideTelemetry throws NullPointerException with this message. The shown module
    // returns a new Telemetry, so a null is not expected here.
    return Preconditions.checkNotNull(
        instance.provideTelemetry(
            mixpanelAPI, authSharedPreferencesManager, attendeeAuthPreferenceManager, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
