package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.model.api.IQAndADetailsForPastSessionModel;

/**
 * Sets the injectable fields of a QAndAReportAnsweredQuestionsFragment directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class QAndAReportAnsweredQuestionsFragment_MembersInjector {
  /**
   * Plain assignment with no null check; it must run before onCreateView reads the model.
   */
  public static void injectQAndADetailsForPastSessionModel(QAndAReportAnsweredQuestionsFragment instance, IQAndADetailsForPastSessionModel qAndADetailsForPastSessionModel) {
    instance.qAndADetailsForPastSessionModel = qAndADetailsForPastSessionModel;
  }
}
