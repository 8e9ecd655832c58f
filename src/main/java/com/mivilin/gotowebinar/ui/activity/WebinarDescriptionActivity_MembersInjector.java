package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;

/**
 * Sets the injectable fields of a WebinarDescriptionActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class WebinarDescriptionActivity_MembersInjector {
  public static void injectOutOfSessionController(WebinarDescriptionActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectSchedulingEventBuilder(WebinarDescriptionActivity instance, SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }
}
