/*
 * Carries whether the hand is now raised: true for raised, false otherwise.
 */
package com.mivilin.gotowebinar.event.session;

public class HandRaiseChangedEvent {

    private boolean raised;

    public HandRaiseChangedEvent(boolean raised) {
        this.raised = raised;
    }

    public boolean isRaised() {
        return raised;
    }
}
