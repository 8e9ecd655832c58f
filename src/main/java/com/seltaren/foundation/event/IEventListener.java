/*
 * Receives each Event a dispatcher hands it.
 */
package com.seltaren.foundation.event;

public interface IEventListener {
    void handleEvent(Event event);
}
