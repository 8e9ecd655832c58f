/*
 * Populates a WebinarIdFragment's injected fields from six providers. injectMembers first sets the
 * bus declared on BaseFragment through that class's own injector, then calls one static setter for
 * each of this fragment's fields. Each setter writes the field directly, so those fields in the
 * fragment cannot be private.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.IAppStateModel;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebinarIdFragment_MembersInjector implements MembersInjector<WebinarIdFragment> {
  /**
   * Each dependency has one provider, held for the life of the injector. get() is called on each
   * provider once per injectMembers call, so whether fragments share an instance depends on how
   * that provider is scoped.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<JoinTelemetryModel> joinTelemetryModelProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<String> webinarServiceUrlProvider;

  private final Provider<RegistrationEventBuilder> registrationEventBuilderProvider;

  public WebinarIdFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<String> webinarServiceUrlProvider,
      Provider<RegistrationEventBuilder> registrationEventBuilderProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.joinTelemetryModelProvider = joinTelemetryModelProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.webinarServiceUrlProvider = webinarServiceUrlProvider;
    this.registrationEventBuilderProvider = registrationEventBuilderProvider;
  }

  /**
   * Takes the same providers in the same order as the constructor and simply wraps them.
   */
  public static MembersInjector<WebinarIdFragment> create(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<String> webinarServiceUrlProvider,
      Provider<RegistrationEventBuilder> registrationEventBuilderProvider) {
    return new WebinarIdFragment_MembersInjector(
        busProvider,
        appStateModelProvider,
        joinTelemetryModelProvider,
        outOfSessionControllerProvider,
        webinarServiceUrlProvider,
        registrationEventBuilderProvider);
  }

  @Override
  public void injectMembers(WebinarIdFragment instance) {
    // Calling this on an instance overwrites whatever those fields already held; no value is
    // checked for null before it is stored.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectJoinTelemetryModel(instance, joinTelemetryModelProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectWebinarServiceUrl(instance, webinarServiceUrlProvider.get());
    injectRegistrationEventBuilder(instance, registrationEventBuilderProvider.get());
  }

  /**
   * These static setters let a single field be assigned without building a whole injector; each is
   * one plain field write.
   */
  public static void injectAppStateModel(WebinarIdFragment instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectJoinTelemetryModel(
      WebinarIdFragment instance, JoinTelemetryModel joinTelemetryModel) {
    instance.joinTelemetryModel = joinTelemetryModel;
  }

  public static void injectOutOfSessionController(
      WebinarIdFragment instance, IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  /**
   * Receives the string bound for the field's WebinarServiceUrl qualifier and stores it unchanged.
   */
  public static void injectWebinarServiceUrl(WebinarIdFragment instance, String webinarServiceUrl) {
    instance.webinarServiceUrl = webinarServiceUrl;
  }

  public static void injectRegistrationEventBuilder(
      WebinarIdFragment instance, RegistrationEventBuilder registrationEventBuilder) {
    instance.registrationEventBuilder = registrationEventBuilder;
  }
}
