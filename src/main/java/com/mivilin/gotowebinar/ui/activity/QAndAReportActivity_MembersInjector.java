package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;

/**
 * Sets the injectable fields of a QAndAReportActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class QAndAReportActivity_MembersInjector {
  /**
   * Stores the controller as given; a null value is assigned without a check.
   */
  public static void injectOutOfSessionController(QAndAReportActivity instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }
}
