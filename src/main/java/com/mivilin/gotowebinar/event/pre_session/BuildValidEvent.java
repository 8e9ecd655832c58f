/*
 * Has no fields; its type alone is the signal.
 */
package com.mivilin.gotowebinar.event.pre_session;

public class BuildValidEvent {

    public BuildValidEvent() {
    }
}
