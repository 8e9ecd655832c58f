package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.auth.attendee.IAttendeeAuthPreferenceManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.pref.BooleanPreference;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;
import com.mivilin.gotowebinar.ui.util.NetworkChangeReceiver;

/**
 * Sets the injectable fields of a LoggedInAttendeeHomeScreenActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class LoggedInAttendeeHomeScreenActivity_MembersInjector {
  public static void injectFreeTrialEventBuilder(LoggedInAttendeeHomeScreenActivity instance, FreeTrialEventBuilder freeTrialEventBuilder) {
    instance.freeTrialEventBuilder = freeTrialEventBuilder;
  }

  public static void injectAuthController(LoggedInAttendeeHomeScreenActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  public static void injectAttendeeAuthPreferenceManager(LoggedInAttendeeHomeScreenActivity instance, IAttendeeAuthPreferenceManager attendeeAuthPreferenceManager) {
    instance.attendeeAuthPreferenceManager = attendeeAuthPreferenceManager;
  }

  public static void injectAuthSharedPreferencesManager(LoggedInAttendeeHomeScreenActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }

  public static void injectNetworkChangeReceiver(LoggedInAttendeeHomeScreenActivity instance, NetworkChangeReceiver networkChangeReceiver) {
    instance.networkChangeReceiver = networkChangeReceiver;
  }

  public static void injectManualJoinOnBoardingShown(LoggedInAttendeeHomeScreenActivity instance, BooleanPreference manualJoinOnBoardingShown) {
    instance.manualJoinOnBoardingShown = manualJoinOnBoardingShown;
  }
}
