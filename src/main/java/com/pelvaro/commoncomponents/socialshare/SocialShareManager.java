/*
 * Publishes and listens to two global shared settings: a share message and a can-share flag. The
 * constructor registers this object for both keys, and dispose removes both registrations. Each
 * setter wraps its value under "Value" in an ECContainer and publishes it. Incoming updates arrive
 * through handleSetting or handleGlobalSetting and are re-emitted on _emitter along with the
 * updater's id.
 */
package com.pelvaro.commoncomponents.socialshare;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class SocialShareManager implements ISharedSettingsListener {

    private static final String TAG = SocialShareManager.class.getName();
    //Shared Settings
    protected static final String SOCIAL_SHARE_MESSAGE = "SocialShareMessage";
    protected static final String CAN_SOCIAL_SHARE = "CanSocialShare";
    private static final String ECCONTAINER_PROPERTY_VALUE = "Value";

    /**
     * Subscribers get "shareMessageUpdated" with the message string, or "shareAbilityToggled" with
     * the boolean, each followed by the updater id.
     */
    public EventEmitter _emitter = new EventEmitter();
    private ISharedSettingsMgr _sharedSettingsMgr;

    public SocialShareManager(ISharedSettingsMgr sharedSettingsMgr) {
        _sharedSettingsMgr = sharedSettingsMgr;
        _sharedSettingsMgr.addListener(CAN_SOCIAL_SHARE, this);
        _sharedSettingsMgr.addListener(SOCIAL_SHARE_MESSAGE, this);
    }

    public void setShareMessage(String message) {
        ECContainer container = new ECContainer();
        container.setString(ECCONTAINER_PROPERTY_VALUE, message);
        // A failed publish is logged and swallowed, so the caller sees no error.
        try {
            _sharedSettingsMgr.updateGlobalSetting(SOCIAL_SHARE_MESSAGE, container);
        } catch (Exception e) {
            Log.error("Failed to send share message sharedsetting", e);
        }
    }

    public void setCanShare(boolean canShare) {
        ECContainer container = new ECContainer();
        container.setBool(ECCONTAINER_PROPERTY_VALUE, canShare);
        try {
            _sharedSettingsMgr.updateGlobalSetting(CAN_SOCIAL_SHARE, container);
        } catch (Exception e) {
            Log.error("Failed to send canShare sharedsetting", e);
        }
    }

    @Override
    public void handleSetting(String key, int participantId, ECContainer settings) {
        handleGlobalSetting(key, settings, participantId);
    }

    @Override
    public void handleGlobalSetting(String key, ECContainer gset, int updater) {
        // Keys other than the two registered ones match no case and are ignored.
        switch (key) {
            case SOCIAL_SHARE_MESSAGE:
                String shareMessage = gset.getString(ECCONTAINER_PROPERTY_VALUE);
                _emitter.trigger("shareMessageUpdated", shareMessage, updater);
                break;
            case CAN_SOCIAL_SHARE:
                // Only the boolean read is guarded. A failure here is logged and no event fires,
                // while the message case has no such guard.
                try {
                    boolean canShare = gset.getBool(ECCONTAINER_PROPERTY_VALUE);
                    _emitter.trigger("shareAbilityToggled", canShare, updater);
                } catch (Exception e) {
                    Log.error("exception while fetching isShareRequest", e);
                }
        }
    }

    public void dispose() {
        if (_sharedSettingsMgr != null) {
            _sharedSettingsMgr.removeListener(CAN_SOCIAL_SHARE);
            _sharedSettingsMgr.removeListener(SOCIAL_SHARE_MESSAGE);
        }
    }
}
