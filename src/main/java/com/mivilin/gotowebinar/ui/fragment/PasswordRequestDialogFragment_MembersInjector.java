package com.mivilin.gotowebinar.ui.fragment;

import com.mivilin.gotowebinar.telemetry.polaris.PasswordTimePolarisEventBuilder;

/**
 * Sets the injectable fields of a PasswordRequestDialogFragment directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class PasswordRequestDialogFragment_MembersInjector {
  /**
   * Plain assignment with no null check; a null argument leaves the fragment holding null.
   */
  public static void injectPasswordTimePolarisEventBuilder(PasswordRequestDialogFragment instance, PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder) {
    instance.passwordTimePolarisEventBuilder = passwordTimePolarisEventBuilder;
  }
}
