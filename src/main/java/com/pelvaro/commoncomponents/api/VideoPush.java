/*
 * Exposes video push events by sharing the given VideoPushManager's emitter through the inherited
 * subscriber field; it adds no methods of its own.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.videopush.VideoPushManager;

public class VideoPush  extends EventSubscriber implements IVideoPush {
    private VideoPushManager _videoPushManager;

    public VideoPush(VideoPushManager videoPushManager)
    {
        _videoPushManager = videoPushManager;
        _emitter = videoPushManager._emitter;
    }
}
