/*
 * Forwards the share message and the can-share flag to a social-share manager. It exposes that
 * manager's emitter, so subscribers get the manager's events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.socialshare.SocialShareManager;

public class SocialShare extends EventSubscriber implements ISocialShare {

  private SocialShareManager _socialShareManager;

  public SocialShare(SocialShareManager socialShareManager) {
    _socialShareManager = socialShareManager;
    _emitter = _socialShareManager._emitter;
  }

  @Override
  public void setShareMessage(String message) {
    _socialShareManager.setShareMessage(message);
  }

  @Override
  public void setCanShare(boolean canShare) {
    _socialShareManager.setCanShare(canShare);
  }
}
