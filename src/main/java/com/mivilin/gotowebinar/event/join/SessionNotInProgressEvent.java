/*
 * Has no fields; only its type conveys meaning to receivers.
 */
package com.mivilin.gotowebinar.event.join;

public class SessionNotInProgressEvent {

    public SessionNotInProgressEvent() {
    }
}
