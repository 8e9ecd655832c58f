/*
 * Publishes and observes hand-raise state through two shared settings: a per-participant
 * RaisedHand integer and a global AllCanRaiseHand boolean. raiseHand and setAllCanRaiseHand write
 * those settings. The handleSetting and handleGlobalSetting callbacks turn incoming updates into
 * "receiveToggleHand" and "canRaiseHand" events on the emitter. Listeners are registered in the
 * constructor and removed in dispose.
 */
package com.pelvaro.commoncomponents.handraise;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class RaiseHandManager implements IRaiseHandManager {

  protected static final String RAISEDHAND = "RaisedHand";

  protected static final String ALL_CAN_RAISE_HAND = "AllCanRaiseHand";

  private IMSession _session;

  private ISharedSettingsMgr _sharedSettingsMgr;

  public final EventEmitter _emitter;

  public RaiseHandManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr) {
    _session = session;
    _sharedSettingsMgr = sharedSettingsMgr;
    _emitter = new EventEmitter();

    try {
      // Both keys are registered against this one object, so each callback checks the key before
      // it emits.
      _sharedSettingsMgr.addListener(ALL_CAN_RAISE_HAND, this);
      _sharedSettingsMgr.addListener(RAISEDHAND, this);
    } catch (Exception e) {
      Log.error("failed to add shared settings listeners");
      throw new RuntimeException(e);
    }
  }

  @Override
  public void handleGlobalSetting(String key, ECContainer setting, int participantId) {
    try {
      // If reading Value throws, the error is logged and no event is emitted.
      boolean canRaiseHand = setting.getBool("Value");
      if (key.equals(ALL_CAN_RAISE_HAND)) {
        _emitter.trigger("canRaiseHand", canRaiseHand);
      }
    } catch (Exception e) {
      Log.error("error while fetching canRaiseHand", e);
    }
  }

  @Override
  public synchronized void handleSetting(String key, int participantId, ECContainer setting) {

    // only care about myself
    if (participantId != _session.getParticipantId()) {
      return;
    }

    try {
      int value = setting.getInt("Value");
      // Any nonzero value counts as raised, so a timestamp such as 1700000000 reads back as true
      // and 0 reads back as false.
      boolean isHandRaised = value != 0;

      if (key.equals(RAISEDHAND)) {
        // The event carries the participant id, which after the check above is always the local
        // participant's.
        _emitter.trigger("receiveToggleHand", participantId, isHandRaised);
      }
    } catch (Exception e) {
      Log.error("error while fetching isHandRaised", e);
    }
  }

  @Override
  public void raiseHand(boolean isRaised) {
    try {
      ECContainer container = new ECContainer();

      // Raising the hand writes a nonzero value (the current time in seconds) to the RaisedHand
      // setting; lowering it writes zero.
      int value = isRaised ? (int) (System.currentTimeMillis() / 1000L) : 0;
      container.setInt("Value", value);

      int participantId = _session.getParticipantId();
      // The value is written under the local participant's id, which is the only id that
      // handleSetting reacts to.
      _sharedSettingsMgr.updateSetting(RAISEDHAND, participantId, container);
    } catch (Exception e) {
      Log.error("Error publishing hand raise shared setting", e);
    }
  }

  @Override
  public void setAllCanRaiseHand(boolean allCanRaiseHand) {
    try {
      ECContainer container = new ECContainer();
      container.setBool("Value", allCanRaiseHand);
      // This is a global setting, not a per-participant one; a matching handleGlobalSetting
      // callback would emit "canRaiseHand" with this value.
      _sharedSettingsMgr.updateGlobalSetting(ALL_CAN_RAISE_HAND, container);
    } catch (Exception e) {
      Log.error("Error publishing allCanRaiseHand shared setting", e);
    }
  }

  @Override
  public void dispose() {
    try {
      _sharedSettingsMgr.removeListener(ALL_CAN_RAISE_HAND);
      _sharedSettingsMgr.removeListener(RAISEDHAND);
    } catch (Exception e) {
      Log.error("Failed to dispose RaiseHandManager." + e);
    }
  }

  @Override
  public EventEmitter getEmitter() {
    return _emitter;
  }

}
