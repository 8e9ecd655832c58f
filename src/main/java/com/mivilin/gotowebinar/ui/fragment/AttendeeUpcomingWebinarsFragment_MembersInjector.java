/*
 * Fills the dependency fields of an AttendeeUpcomingWebinarsFragment from eleven providers held by
 * one injector instance. The constructor or the static create factory stores the providers.
 * injectMembers then calls get() on each one and hands the result to a static setter that writes
 * one field of the fragment. The bus goes through BaseFragment_MembersInjector.injectBus, which
 * writes the bus field declared on BaseFragment; the other ten values go through setters in this
 * class. The setters are public and static, so other code can set a single field without building
 * an injector.
 */
package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.IOutOfSessionController;
import com.mivilin.gotowebinar.environment.auth.IADSSOEnvironment;
import com.mivilin.gotowebinar.model.api.IAttendeeUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.model.api.IOrganizerDetailsModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.networking.util.api.INetworkUtils;
import com.mivilin.gotowebinar.ui.util.IPermissionHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendeeUpcomingWebinarsFragment_MembersInjector implements MembersInjector<AttendeeUpcomingWebinarsFragment> {
  /**
   * Feeds the bus, the one value that injectMembers routes through
   * BaseFragment_MembersInjector.injectBus; this class has no bus setter of its own.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAuthController> authControllerProvider;

  private final Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider;

  private final Provider<IADSSOEnvironment> authEnvironmentProvider;

  private final Provider<IPermissionHelper> permissionHelperProvider;

  private final Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider;

  private final Provider<IOrganizerDetailsModel> organizerDetailsModelProvider;

  private final Provider<IOutOfSessionController> outOfSessionControllerProvider;

  private final Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider;

  /**
   * Holds a Provider of ISchedulerProvider, not an ISchedulerProvider itself: injectMembers calls
   * get() on this field and writes the result to the fragment's schedulerProvider field.
   */
  private final Provider<ISchedulerProvider> schedulerProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * Stores each provider as given, without checks, and calls none of them, so nothing is fetched
   * until injectMembers runs. The parameter order must match the argument order used by create.
   */
  public AttendeeUpcomingWebinarsFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<IADSSOEnvironment> authEnvironmentProvider,
      Provider<IPermissionHelper> permissionHelperProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<INetworkUtils> networkUtilsProvider) {
    this.busProvider = busProvider;
    this.authControllerProvider = authControllerProvider;
    this.attendeeOutOfSessionControllerProvider = attendeeOutOfSessionControllerProvider;
    this.authEnvironmentProvider = authEnvironmentProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.calendarUpcomingWebinarsModelProvider = calendarUpcomingWebinarsModelProvider;
    this.organizerDetailsModelProvider = organizerDetailsModelProvider;
    this.outOfSessionControllerProvider = outOfSessionControllerProvider;
    this.attendeeUpcomingWebinarsModelProvider = attendeeUpcomingWebinarsModelProvider;
    this.schedulerProvider = schedulerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Returns a new injector typed as MembersInjector of the fragment by passing its eleven
   * arguments to the constructor in the same order. Adding a dependency means extending both
   * parameter lists and this call together.
   */
  public static MembersInjector<AttendeeUpcomingWebinarsFragment> create(
      Provider<Bus> busProvider,
      Provider<IAuthController> authControllerProvider,
      Provider<IAttendeeOutOfSessionController> attendeeOutOfSessionControllerProvider,
      Provider<IADSSOEnvironment> authEnvironmentProvider,
      Provider<IPermissionHelper> permissionHelperProvider,
      Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider,
      Provider<IOrganizerDetailsModel> organizerDetailsModelProvider,
      Provider<IOutOfSessionController> outOfSessionControllerProvider,
      Provider<IAttendeeUpcomingWebinarsModel> attendeeUpcomingWebinarsModelProvider,
      Provider<ISchedulerProvider> schedulerProvider,
      Provider<INetworkUtils> networkUtilsProvider) {
    return new AttendeeUpcomingWebinarsFragment_MembersInjector(busProvider, authControllerProvider, attendeeOutOfSessionControllerProvider, authEnvironmentProvider, permissionHelperProvider, calendarUpcomingWebinarsModelProvider, organizerDetailsModelProvider, outOfSessionControllerProvider, attendeeUpcomingWebinarsModelProvider, schedulerProvider, networkUtilsProvider);
  }

  /**
   * Calls get() on every provider once per call, so injecting a second fragment asks each provider
   * again; whether that yields a new object or a shared one depends on the provider. Each setter
   * writes only its own field. If a get() throws, the fields after it keep their previous values.
   */
  @Override
  public void injectMembers(AttendeeUpcomingWebinarsFragment instance) {
    // This call compiles only while AttendeeUpcomingWebinarsFragment is a subtype of BaseFragment,
    // because injectBus takes a BaseFragment.
    BaseFragment_MembersInjector.injectBus(instance, busProvider.get());
    injectAuthController(instance, authControllerProvider.get());
    injectAttendeeOutOfSessionController(instance, attendeeOutOfSessionControllerProvider.get());
    injectAuthEnvironment(instance, authEnvironmentProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectCalendarUpcomingWebinarsModel(instance, calendarUpcomingWebinarsModelProvider.get());
    injectOrganizerDetailsModel(instance, organizerDetailsModelProvider.get());
    injectOutOfSessionController(instance, outOfSessionControllerProvider.get());
    injectAttendeeUpcomingWebinarsModel(instance, attendeeUpcomingWebinarsModelProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Each setter assigns its argument directly to a fragment field, null included, with no other
   * effect. The target fields must stay non-private for these assignments to compile.
   */
  public static void injectAuthController(AttendeeUpcomingWebinarsFragment instance,
      IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAttendeeOutOfSessionController(
      AttendeeUpcomingWebinarsFragment instance,
      IAttendeeOutOfSessionController attendeeOutOfSessionController) {
    instance.attendeeOutOfSessionController = attendeeOutOfSessionController;
  }

  public static void injectAuthEnvironment(AttendeeUpcomingWebinarsFragment instance,
      IADSSOEnvironment authEnvironment) {
    instance.authEnvironment = authEnvironment;
  }

  public static void injectPermissionHelper(AttendeeUpcomingWebinarsFragment instance,
      IPermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  /**
   * Has the same name as the setter in CalendarUpcomingWebinarsFragment_MembersInjector, but it
   * accepts only the attendee fragment type, so the two setters cannot be swapped.
   */
  public static void injectCalendarUpcomingWebinarsModel(
      AttendeeUpcomingWebinarsFragment instance,
      ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel) {
    instance.calendarUpcomingWebinarsModel = calendarUpcomingWebinarsModel;
  }

  public static void injectOrganizerDetailsModel(AttendeeUpcomingWebinarsFragment instance,
      IOrganizerDetailsModel organizerDetailsModel) {
    instance.organizerDetailsModel = organizerDetailsModel;
  }

  public static void injectOutOfSessionController(AttendeeUpcomingWebinarsFragment instance,
      IOutOfSessionController outOfSessionController) {
    instance.outOfSessionController = outOfSessionController;
  }

  public static void injectAttendeeUpcomingWebinarsModel(
      AttendeeUpcomingWebinarsFragment instance,
      IAttendeeUpcomingWebinarsModel attendeeUpcomingWebinarsModel) {
    instance.attendeeUpcomingWebinarsModel = attendeeUpcomingWebinarsModel;
  }

  public static void injectSchedulerProvider(AttendeeUpcomingWebinarsFragment instance,
      ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * A new dependency needs a field here, a constructor and create parameter, a get() call in
   * injectMembers and a setter like this one.
   */
  public static void injectNetworkUtils(AttendeeUpcomingWebinarsFragment instance,
      INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
