/*
 * Assigns the three injected dependencies of QAndAReportUnAnsweredQuestionsFragment by writing its
 * package-visible fields directly, one static method per field. No argument is checked, so passing
 * null leaves that field null until the fragment uses it.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;

/**
 * Sets the injectable fields of a QAndAReportUnAnsweredQuestionsFragment directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class QAndAReportUnAnsweredQuestionsFragment_MembersInjector {
  /**
   * Each method only stores its argument, so the calls can come in any order; all three must
   * happen before onCreateView.
   */
  public static void injectQAndADetailsForPastSessionModel(QAndAReportUnAnsweredQuestionsFragment instance, IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel) {
    instance.qAndADetailsForPastSessionModel = qAndADetailsForPastSessionModel;
  }

  public static void injectPostLoginTelemetryInfoModel(QAndAReportUnAnsweredQuestionsFragment instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectPostLoginEventBuilder(QAndAReportUnAnsweredQuestionsFragment instance, PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
