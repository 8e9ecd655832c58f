/*
 * Counts the hearts sent by the local participant and relays hearts seen on the per-participant
 * "Hearts" shared setting. sendHeart increments the local counter and writes it, with a
 * millisecond timestamp, under the local participant's id. handleSetting reads the count and time
 * back from any participant's update and emits "heartReceived". Unlike the other managers'
 * constructors, this one lets a registration failure propagate unwrapped.
 */
package com.pelvaro.commoncomponents.hearts;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class HeartsManager implements ISharedSettingsListener {
  private static final String TAG = com.pelvaro.commoncomponents.hearts.HeartsManager.class
      .getName();
  public static final String HEARTS_SHARED_SETTING_NAME = "Hearts";

  public static final String ECCONTAINER_PROPERTY_VALUE = "Value";

  public static final String ECCONTAINER_PROPERTY_HEART_TIME = "HeartTime";

  private IMSession _session;

  private ISharedSettingsMgr _sharedSettingsMgr;

  /**
   * Holds a cumulative count starting at 0, so each published Value is one higher than the last
   * from this instance; the third sendHeart writes 3.
   */
  private int _myHeartCount = 0;

  public EventEmitter _emitter = new EventEmitter();

  public HeartsManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr) {
    _session = session;
    _sharedSettingsMgr = sharedSettingsMgr;
    _sharedSettingsMgr.addListener(HEARTS_SHARED_SETTING_NAME, this);
  }

  /**
   * Synchronized so that the increment and the value written stay paired when several threads call
   * it.
   */
  public synchronized void sendHeart() {
    _myHeartCount++;

    ECContainer heart = new ECContainer();
    heart.setInt(ECCONTAINER_PROPERTY_VALUE, this._myHeartCount);
    heart.setInt64(ECCONTAINER_PROPERTY_HEART_TIME, System.currentTimeMillis());

    try {
      int id = _session.getParticipantId();
      _sharedSettingsMgr.updateSetting(HEARTS_SHARED_SETTING_NAME, id, heart);
    } catch (Exception e) {
      Log.error("Failed to send a heart over shared settings", e);
    }
  }

  public int getMyHeartCount() {
    return _myHeartCount;
  }

  @Override
  public void handleGlobalSetting(String key, ECContainer setting, int participantId) {
    // no-op
  }

  @Override
  public void handleSetting(String key, int participantId, ECContainer setting) {
    if (key.equals(HEARTS_SHARED_SETTING_NAME)) {

      try {
        int count = setting.getInt(ECCONTAINER_PROPERTY_VALUE);
        long heartTime = setting.getInt64(ECCONTAINER_PROPERTY_HEART_TIME);
        // Emits the participant id, the cumulative count and the sender's timestamp in
        // milliseconds since the epoch.
        _emitter.trigger("heartReceived", participantId, count, heartTime);
      } catch (Exception e) {
        Log.error("error while fetching isHandRaised", e);
      }
    }
  }

  public void dispose() {
    ISharedSettingsMgr settingsMgr = this._sharedSettingsMgr;
    if (settingsMgr != null) {
      settingsMgr.removeListener(HEARTS_SHARED_SETTING_NAME);
    }
  }
}
