/*
 * Attaches and detaches callbacks per channel id; off takes the callback to remove.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public interface IMessageChannel {
    void on(String channelId, EventEmitter.Runnable runnable);

    void off(String channelId, EventEmitter.Runnable runnable);
}
