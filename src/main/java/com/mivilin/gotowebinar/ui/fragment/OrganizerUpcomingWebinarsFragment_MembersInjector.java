/*
 * Static setters that each write one argument into the matching field of an
 * OrganizerUpcomingWebinarsFragment, with no check, so a null argument leaves that field null.
 * They hold no state and can run in any order, each touching only its own field. Calling one again
 * replaces the value set before.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IOrganizerJoinController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IOrganizerUpcomingWebinarsModel;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;

/**
 * Sets the injectable fields of a OrganizerUpcomingWebinarsFragment directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class OrganizerUpcomingWebinarsFragment_MembersInjector {
  /**
   * Writes the field the fragment reads in loadUpcomingWebinars, so it must be set before the
   * fragment's first onStart.
   */
  public static void injectOutOfSessionController(OrganizerUpcomingWebinarsFragment instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectOrganizerJoinController(OrganizerUpcomingWebinarsFragment instance, IOrganizerJoinController organizerJoinController) {
    instance.organizerJoinController = organizerJoinController;
  }

  public static void injectOrganizerUpcomingWebinarsModel(OrganizerUpcomingWebinarsFragment instance, IOrganizerUpcomingWebinarsModel organizerUpcomingWebinarsModel) {
    instance.organizerUpcomingWebinarsModel = organizerUpcomingWebinarsModel;
  }

  public static void injectSchedulingEventBuilder(OrganizerUpcomingWebinarsFragment instance, SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }
}
