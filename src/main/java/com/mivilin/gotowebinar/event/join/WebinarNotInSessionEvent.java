/*
 * Carries nothing; receivers act on the event type alone.
 */
package com.mivilin.gotowebinar.event.join;

public class WebinarNotInSessionEvent {

    public WebinarNotInSessionEvent() {
    }
}
