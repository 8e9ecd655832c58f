/*
 * Builds IAttendeeOutOfSessionController instances by adapting
 * AuthModule.provideAttendeeOutOfSessionController to the Factory interface. The constructor and
 * create() only store the module and seven providers, and the work happens in get(). get() passes
 * everything to provideInstance, which resolves each provider and hands the values to the proxy,
 * which calls the module method and rejects null. Nothing is cached here, so every get() reads all
 * seven providers again and builds a new controller, sharing only what those providers themselves
 * return as shared instances.
 */
package com.mivilin.gotowebinar.di.auth;

import com.mivilin.gotowebinar.controller.api.IAttendeeOutOfSessionController;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.controller.api.ICalendarEventController;
import com.mivilin.gotowebinar.model.api.ICalendarUpcomingWebinarsModel;
import com.mivilin.gotowebinar.networking.api.AttendeeServiceApi;
import com.mivilin.gotowebinar.networking.api.RegistrationServiceApi;
import com.mivilin.gotowebinar.networking.api.WebinarServiceApi;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAttendeeOutOfSessionControllerFactory implements Factory<IAttendeeOutOfSessionController> {
  private final AuthModule module;
  private final Provider<AttendeeServiceApi> attendeeServiceApiProvider;
  private final Provider<WebinarServiceApi> webinarServiceApiProvider;
  private final Provider<RegistrationServiceApi> registrationServiceApiProvider;
  private final Provider<IAuthController> authControllerProvider;
  private final Provider<ICalendarEventController> calendarEventControllerProvider;
  private final Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider;
  /**
   * Despite the name matching the wrapped type, this is a Provider whose get() yields the
   * ISchedulerProvider handed to the controller.
   */
  private final Provider<ISchedulerProvider> schedulerProvider;

  /**
   * Providers are stored, not resolved, so creating this factory constructs none of the
   * dependencies.
   */
  public AuthModule_ProvideAttendeeOutOfSessionControllerFactory(AuthModule module, Provider<AttendeeServiceApi> attendeeServiceApiProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<RegistrationServiceApi> registrationServiceApiProvider, Provider<IAuthController> authControllerProvider, Provider<ICalendarEventController> calendarEventControllerProvider, Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider, Provider<ISchedulerProvider> schedulerProvider) {  
    this.module = module;
    this.attendeeServiceApiProvider = attendeeServiceApiProvider;
    this.webinarServiceApiProvider = webinarServiceApiProvider;
    this.registrationServiceApiProvider = registrationServiceApiProvider;
    this.authControllerProvider = authControllerProvider;
    this.calendarEventControllerProvider = calendarEventControllerProvider;
    this.calendarUpcomingWebinarsModelProvider = calendarUpcomingWebinarsModelProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override 
  public IAttendeeOutOfSessionController get() {  
    return provideInstance(module, attendeeServiceApiProvider, webinarServiceApiProvider, registrationServiceApiProvider, authControllerProvider, calendarEventControllerProvider, calendarUpcomingWebinarsModelProvider, schedulerProvider);
  }

  /**
   * Java evaluates the get() calls left to right, so dependencies are resolved in parameter order,
   * attendee service API first and scheduler provider last; if one provider throws, the later ones
   * are never read and no controller is built.
   */
  public static IAttendeeOutOfSessionController provideInstance(AuthModule module, Provider<AttendeeServiceApi> attendeeServiceApiProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<RegistrationServiceApi> registrationServiceApiProvider, Provider<IAuthController> authControllerProvider, Provider<ICalendarEventController> calendarEventControllerProvider, Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider, Provider<ISchedulerProvider> schedulerProvider) {
    return proxyProvideAttendeeOutOfSessionController(module, attendeeServiceApiProvider.get(), webinarServiceApiProvider.get(), registrationServiceApiProvider.get(), authControllerProvider.get(), calendarEventControllerProvider.get(), calendarUpcomingWebinarsModelProvider.get(), schedulerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; a static entry point for wiring code.
   */
  public static AuthModule_ProvideAttendeeOutOfSessionControllerFactory create(AuthModule module, Provider<AttendeeServiceApi> attendeeServiceApiProvider, Provider<WebinarServiceApi> webinarServiceApiProvider, Provider<RegistrationServiceApi> registrationServiceApiProvider, Provider<IAuthController> authControllerProvider, Provider<ICalendarEventController> calendarEventControllerProvider, Provider<ICalendarUpcomingWebinarsModel> calendarUpcomingWebinarsModelProvider, Provider<ISchedulerProvider> schedulerProvider) {
    return new AuthModule_ProvideAttendeeOutOfSessionControllerFactory(module, attendeeServiceApiProvider, webinarServiceApiProvider, registrationServiceApiProvider, authControllerProvider, calendarEventControllerProvider, calendarUpcomingWebinarsModelProvider, schedulerProvider);
  }

  /**
   * Accepts already-resolved values and skips the providers, but still calls through the module
   * instance, so a subclass of AuthModule that overrides the method is honoured by Java dispatch.
   */
  public static IAttendeeOutOfSessionController proxyProvideAttendeeOutOfSessionController(AuthModule instance, AttendeeServiceApi attendeeServiceApi, WebinarServiceApi webinarServiceApi, RegistrationServiceApi registrationServiceApi, IAuthController authController, ICalendarEventController calendarEventController, ICalendarUpcomingWebinarsModel calendarUpcomingWebinarsModel, ISchedulerProvider schedulerProvider) {
    // A null from the module method becomes a NullPointerException carrying this message, so a
    // null controller never reaches consumers.
    return Preconditions.checkNotNull(instance.provideAttendeeOutOfSessionController(attendeeServiceApi, webinarServiceApi, registrationServiceApi, authController, calendarEventController, calendarUpcomingWebinarsModel, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
