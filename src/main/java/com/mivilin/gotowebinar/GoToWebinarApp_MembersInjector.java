/*
 * Sets GoToWebinarApp's three @Inject fields from providers. injectMembers takes one value from
 * each provider, in the order app state, crash reporter, then log level. It hands each value to a
 * static setter that writes the field directly, so those fields must stay non-private and in this
 * package. The static setters can also be called one at a time. create is a factory that does the
 * same as the constructor.
 */
package com.mivilin.gotowebinar;

import com.pelvaro.commoncomponents.MCC;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.model.api.IAppStateModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoToWebinarApp_MembersInjector implements MembersInjector<GoToWebinarApp> {
  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<MCC.LogLevel> mccLogLevelProvider;

  public GoToWebinarApp_MembersInjector(
      Provider<IAppStateModel> appStateModelProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<MCC.LogLevel> mccLogLevelProvider) {
    this.appStateModelProvider = appStateModelProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.mccLogLevelProvider = mccLogLevelProvider;
  }

  public static MembersInjector<GoToWebinarApp> create(
      Provider<IAppStateModel> appStateModelProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<MCC.LogLevel> mccLogLevelProvider) {
    return new GoToWebinarApp_MembersInjector(appStateModelProvider, crashReporterApiProvider, mccLogLevelProvider);
  }

  @Override
  public void injectMembers(GoToWebinarApp instance) {
    // Each provider's get() runs on every injectMembers call, so whether the app receives shared
    // or fresh instances depends on how each provider is scoped.
    injectAppStateModel(instance, appStateModelProvider.get());
    injectCrashReporterApi(instance, crashReporterApiProvider.get());
    injectMccLogLevel(instance, mccLogLevelProvider.get());
  }

  public static void injectAppStateModel(GoToWebinarApp instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectCrashReporterApi(GoToWebinarApp instance, CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  public static void injectMccLogLevel(GoToWebinarApp instance, MCC.LogLevel mccLogLevel) {
    instance.mccLogLevel = mccLogLevel;
  }
}
