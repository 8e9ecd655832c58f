package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.auth.IAuthSharedPreferencesManager;
import com.mivilin.gotowebinar.controller.api.IAuthController;
import com.mivilin.gotowebinar.telemetry.FreeTrialEventBuilder;

/**
 * Sets the injectable fields of a StartFreeTrialActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class StartFreeTrialActivity_MembersInjector {
  /**
   * Assigns the field as given, with no null check.
   */
  public static void injectFreeTrialEventBuilder(StartFreeTrialActivity instance, FreeTrialEventBuilder freeTrialEventBuilder) {
    instance.freeTrialEventBuilder = freeTrialEventBuilder;
  }

  /**
   * This controller answers isUserLoggedIn and the drawer's attend choice.
   */
  public static void injectAuthController(StartFreeTrialActivity instance, IAuthController authController) {
    instance.authController = authController;
  }

  /**
   * Written like the others, so the field must stay non-private.
   */
  public static void injectAuthSharedPreferencesManager(StartFreeTrialActivity instance, IAuthSharedPreferencesManager authSharedPreferencesManager) {
    instance.authSharedPreferencesManager = authSharedPreferencesManager;
  }
}
