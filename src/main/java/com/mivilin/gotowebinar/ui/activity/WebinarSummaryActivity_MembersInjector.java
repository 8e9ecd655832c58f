/*
 * Seven static setters, each writing one dependency into a field of a WebinarSummaryActivity: two
 * session controllers, a feedback controller, an NPS environment and three telemetry event
 * builders. The calls share no state and can run in any order. Calling one again overwrites the
 * field with the new reference.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.NPSEventBuilder;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.pelvaro.nps.controller.NPSController;

/**
 * Sets the injectable fields of a WebinarSummaryActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class WebinarSummaryActivity_MembersInjector {
  /**
   * Assigns without any check, so a null argument leaves the field null until another call sets
   * it.
   */
  public static void injectOutOfSessionController(WebinarSummaryActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectOrganizerJoinController(WebinarSummaryActivity instance, IOrganizerJoinController organizerJoinController) {
    instance.organizerJoinController = organizerJoinController;
  }

  public static void injectFeedbackController(WebinarSummaryActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectSchedulingEventBuilder(WebinarSummaryActivity instance, SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }

  /**
   * The NPS environment is a type nested in NPSController rather than a controller, and it is
   * stored exactly as given.
   */
  public static void injectNpsEnvironment(WebinarSummaryActivity instance, NPSController.NPSEnvironment npsEnvironment) {
    instance.npsEnvironment = npsEnvironment;
  }

  public static void injectNpsEventBuilder(WebinarSummaryActivity instance, NPSEventBuilder npsEventBuilder) {
    instance.npsEventBuilder = npsEventBuilder;
  }

  public static void injectPostLoginEventBuilder(WebinarSummaryActivity instance, PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
