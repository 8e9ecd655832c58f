/*
 * Carries no data; its type alone signals the outcome.
 */
package com.mivilin.gotowebinar.event.join;

public class OrganizerJoinRESTSuccessfulEvent {

    public OrganizerJoinRESTSuccessfulEvent() {
        super();
    }
}
