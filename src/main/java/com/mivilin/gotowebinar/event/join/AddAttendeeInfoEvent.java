/*
 * Carries a single success flag, fixed at construction and read through wasSuccessful.
 */
package com.mivilin.gotowebinar.event.join;

public class AddAttendeeInfoEvent {
    private boolean success;

    public AddAttendeeInfoEvent(boolean success) {
        this.success = success;
    }

    public boolean wasSuccessful() {
        return success;
    }
}
