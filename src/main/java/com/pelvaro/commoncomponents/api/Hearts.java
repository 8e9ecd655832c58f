/*
 * Hearts facade: it sends hearts and reads the local heart count through a HeartsManager, whose
 * emitter field it shares for events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.hearts.HeartsManager;

public class Hearts extends EventSubscriber implements IHearts {
    private HeartsManager _heartsManager;

    public Hearts(HeartsManager heartsManager) {
        _heartsManager = heartsManager;
        _emitter = heartsManager._emitter;
    }

    @Override
    public void sendHeart() {
        _heartsManager.sendHeart();
    }

    @Override
    public int getMyHeartCount() {
        return _heartsManager.getMyHeartCount();
    }
}
