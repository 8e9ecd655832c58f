/*
 * Holds two flags for hand raising: whether raising a hand is allowed and whether it is currently
 * raised. Every accessor is synchronized on the instance, so a value set on one thread is seen by
 * readers on another.
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IHandRaiseModel;

public class HandRaiseModel implements IHandRaiseModel {

    private boolean canRaiseHand;
    private boolean handRaised;

    public HandRaiseModel() {
    }

    @Override
    public synchronized boolean isHandRaised() {
        return this.handRaised;
    }

    @Override
    public synchronized void setHandRaised(boolean handRaise) {
        this.handRaised = handRaise;
    }

    @Override
    public synchronized boolean canRaiseHand() {
        return this.canRaiseHand;
    }

    @Override
    public synchronized void setCanRaiseHand(boolean canRaiseHand) {
        this.canRaiseHand = canRaiseHand;
    }
}
