package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;

/**
 * Sets the injectable fields of a WebinarStaffActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class WebinarStaffActivity_MembersInjector {
  public static void injectFeedbackController(WebinarStaffActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectOutOfSessionController(WebinarStaffActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectSchedulingEventBuilder(WebinarStaffActivity instance, SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }

  public static void injectPostLoginTelemetryInfoModel(WebinarStaffActivity instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectPostLoginEventBuilder(WebinarStaffActivity instance, PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
