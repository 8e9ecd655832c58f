package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.model.api.IOrganizerModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;

/**
 * Sets the injectable fields of a OrganizerHomeScreenActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class OrganizerHomeScreenActivity_MembersInjector {
  public static void injectCrashReporterApi(OrganizerHomeScreenActivity instance, CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  public static void injectAuthController(OrganizerHomeScreenActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAppStateModel(OrganizerHomeScreenActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectJoinTelemetryModel(OrganizerHomeScreenActivity instance, JoinTelemetryModel joinTelemetryModel) {
    instance.joinTelemetryModel = joinTelemetryModel;
  }

  public static void injectWebinarServiceUrl(OrganizerHomeScreenActivity instance, String webinarServiceUrl) {
    instance.webinarServiceUrl = webinarServiceUrl;
  }

  public static void injectFeedbackController(OrganizerHomeScreenActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectPostLoginTelemetryInfoModel(OrganizerHomeScreenActivity instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectAuthSharedPreferencesManager(OrganizerHomeScreenActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }

  public static void injectAttendeeAuthPreferenceManager(OrganizerHomeScreenActivity instance, IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager) {
    instance.attendeeAuthPreferenceManager = attendeeAuthPreferenceManager;
  }

  public static void injectOrganizerModel(OrganizerHomeScreenActivity instance, IOrganizerModel organizerModel) {
    instance.organizerModel = organizerModel;
  }
}
