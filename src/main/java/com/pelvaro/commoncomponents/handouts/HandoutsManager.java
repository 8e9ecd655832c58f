/*
 * Tracks whether any handouts exist by listening to one global shared setting that carries a
 * handout count under "Value". The constructor registers the listener and turns a failed
 * registration into a RuntimeException. Each matching global update refreshes the cached flag that
 * areHandoutsAvailable reads, then re-emits the count and the admin id to emitter subscribers.
 * dispose clears the flag and unregisters.
 */
package com.pelvaro.commoncomponents.handouts;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class HandoutsManager implements ISharedSettingsListener {

  /**
   * Serves both as the shared-setting name to subscribe to and as the key that handleGlobalSetting
   * checks.
   */
  public final static String HANDOUTS_UPDATED_EVENT = "G2WHandoutsUpdated";

  public final EventEmitter _emitter = new EventEmitter();

  private ISharedSettingsMgr _sharedSettingsMgr;

  private boolean _handoutsAvailable = false;

  public HandoutsManager(ISharedSettingsMgr sharedSettingsMgr) {
    _sharedSettingsMgr = sharedSettingsMgr;

    try {
      _sharedSettingsMgr.addListener(HANDOUTS_UPDATED_EVENT, this);
    } catch (Exception e) {
      Log.error("HandoutsManager :: failed to add shared settings listener");
      throw new RuntimeException(e);
    }
  }

  public boolean areHandoutsAvailable() {
    return _handoutsAvailable;
  }

  public void dispose() {
    try {
      _handoutsAvailable = false;
      _sharedSettingsMgr.removeListener(HANDOUTS_UPDATED_EVENT);
    } catch (Exception e) {
      Log.error("Failed to dispose Handouts Manager." + e);
    }
  }

  @Override
  public void handleSetting(String settingName, int participantId, ECContainer setting) {
    // no-op
  }

  @Override
  public void handleGlobalSetting(String settingName, ECContainer setting, int adminId) {
    if (HANDOUTS_UPDATED_EVENT.equals(settingName)) {
      try {
        int numberOfHandouts = setting.getInt("Value");
        // A count of 3 sets the flag true, while 0 or a negative count sets it false.
        _handoutsAvailable = numberOfHandouts > 0;

        _emitter.trigger("handoutsUpdated", numberOfHandouts, adminId);
      } catch (Exception e) {
        Log.error("error while fetching number of handouts", e);
      }
    }

  }

  public EventEmitter getEmitter() {
    return _emitter;
  }

}
