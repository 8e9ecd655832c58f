/*
 * Static setters, one per dependency of SplashActivity, each writing the given object straight
 * into the matching field with no check, so a null passed in is stored as is. They reach the
 * fields only because the activity keeps them package-visible. The activity runs its build check
 * and routing from onStart, so the fields it reads there must be set before it first starts.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.AuthenticationEventBuilder;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.squareup.otto.Bus;

/**
 * Sets the injectable fields of a SplashActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class SplashActivity_MembersInjector {
  public static void injectCrashReporterApi(SplashActivity instance, CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  /**
   * This manager decides in route whether a silent organizer re-authentication is tried: with an
   * auth state it is, and without one the signed-out routing runs at once.
   */
  public static void injectAuthSharedPreferencesManager(SplashActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }

  public static void injectAuthController(SplashActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAuthenticationEventBuilder(SplashActivity instance, AuthenticationEventBuilder authenticationEventBuilder) {
    instance.authenticationEventBuilder = authenticationEventBuilder;
  }

  public static void injectAppStateModel(SplashActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectAppLaunchPolarisEventBuilder(SplashActivity instance, AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder) {
    instance.appLaunchPolarisEventBuilder = appLaunchPolarisEventBuilder;
  }

  public static void injectBuildInfoController(SplashActivity instance, IBuildInfoController buildInfoController) {
    instance.buildInfoController = buildInfoController;
  }

  /**
   * The bus is registered in onStart and unregistered in onStop, so it must be set before the
   * first onStart.
   */
  public static void injectBus(SplashActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectBuildInfoFetchedTimeStamp(SplashActivity instance, LongPreference buildInfoFetchedTimeStamp) {
    instance.buildInfoFetchedTimeStamp = buildInfoFetchedTimeStamp;
  }

  /**
   * The activity parses this string with Gson into a BuildErrorLevelInfo whenever the kept build
   * answer has not expired.
   */
  public static void injectBuildErrorInfo(SplashActivity instance, StringPreference buildErrorInfo) {
    instance.buildErrorInfo = buildErrorInfo;
  }

  /**
   * Read in the signed-out routing: false picks the landing page and sets the preference to true,
   * so later signed-out starts go to the guest home.
   */
  public static void injectLandingPageShownPref(SplashActivity instance, BooleanPreference landingPageShownPref) {
    instance.landingPageShownPref = landingPageShownPref;
  }

  public static void injectSchedulerProvider(SplashActivity instance, ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
