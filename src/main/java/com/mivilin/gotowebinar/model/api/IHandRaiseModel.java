/*
 * Two flags: whether the hand is raised and whether raising it is allowed.
 */
package com.mivilin.gotowebinar.model.api;

public interface IHandRaiseModel
{
    void setHandRaised(boolean handRaised);
    boolean isHandRaised();

    void setCanRaiseHand(boolean canRaiseHand);
    boolean canRaiseHand();
}
