/*
 * Keeps listeners by event type string and dispatches Events to them; adds and removals report
 * success as booleans.
 */
package com.seltaren.foundation.event;

public interface IEventDispatcher {
    boolean addEventListener(String type, IEventListener listener);

    boolean removeEventListener(String type);

    boolean removeEventListener(String type, IEventListener listener);

    boolean hasEventListener(String type);

    void dispatch(Event event);
}
