/*
 * Fills the dependency fields of a CalendarUpcomingWebinarsFragment from eight providers held by
 * one injector. The constructor or create stores the providers. injectMembers then calls get() on
 * each one and passes the value to a static setter that writes one fragment field. The bus goes
 * through BaseFragment_MembersInjector.injectBus into the field declared on BaseFragment. The
 * other seven values use setters of this class, which are public so other code can set one field
 * alone.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.telemetry.SchedulingEventBuilder;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarUpcomingWebinarsFragment_MembersInjector implements MembersInjector<CalendarUpcomingWebinarsFragment> {
  /**
   * Feeds the bus, the only value that injectMembers hands to another class's setter.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<ICalendarEventController> calendarEventControllerProvider;

  private final Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider;

  private final Provider<SchedulingEventBuilder> schedulingEventBuilderProvider;

  private final Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider;

  private final Provider<IOrganizerDetailsModel> organizerDetailsModelProvider;

  private final Provider<IPermissionHelper> permissionHelperProvider;

  /**
   * Stores the eight providers as given and calls none of them. The parameter order is the order
   * in which create passes them.
   */
  public CalendarUpcomingWebinarsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<ICalendarEventController> calendarEventControllerProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<SchedulingEventBuilder> schedulingEventBuilderProvider,
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    this.busProvider = busProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.calendarEventControllerProvider = calendarEventControllerProvider;
    this.calendarUpcomingWebinarsModelProvider = calendarUpcomingWebinarsModelProvider;
    this.schedulingEventBuilderProvider = schedulingEventBuilderProvider;
    this.freeTrialEventBuilderProvider = freeTrialEventBuilderProvider;
    this.organizerDetailsModelProvider = organizerDetailsModelProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  /**
   * Forwards its eight arguments unchanged to the constructor. A new dependency must be added to
   * both parameter lists, to this call, to injectMembers and as a setter.
   */
  public static MembersInjector<CalendarUpcomingWebinarsFragment> create(Provider<Bus> busProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<ICalendarEventController> calendarEventControllerProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<SchedulingEventBuilder> schedulingEventBuilderProvider,
      Provider<FreeTrialEventBuilder> freeTrialEventBuilderProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IPermissionHelper> permissionHelperProvider) {
    return new CalendarUpcomingWebinarsFragment_MembersInjector(busProvider, outOfSessionControllerProvider, calendarEventControllerProvider, calendarUpcomingWebinarsModelProvider, schedulingEventBuilderProvider, freeTrialEventBuilderProvider, organizerDetailsModelProvider, permissionHelperProvider);
  }

  /**
   * Fetches one value per provider on each call, so every fragment injected asks the providers
   * again; whether it gets a fresh or a shared object depends on the provider. If a get() throws,
   * the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(CalendarUpcomingWebinarsFragment instance) {
    // Compiles only while CalendarUpcomingWebinarsFragment is a subtype of BaseFragment, because
    // injectBus takes a BaseFragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectCalendarEventController(instance, calendarEventControllerProvider.get());
    injectCalendarUpcomingWebinarsModel(instance, calendarUpcomingWebinarsModelProvider.get());
    injectSchedulingEventBuilder(instance, schedulingEventBuilderProvider.get());
    injectFreeTrialEventBuilder(instance, freeTrialEventBuilderProvider.get());
    injectOrganizerDetailsModel(instance, organizerDetailsModelProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }

  /**
   * Setters write straight into non-private fields of the fragment, null included, with no other
   * effect.
   */
  public static void injectOutOfSessionController(CalendarUpcomingWebinarsFragment instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectCalendarEventController(CalendarUpcomingWebinarsFragment instance,
      ICalendarEventController calendarEventController) {
    instance.calendarEventController = calendarEventController;
  }

  public static void injectCalendarUpcomingWebinarsModel(CalendarUpcomingWebinarsFragment instance,
      ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel) {
    instance.calendarUpcomingWebinarsModel = calendarUpcomingWebinarsModel;
  }

  public static void injectSchedulingEventBuilder(CalendarUpcomingWebinarsFragment instance,
      SchedulingEventBuilder schedulingEventBuilder) {
    instance.schedulingEventBuilder = schedulingEventBuilder;
  }

  public static void injectFreeTrialEventBuilder(CalendarUpcomingWebinarsFragment instance,
      FreeTrialEventBuilder freeTrialEventBuilder) {
    instance.freeTrialEventBuilder = freeTrialEventBuilder;
  }

  /**
   * Shares its name with the attendee injector's setter but is typed for this fragment, so each
   * class keeps its own copy.
   */
  public static void injectOrganizerDetailsModel(CalendarUpcomingWebinarsFragment instance,
      IOrganizerDetailsModel organizerDetailsModel) {
    instance.organizerDetailsModel = organizerDetailsModel;
  }

  public static void injectPermissionHelper(CalendarUpcomingWebinarsFragment instance,
      IPermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
