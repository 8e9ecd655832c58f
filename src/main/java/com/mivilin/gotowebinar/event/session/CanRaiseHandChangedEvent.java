/*
 * Carries whether hand raising is allowed, read through canRaiseHand() instead of a get-prefixed
 * getter.
 */
package com.mivilin.gotowebinar.event.session;

public class CanRaiseHandChangedEvent {

    private boolean canRaiseHand;

    public CanRaiseHandChangedEvent(boolean canRaiseHand) {
        this.canRaiseHand = canRaiseHand;
    }

    public boolean canRaiseHand() {
        return canRaiseHand;
    }
}
