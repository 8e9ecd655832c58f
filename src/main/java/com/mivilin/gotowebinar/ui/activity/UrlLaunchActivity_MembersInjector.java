package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IBuildInfoController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.model.JoinParamsModel;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.pref.LongPreference;
import com.mivilin.gotowebinar.pref.StringPreference;
import com.mivilin.gotowebinar.telemetry.polaris.AppLaunchPolarisEventBuilder;

/**
 * Sets the injectable fields of a UrlLaunchActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class UrlLaunchActivity_MembersInjector {
  public static void injectAppStateModel(UrlLaunchActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectCrashReporterApi(UrlLaunchActivity instance, CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  public static void injectAuthSharedPreferencesManager(UrlLaunchActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }

  public static void injectAppLaunchPolarisEventBuilder(UrlLaunchActivity instance, AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder) {
    instance.appLaunchPolarisEventBuilder = appLaunchPolarisEventBuilder;
  }

  public static void injectOutOfSessionController(UrlLaunchActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectBuildInfoController(UrlLaunchActivity instance, IBuildInfoController buildInfoController) {
    instance.buildInfoController = buildInfoController;
  }

  public static void injectBuildInfoFetchedTimeStamp(UrlLaunchActivity instance, LongPreference buildInfoFetchedTimeStamp) {
    instance.buildInfoFetchedTimeStamp = buildInfoFetchedTimeStamp;
  }

  public static void injectBuildErrorInfo(UrlLaunchActivity instance, StringPreference buildErrorInfo) {
    instance.buildErrorInfo = buildErrorInfo;
  }

  public static void injectRegistrationController(UrlLaunchActivity instance, IRegistrationController registrationController) {
    instance.registrationController = registrationController;
  }

  public static void injectAttendeeProfileModel(UrlLaunchActivity instance, IAttendeeProfileModel attendeeProfileModel) {
    instance.attendeeProfileModel = attendeeProfileModel;
  }

  public static void injectAuthController(UrlLaunchActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectJoinParamsModel(UrlLaunchActivity instance, JoinParamsModel joinParamsModel) {
    instance.joinParamsModel = joinParamsModel;
  }

  public static void injectSchedulerProvider(UrlLaunchActivity instance, ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
