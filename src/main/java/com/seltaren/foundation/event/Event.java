package com.seltaren.foundation.event;

/**
 * Base of the events an EventDispatcher hands to its listeners; the type selects the listeners.
 */
public class Event {
    public final String type;

    public Event(String type) {
        this.type = type;
    }
}
