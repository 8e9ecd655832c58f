/*
 * Turns shared-settings updates for the VideoSharingState setting into events on the public
 * emitter. The constructor registers this instance as the listener for that one setting.
 * handleGlobalSetting reads the State and appUrl strings from each matching update and triggers
 * VIDEO_SHARING_STATE with them plus the sequence number. Callers subscribe through _emitter and
 * call dispose to unregister.
 */
package com.pelvaro.commoncomponents.videopush;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.platform.MCAPI.IMSession;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

/**
 * This class listens for updates to VideoPush Meeting Status and fires callbacks.
 * <p/>
 * Only one event is emitted -- when the video sharing state changes.
 */
public class VideoPushManager implements ISharedSettingsListener {

    private static final String TAG = "VideoPushManager";
    public static final String VIDEO_SHARING_STATE = "VideoSharingState";
    public final EventEmitter _emitter = new EventEmitter();
    private final IMSession _session;
    private ISharedSettingsMgr _sharedSettingsMgr;

    public VideoPushManager(IMSession session, ISharedSettingsMgr settingsMgr) {
        _session = session;
        _sharedSettingsMgr = settingsMgr;

        // A failed registration is rethrown unchecked, so construction fails instead of yielding a
        // manager that never emits.
        try {
            _sharedSettingsMgr.addListener(VIDEO_SHARING_STATE, this);
        } catch (Exception e) {
            Log.error("failed to add shared settings listeners");
            throw new RuntimeException(e);
        }
    }

    @Override
    public void handleSetting(String name, int seqNum, ECContainer changeList) {
    }

    @Override
    public void handleGlobalSetting(String name, ECContainer updates, int seqNum) {
        if (VIDEO_SHARING_STATE.equals(name)) {
            String state = updates.getString("State");
            String appUrl = updates.getString("appUrl");
            _emitter.trigger(VIDEO_SHARING_STATE, state, appUrl, seqNum);
        }
    }

    public void dispose() {
        // Unregistration errors are only logged, so dispose never throws.
        try {
            _sharedSettingsMgr.removeListener(VIDEO_SHARING_STATE);
        } catch (Exception e) {
            Log.error("Failed to dispose VideoPush Manager" + e);
        }
    }
}
