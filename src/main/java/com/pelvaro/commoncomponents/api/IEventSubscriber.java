/*
 * Registers callbacks by event name, optionally tied to a subscriber object, which off takes
 * together with the name to remove them.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public interface IEventSubscriber {
    void on(String eventName, EventEmitter.Runnable runnable);

    void on(String eventName, Object subscriber, EventEmitter.Runnable runnable);

    void off(String eventName, Object subscriber);
}
