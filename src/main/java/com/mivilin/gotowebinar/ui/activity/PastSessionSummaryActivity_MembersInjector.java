package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;

/**
 * Sets the injectable fields of a PastSessionSummaryActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class PastSessionSummaryActivity_MembersInjector {
  public static void injectOutOfSessionController(PastSessionSummaryActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectFeedbackController(PastSessionSummaryActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectPostLoginTelemetryInfoModel(PastSessionSummaryActivity instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectQAndADetailsForPastSessionsModel(PastSessionSummaryActivity instance, IQAndADetailsForPastSessionModel qAndADetailsForPastSessionsModel) {
    instance.qAndADetailsForPastSessionsModel = qAndADetailsForPastSessionsModel;
  }

  public static void injectRecordingsForPastSessionsModel(PastSessionSummaryActivity instance, IRecordingsForPastSessionsModel recordingsForPastSessionsModel) {
    instance.recordingsForPastSessionsModel = recordingsForPastSessionsModel;
  }

  public static void injectPostLoginEventBuilder(PastSessionSummaryActivity instance, PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
