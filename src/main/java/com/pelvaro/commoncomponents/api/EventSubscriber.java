/*
 * Base class that routes on and off subscriptions to a shared EventEmitter. With the no-argument
 * constructor, subclasses must assign _emitter themselves, as each facade here does.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class EventSubscriber implements IEventSubscriber{
    protected EventEmitter _emitter;

    public EventSubscriber() {
    }

    public EventSubscriber(EventEmitter emitter) {
        _emitter = emitter;
    }

    @Override
    final public void on(String eventName, EventEmitter.Runnable runnable) {
        _emitter.on(eventName, runnable);
    }

    @Override
    final public void on(String eventName, Object subscriber, EventEmitter.Runnable runnable) {
        _emitter.on(eventName, subscriber, runnable);
    }

    @Override
    final public void off(String eventName, Object subscriber) {
        _emitter.off(eventName, subscriber);
    }

}
