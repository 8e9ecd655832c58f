/*
 * Four static setters, each copying one value into the matching field of a RecordingsActivity,
 * with no checks or copies made.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.model.api.IRecordingsForPastSessionsModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;

/**
 * Sets the injectable fields of a RecordingsActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class RecordingsActivity_MembersInjector {
  public static void injectRecordingsForPastSessionsModel(RecordingsActivity instance, IRecordingsForPastSessionsModel recordingsForPastSessionsModel) {
    // The activity hands this model to its adapter in onCreate, so it has to be set by then.
    instance.recordingsForPastSessionsModel = recordingsForPastSessionsModel;
  }

  public static void injectPostLoginTelemetryInfoModel(RecordingsActivity instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    // The activity reads role, webinar and session details from this model only when a preview is
    // logged.
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectPostLoginEventBuilder(RecordingsActivity instance, PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }

  public static void injectAttendeeBaseUrl(RecordingsActivity instance, String attendeeBaseUrl) {
    // Stored exactly as given; the activity adds the recording path to it when it builds the
    // adapter.
    instance.attendeeBaseUrl = attendeeBaseUrl;
  }
}
