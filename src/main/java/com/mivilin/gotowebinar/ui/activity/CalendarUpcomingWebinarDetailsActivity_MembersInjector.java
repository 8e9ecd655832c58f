/*
 * Implements Dagger's MembersInjector for CalendarUpcomingWebinarDetailsActivity. The constructor,
 * or the static create factory, stores seven Providers, and injectMembers takes one value from
 * each and writes it into the activity. The Bus is handed to
 * BaseActivity_MembersInjector.injectBus, while the other six values go through this class's own
 * static inject methods, which assign the activity's fields directly. The Providers are kept as
 * they are, so every injectMembers run makes fresh get() calls, and each Provider decides whether
 * that yields a new or a shared object.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.telemetry.JoinTelemetryModel;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CalendarUpcomingWebinarDetailsActivity_MembersInjector implements MembersInjector<CalendarUpcomingWebinarDetailsActivity> {
  // Supplies the event bus; unlike the other six Providers, its value is set through
  // BaseActivity_MembersInjector rather than by a field write in this class.
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<JoinTelemetryModel> joinTelemetryModelProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider;

  private final Provider<PostLoginEventBuilder> postLoginEventBuilderProvider;

  // Keeps the Providers without calling them, so no dependency is resolved until injectMembers
  // runs; nothing checks for null here, so a null Provider only fails later, with a
  // NullPointerException at its get() call.
  public CalendarUpcomingWebinarDetailsActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.authControllerProvider = authControllerProvider;
    this.joinTelemetryModelProvider = joinTelemetryModelProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.calendarUpcomingWebinarsModelProvider = calendarUpcomingWebinarsModelProvider;
    this.postLoginEventBuilderProvider = postLoginEventBuilderProvider;
  }

  // Static factory equivalent to the constructor, taking the Providers in the same order.
  public static MembersInjector<CalendarUpcomingWebinarDetailsActivity> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<JoinTelemetryModel> joinTelemetryModelProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    return new CalendarUpcomingWebinarDetailsActivity_MembersInjector(busProvider, outOfSessionControllerProvider, authControllerProvider, joinTelemetryModelProvider, feedbackControllerProvider, calendarUpcomingWebinarsModelProvider, postLoginEventBuilderProvider);
  }

  // Sets the Bus first, then the six activity fields in a fixed order; each assignment is a plain
  // field write with no checks, so a null returned by a Provider is stored as is.
  @Override
  public void injectMembers(CalendarUpcomingWebinarDetailsActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectJoinTelemetryModel(instance, joinTelemetryModelProvider.get());
    injectFeedbackController(instance, feedbackControllerProvider.get());
    injectCalendarUpcomingWebinarsModel(instance, calendarUpcomingWebinarsModelProvider.get());
    injectPostLoginEventBuilder(instance, postLoginEventBuilderProvider.get());
  }

  // Public and static so that a single field can be set without building the injector; the direct
  // write means the target field must be visible from this package, that is, not private.
  public static void injectOutOfSessionController(
      CalendarUpcomingWebinarDetailsActivity instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectAuthController(CalendarUpcomingWebinarDetailsActivity instance,
      IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectJoinTelemetryModel(CalendarUpcomingWebinarDetailsActivity instance,
      JoinTelemetryModel joinTelemetryModel) {
    instance.joinTelemetryModel = joinTelemetryModel;
  }

  public static void injectFeedbackController(CalendarUpcomingWebinarDetailsActivity instance,
      IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectCalendarUpcomingWebinarsModel(
      CalendarUpcomingWebinarDetailsActivity instance,
      ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel) {
    instance.calendarUpcomingWebinarsModel = calendarUpcomingWebinarsModel;
  }

  public static void injectPostLoginEventBuilder(CalendarUpcomingWebinarDetailsActivity instance,
      PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
