package com.mivilin.gotowebinar.ui.activity;

import com.mivilin.gotowebinar.delegate.api.IShareDelegate;

/**
 * Sets the injectable fields of a ShareWebinarSetupActivity directly; the fields must stay non-private and keep
 * these names and types.
 */
public final class ShareWebinarSetupActivity_MembersInjector {
  /**
   * Overwrites the field without a null check, so a later call replaces the earlier delegate.
   */
  public static void injectShareDelegate(ShareWebinarSetupActivity instance, IShareDelegate shareDelegate) {
    instance.shareDelegate = shareDelegate;
  }
}
