/*
 * Fills the five dependency fields of a HallwayActivity from Dagger providers. The constructor or
 * create stores one Provider per dependency. injectMembers then asks each provider for a value and
 * passes it to a static setter that writes the matching field directly on the activity. Each
 * static setter can also be called alone to set one field without the others.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.crash.api.CrashReporterApi;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.telemetry.JoinTimeProperties;
import com.mivilin.gotowebinar.telemetry.polaris.HallwayPolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HallwayActivity_MembersInjector implements MembersInjector<HallwayActivity> {
  /**
   * Each field holds a Provider, not a value, so every injectMembers call runs get() again.
   * Whether that returns a new object or a shared one depends on how the binding is scoped.
   */
  private final Provider<Bus> busProvider;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<JoinTimeProperties> joinTimePropertiesProvider;

  private final Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider;

  public HallwayActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider) {
    this.busProvider = busProvider;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.joinTimePropertiesProvider = joinTimePropertiesProvider;
    this.hallwayPolarisEventBuilderProvider = hallwayPolarisEventBuilderProvider;
  }

  /**
   * Factory that does the same as the constructor but returns the MembersInjector interface type,
   * so callers don't depend on this concrete class.
   */
  public static MembersInjector<HallwayActivity> create(
      Provider<Bus> busProvider,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<JoinTimeProperties> joinTimePropertiesProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider) {
    return new HallwayActivity_MembersInjector(
        busProvider,
        crashReporterApiProvider,
        feedbackControllerProvider,
        joinTimePropertiesProvider,
        hallwayPolarisEventBuilderProvider);
  }

  @Override
  public void injectMembers(HallwayActivity instance) {
    // Fields are written in a fixed order, bus first, with one get() per field per call. A null
    // returned by a provider is stored as is, because nothing here checks the values.
    injectBus(instance, busProvider.get());
    injectCrashReporterApi(instance, crashReporterApiProvider.get());
    injectFeedbackController(instance, feedbackControllerProvider.get());
    injectJoinTimeProperties(instance, joinTimePropertiesProvider.get());
    injectHallwayPolarisEventBuilder(instance, hallwayPolarisEventBuilderProvider.get());
  }

  /**
   * These setters assign the activity's fields directly, so those fields must stay visible from
   * this package. Making one private would break this class.
   */
  public static void injectBus(HallwayActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectCrashReporterApi(HallwayActivity instance,
      CrashReporterApi crashReporterApi) {
    instance.crashReporterApi = crashReporterApi;
  }

  public static void injectFeedbackController(HallwayActivity instance,
      IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectJoinTimeProperties(HallwayActivity instance,
      JoinTimeProperties joinTimeProperties) {
    instance.joinTimeProperties = joinTimeProperties;
  }

  public static void injectHallwayPolarisEventBuilder(HallwayActivity instance,
      HallwayPolarisEventBuilder hallwayPolarisEventBuilder) {
    instance.hallwayPolarisEventBuilder = hallwayPolarisEventBuilder;
  }
}
