package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.delegate.api.IScreenCaptureDelegate;
import com.mivilin.gotowebinar.model.api.IScreenCaptureModel;
import com.mivilin.gotowebinar.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

/**
 * Sets the injectable fields of a ScreenCapturePermissionActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class ScreenCapturePermissionActivity_MembersInjector {
  public static void injectBus(ScreenCapturePermissionActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectSessionEventBuilder(ScreenCapturePermissionActivity instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }

  public static void injectScreenCaptureDelegate(ScreenCapturePermissionActivity instance, IScreenCaptureDelegate screenCaptureDelegate) {
    instance.screenCaptureDelegate = screenCaptureDelegate;
  }

  public static void injectScreenCaptureModel(ScreenCapturePermissionActivity instance, IScreenCaptureModel screenCaptureModel) {
    instance.screenCaptureModel = screenCaptureModel;
  }
}
