/*
 * Bridges shared-settings channels to an event emitter. When a channel id gets its first local
 * subscriber, one shared-settings listener is registered, and it re-triggers every incoming
 * message as an emitter event. When the last subscriber is removed, that listener is unregistered.
 * Any later subscribers on the same channel only add runnables to the emitter.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.Log;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsListener;
import com.seltaren.sharedlib.sharedsettings.ISharedSettingsMgr;

public class MessageChannel implements IMessageChannel {
    protected EventEmitter _emitter;
    protected ISharedSettingsMgr _sharedSettingMgr;

    public MessageChannel(ISharedSettingsMgr sharedSettingMgr) {
        _emitter = new EventEmitter();
        _sharedSettingMgr = sharedSettingMgr;
    }

    /**
     * Protected, so subclasses can pass in an emitter that is shared with other code instead of
     * creating a private one.
     */
    protected MessageChannel(ISharedSettingsMgr sharedSettingMgr, EventEmitter emitter) {
        _emitter = emitter;
        _sharedSettingMgr = sharedSettingMgr;
    }

    @Override
    public void on(String channelId, EventEmitter.Runnable runnable) {
        // A null listener list means no local subscriber exists yet, so this is the only point
        // where a shared-settings listener is added for the channel.
        if (_emitter.getListeners(channelId) == null) {
            try {
                _sharedSettingMgr.addListener(channelId, new ISharedSettingsListener() {
                    @Override
                    public void handleSetting(String channelId, int type, ECContainer message) {
                        // Both callbacks feed trigger with the same argument order, message then
                        // type, even though the two callback signatures order them differently.
                        _emitter.trigger(channelId, message, type);
                    }
                    @Override
                    public void handleGlobalSetting(String channelId, ECContainer message, int type) {
                        _emitter.trigger(channelId, message, type);
                    }
                });
            }
            catch (Exception e) {
                Log.error("MessageChannel :: failed to add shared settings listener");
                // The failure is rethrown unchecked, and the runnable below is never registered,
                // so on() either fully subscribes or throws.
                throw new RuntimeException(e);
            }
        }

        _emitter.on(channelId, runnable);
    }

    @Override
    public void off(String channelId, EventEmitter.Runnable runnable) {
        _emitter.off(channelId, runnable);

        // Unregisters from shared settings only when the emitter reports no listeners left, so
        // other runnables on the same channel keep receiving messages.
        if (_emitter.getListeners(channelId) == null) {
            _sharedSettingMgr.removeListener(channelId);
        }
    }
}
