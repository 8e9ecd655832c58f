/*
 * Six static setters, each writing one dependency straight into the matching field of a
 * RegistrationActivity; they keep no state of their own and may run in any order, as each touches
 * only its own field.
 */
package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IRegistrationController;
import com.mivilin.gotowebinar.model.api.IAttendeeProfileModel;
import com.mivilin.gotowebinar.networking.schedulers.ISchedulerProvider;
import com.mivilin.gotowebinar.telemetry.RegistrationEventBuilder;
import com.squareup.otto.Bus;

/**
 * Sets the injectable fields of a RegistrationActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class RegistrationActivity_MembersInjector {
  /**
   * Stores the argument as given, with no check, so a later call replaces an earlier one and a
   * null argument leaves the field null.
   */
  public static void injectRegistrationController(RegistrationActivity instance, IRegistrationController registrationController) {
    instance.registrationController = registrationController;
  }

  public static void injectAttendeeProfileModel(RegistrationActivity instance, IAttendeeProfileModel attendeeProfileModel) {
    instance.attendeeProfileModel = attendeeProfileModel;
  }

  public static void injectRegistrationEventBuilder(RegistrationActivity instance, RegistrationEventBuilder registrationEventBuilder) {
    instance.registrationEventBuilder = registrationEventBuilder;
  }

  public static void injectAuthSharedPreferencesManager(RegistrationActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }

  public static void injectSchedulerProvider(RegistrationActivity instance, ISchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  /**
   * The Bus is Otto's event bus; this setter only stores it on the activity.
   */
  public static void injectBus(RegistrationActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
