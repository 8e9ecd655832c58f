package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.FaqResponseEventBuilder;

/**
 * Sets the injectable fields of a TopFaqsActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class TopFaqsActivity_MembersInjector {
  /**
   * Assigns the field as given; it is read when a FAQ is rated.
   */
  public static void injectFaqResponseEventBuilder(TopFaqsActivity instance, FaqResponseEventBuilder faqResponseEventBuilder) {
    instance.faqResponseEventBuilder = faqResponseEventBuilder;
  }

  /**
   * Used by the menu's report problem item.
   */
  public static void injectFeedbackController(TopFaqsActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }
}
