/*
 * Fills the dependency fields of a HandoutsReportActivity from Dagger providers. The bus field is
 * written through BaseActivity_MembersInjector.injectBus, and the four other fields through this
 * class's own static setters. The constructor or create stores the providers, and each
 * injectMembers call reads every provider once and assigns the results. The activity reads these
 * fields in onCreate right after its inject() call, so they must be set by then.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IHandoutsForPastSessionModel;
import com.mivilin.gotowebinar.model.api.IPostLoginTelemetryInfoModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HandoutsReportActivity_MembersInjector implements MembersInjector<HandoutsReportActivity> {
  /**
   * Providers are stored rather than values, so each injection gets whatever the binding's scope
   * supplies at that moment.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IHandoutsForPastSessionModel> handoutsForPastSessionModelProvider;

  private final Provider<IPostLoginTelemetryInfoModel> postLoginTelemetryInfoModelProvider;

  private final Provider<PostLoginEventBuilder> postLoginEventBuilderProvider;

  public HandoutsReportActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IHandoutsForPastSessionModel> handoutsForPastSessionModelProvider,
      Provider<IPostLoginTelemetryInfoModel> postLoginTelemetryInfoModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.handoutsForPastSessionModelProvider = handoutsForPastSessionModelProvider;
    this.postLoginTelemetryInfoModelProvider = postLoginTelemetryInfoModelProvider;
    this.postLoginEventBuilderProvider = postLoginEventBuilderProvider;
  }

  /**
   * Factory that does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<HandoutsReportActivity> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IHandoutsForPastSessionModel> handoutsForPastSessionModelProvider,
      Provider<IPostLoginTelemetryInfoModel> postLoginTelemetryInfoModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    return new HandoutsReportActivity_MembersInjector(
        busProvider,
        outOfSessionControllerProvider,
        handoutsForPastSessionModelProvider,
        postLoginTelemetryInfoModelProvider,
        postLoginEventBuilderProvider);
  }

  @Override
  public void injectMembers(HandoutsReportActivity instance) {
    // bus is written first, through BaseActivity's injector, since that setter belongs there and
    // is reused rather than duplicated. Any null from a provider is stored without a check.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    // The activity builds its adapter from this model during onCreate, so it must be set before
    // setupAdapter runs.
    injectHandoutsForPastSessionModel(instance, handoutsForPastSessionModelProvider.get());
    injectPostLoginTelemetryInfoModel(instance, postLoginTelemetryInfoModelProvider.get());
    injectPostLoginEventBuilder(instance, postLoginEventBuilderProvider.get());
  }

  /**
   * Each setter writes a package-visible field directly. Making any of these fields private would
   * break this class.
   */
  public static void injectOutOfSessionController(HandoutsReportActivity instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectHandoutsForPastSessionModel(HandoutsReportActivity instance,
      IHandoutsForPastSessionModel handoutsForPastSessionModel) {
    instance.handoutsForPastSessionModel = handoutsForPastSessionModel;
  }

  public static void injectPostLoginTelemetryInfoModel(HandoutsReportActivity instance,
      IPostLoginTelemetryInfoModel postLoginTelemetryInfoModel) {
    instance.postLoginTelemetryInfoModel = postLoginTelemetryInfoModel;
  }

  public static void injectPostLoginEventBuilder(HandoutsReportActivity instance,
      PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
