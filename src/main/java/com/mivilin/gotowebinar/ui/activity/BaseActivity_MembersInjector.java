package com.mivilin.gotowebinar.ui.activity;

import com.squareup.otto.Bus;

/**
 * Sets the injectable fields of a BaseActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class BaseActivity_MembersInjector {
  /**
   * A null bus set here makes the register call in onStart throw.
   */
  public static void injectBus(BaseActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
