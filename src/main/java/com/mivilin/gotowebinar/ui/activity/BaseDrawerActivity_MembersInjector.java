package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.feedback.IFeedbackController;

/**
 * Sets the injectable fields of a BaseDrawerActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class BaseDrawerActivity_MembersInjector {
  /**
   * A null controller set here makes reporting a problem from the drawer throw.
   */
  public static void injectFeedbackController(BaseDrawerActivity instance, IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }
}
