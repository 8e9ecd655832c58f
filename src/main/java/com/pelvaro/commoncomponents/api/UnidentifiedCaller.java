/*
 * Renames an unidentified caller by id through a caller manager. It uses that manager's emitter,
 * so subscriptions made here hear the manager's events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.participant.UnidentifiedCallerManager;

public class UnidentifiedCaller extends EventSubscriber implements IUnidentifiedCaller {

  private UnidentifiedCallerManager _unidentifiedCallerManager;


  public UnidentifiedCaller(UnidentifiedCallerManager unidentifiedCallerManager) {
    _unidentifiedCallerManager = unidentifiedCallerManager;
    _emitter = unidentifiedCallerManager._emitter;
  }

  /**
   * Renames an unidentified caller.
   */
  @Override
  public void updateCallerName(int id, String newName)
  {
    _unidentifiedCallerManager.updateCallerName(id, newName);
  }
}
