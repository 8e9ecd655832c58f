/*
 * Three static setters, each copying one value into the matching field of a
 * RegistrantListActivity, with no checks or copies.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;

/**
 * Sets the injectable fields of a RegistrantListActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class RegistrantListActivity_MembersInjector {
  public static void injectPostLoginTelemetryInfoModel(RegistrantListActivity instance, IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    // The activity reads role, webinar and session details from this model for every sort and
    // e-mail event.
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectPostLoginEventBuilder(RegistrantListActivity instance, PostLoginEventBuilder postLoginEventBuilder) {
    // The activity uses this builder to log the sort and e-mail actions.
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }

  public static void injectOutOfSessionController(RegistrantListActivity instance, IOutOfSessionController outOfSessionController) {
    // The activity calls this controller in onCreate, so it must be set before the data is loaded.
    instance.outOfSessionController = outOfSessionController;
  }
}
