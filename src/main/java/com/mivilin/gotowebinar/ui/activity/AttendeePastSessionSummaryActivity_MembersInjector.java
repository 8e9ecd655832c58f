/*
 * Populates the fields of an AttendeePastSessionSummaryActivity from seven Dagger providers.
 * Construction, directly or through create, only stores the providers. Each injectMembers call
 * resolves all seven providers with get() and hands each value to a one-field static setter. The
 * bus goes through BaseActivity_MembersInjector.injectBus first; the six setters in this class
 * follow in declaration order.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.feedback.IFeedbackController;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.PostLoginEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stateless apart from its providers, so a single instance can inject several activities in turn.
 */
public final class AttendeePastSessionSummaryActivity_MembersInjector implements MembersInjector<AttendeePastSessionSummaryActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IFeedbackController> feedbackControllerProvider;

  private final Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider;

  /**
   * Despite its name, this field is a Provider that yields an ISchedulerProvider, so
   * schedulerProvider.get() returns the scheduler provider object itself, which is then stored on
   * the activity.
   */
  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<IAttendeeProfileModel> attendeeProfileModelProvider;

  private final Provider<PostLoginEventBuilder> postLoginEventBuilderProvider;

  /**
   * Captures the providers without calling get(). Nothing is created until injectMembers runs.
   */
  public AttendeePastSessionSummaryActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.feedbackControllerProvider = feedbackControllerProvider;
    this.attendeeOutOfSessionControllerProvider = attendeeOutOfSessionControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.attendeeProfileModelProvider = attendeeProfileModelProvider;
    this.postLoginEventBuilderProvider = postLoginEventBuilderProvider;
  }

  /**
   * Static factory that forwards its seven arguments, in the same order, to the constructor.
   */
  public static MembersInjector<AttendeePastSessionSummaryActivity> create(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IFeedbackController> feedbackControllerProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<IAttendeeProfileModel> attendeeProfileModelProvider,
      Provider<PostLoginEventBuilder> postLoginEventBuilderProvider) {
    return new AttendeePastSessionSummaryActivity_MembersInjector(busProvider, outOfSessionControllerProvider, feedbackControllerProvider, attendeeOutOfSessionControllerProvider, schedulerProvider, attendeeProfileModelProvider, postLoginEventBuilderProvider);
  }

  /**
   * Every call performs a fresh get() on each provider. Sharing of the resulting objects between
   * activities is decided by each provider's scope.
   */
  @Override
  public void injectMembers(AttendeePastSessionSummaryActivity instance) {
    // Assigns the bus through the base activity's injector before any field declared on the
    // subclass is set.
    BaseActivity_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectFeedbackController(instance, feedbackControllerProvider.get());
    injectAttendeeOutOfSessionController(instance, attendeeOutOfSessionControllerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectAttendeeProfileModel(instance, attendeeProfileModelProvider.get());
    injectPostLoginEventBuilder(instance, postLoginEventBuilderProvider.get());
  }

  /**
   * Each static setter writes one field directly, so the field on the activity must be reachable
   * from this package.
   */
  public static void injectOutOfSessionController(
      AttendeePastSessionSummaryActivity instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectFeedbackController(AttendeePastSessionSummaryActivity instance,
      IFeedbackController feedbackController) {
    instance.feedbackController = feedbackController;
  }

  public static void injectAttendeeOutOfSessionController(
      AttendeePastSessionSummaryActivity instance,
      IAttendeeOutOfSessionController attendeeOutOfSessionController) {
    instance.attendeeOutOfSessionController = attendeeOutOfSessionController;
  }

  /**
   * The argument is the resolved ISchedulerProvider, not the Provider field of the same name.
   */
  public static void injectSchedulerProvider(AttendeePastSessionSummaryActivity instance,
      ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectAttendeeProfileModel(AttendeePastSessionSummaryActivity instance,
      IAttendeeProfileModel attendeeProfileModel) {
    instance.attendeeProfileModel = attendeeProfileModel;
  }

  /**
   * Last field set by injectMembers. After this call, all seven dependencies are in place.
   */
  public static void injectPostLoginEventBuilder(AttendeePastSessionSummaryActivity instance,
      PostLoginEventBuilder postLoginEventBuilder) {
    instance.postLoginEventBuilder = postLoginEventBuilder;
  }
}
