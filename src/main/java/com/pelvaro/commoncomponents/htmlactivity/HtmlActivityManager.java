/*
 * Turns the global StartActivity2 and EndActivity shared settings into maps of
 * ActivityParticipantInfo keyed by participant id. Each map is emitted as "activityStarted" or
 * "activityEnded", together with the id of the participant who set it. Start entries carry a
 * token, a breakout key, a group id and "disable" flags that are inverted into enabled flags; end
 * entries carry only an id and "enable" flags. The last map that includes the local participant is
 * kept for getMyActivityParticipantInfoMap until dispose clears it.
 */
package com.pelvaro.commoncomponents.htmlactivity;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class HtmlActivityManager implements ISharedSettingsListener {

  private static final String TAG = HtmlActivityManager.class.getSimpleName();

  public static final String START_ACTIVITY = "StartActivity2";

  public static final String END_ACTIVITY = "EndActivity";

  private final IMSession _session;

  public final EventEmitter _emitter = new EventEmitter();

  private ISharedSettingsMgr _sharedSettingsMgr;

  /**
   * Stays null until a start or end update lists the local participant; updates that leave the
   * local participant out keep the previous map.
   */
  private Map<Integer, ActivityParticipantInfo> _activityParticipantInfoMap;

  public HtmlActivityManager(IMSession session, ISharedSettingsMgr sharedSettingsMgr) {
    _session = session;
    _sharedSettingsMgr = sharedSettingsMgr;
    try {
      _sharedSettingsMgr.addListener(START_ACTIVITY, this);
      _sharedSettingsMgr.addListener(END_ACTIVITY, this);
    } catch (Exception e) {
      Log.error("failed to add shared settings listeners");
      throw new RuntimeException(e);
    }
  }

  @Override
  public void handleSetting(String key, int participantId, ECContainer setting) {

  }

  @Override
  public void handleGlobalSetting(String key, ECContainer setting, int participantId) {
    Map<Integer, ActivityParticipantInfo> activityParticipantInfoMap = null;
    if (START_ACTIVITY.equals(key)) {
      activityParticipantInfoMap = fromContainerForStartActivity(setting);
      // Only a map containing the local participant replaces the stored one, but every parsed map
      // is emitted. That includes maps that exclude the local participant and maps that came back
      // empty after a parse error.
      if (activityParticipantInfoMap.containsKey(_session.getParticipantId())) {
        _activityParticipantInfoMap = activityParticipantInfoMap;
      }
      _emitter.trigger("activityStarted", activityParticipantInfoMap, participantId);
    } else if (END_ACTIVITY.equals(key)) {
      activityParticipantInfoMap = fromContainerForEndActivity(setting);
      if (activityParticipantInfoMap.containsKey(_session.getParticipantId())) {
        _activityParticipantInfoMap = activityParticipantInfoMap;
      }
      _emitter.trigger("activityEnded", activityParticipantInfoMap, participantId);
    }
  }

  private Map<Integer, ActivityParticipantInfo> fromContainerForStartActivity(ECContainer setting) {
    Map<Integer, ActivityParticipantInfo> activityParticipantInfoMap =
        new HashMap<Integer, ActivityParticipantInfo>();

    try {

      // A missing or wrongly typed list is caught below and yields an empty or partly filled map
      // instead of an exception.
      Vector<ECContainer> activities = (Vector<ECContainer>) setting.getContainerList("activities");
      for (ECContainer activity : activities) {
        ActivityParticipantInfo activityParticipantInfo = new ActivityParticipantInfo();
        // The id is read as a 64-bit integer and narrowed to int.
        activityParticipantInfo.setId((int) activity.getInt64("participantId"));
        activityParticipantInfo.setToken(activity.getString("token"));
        activityParticipantInfo.setBreakoutKey(activity.getString("breakoutKey"));
        activityParticipantInfo.setGroupId(activity.getString("groupId"));

        // Each flag is set only when its member is a boolean, and the stored value is the
        // negation. For example, disableAudio true gives audio enabled false, and an absent member
        // leaves the default false.
        if ("boolean".equals(activity.getMemberType("disableAudio"))) {
          activityParticipantInfo.setAudioEnabled(!activity.getBool("disableAudio"));
        }
        if ("boolean".equals(activity.getMemberType("disableScreensharing"))) {
          activityParticipantInfo.setScreenSharingEnabled(!activity.getBool("disableScreensharing"));
        }
        if ("boolean".equals(activity.getMemberType("disableVideo"))) {
          activityParticipantInfo.setVideoEnabled(!activity.getBool("disableVideo"));
        }
        if ("boolean".equals(activity.getMemberType("disableRecording"))) {
          activityParticipantInfo.setRecordingEnabled(!activity.getBool("disableRecording"));
        }

        // A later entry with the same participant id replaces an earlier one.
        activityParticipantInfoMap.put(activityParticipantInfo.getId(), activityParticipantInfo);
      }
    } catch (Exception e) {
      Log.error("Could not obtain ActivityInfo details from ecContainer " + setting.toString(), e);
    }
    return activityParticipantInfoMap;
  }

  private Map<Integer, ActivityParticipantInfo> fromContainerForEndActivity(ECContainer setting) {
    Map<Integer, ActivityParticipantInfo> activityParticipantInfoMap =
        new HashMap<Integer, ActivityParticipantInfo>();
    try {
      Vector<ECContainer> activities = (Vector<ECContainer>) setting.getContainerList("activities");
      for (ECContainer activity : activities) {
        ActivityParticipantInfo activityParticipantInfo = new ActivityParticipantInfo();
        // Unlike the start path, the id is read as a 32-bit int, and the token, breakout key and
        // group id are not read, so they stay null.
        activityParticipantInfo.setId(activity.getInt("participantId"));
        // End flags are copied as given rather than inverted, so enableAudio true gives audio
        // enabled true.
        if ("boolean".equals(activity.getMemberType("enableAudio"))) {
          activityParticipantInfo.setAudioEnabled(activity.getBool("enableAudio"));
        }
        if ("boolean".equals(activity.getMemberType("enableScreensharing"))) {
          activityParticipantInfo.setScreenSharingEnabled(activity.getBool("enableScreensharing"));
        }
        if ("boolean".equals(activity.getMemberType("enableVideo"))) {
          activityParticipantInfo.setVideoEnabled(activity.getBool("enableVideo"));
        }
        if ("boolean".equals(activity.getMemberType("enableRecording"))) {
          activityParticipantInfo.setRecordingEnabled(activity.getBool("enableRecording"));
        }
        activityParticipantInfoMap.put(activityParticipantInfo.getId(), activityParticipantInfo);
      }
    } catch (Exception e) {
      Log.error("Could not obtain ActivityInfo details from ecContainer " + setting.toString(), e);
    }
    return activityParticipantInfoMap;
  }

  public Map<Integer, ActivityParticipantInfo> getMyActivityParticipantInfoMap() {
    return _activityParticipantInfoMap;
  }

  public EventEmitter getEmitter() {
    return _emitter;
  }

  public void dispose() {
    try {
      // The map is cleared before unregistering, so it is dropped even if removeListener throws.
      _activityParticipantInfoMap = null;
      _sharedSettingsMgr.removeListener(START_ACTIVITY);
      _sharedSettingsMgr.removeListener(END_ACTIVITY);
    } catch (Exception e) {
      Log.error("Failed to dispose HtmlActivity Manager" + e);
    }
  }

}
