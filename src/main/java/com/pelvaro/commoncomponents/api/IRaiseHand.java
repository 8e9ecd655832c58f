/*
 * Sets whether hands may be raised, and raises or lowers the local hand.
 */
package com.pelvaro.commoncomponents.api;

public interface IRaiseHand extends IEventSubscriber {
    void setCanRaiseHand(boolean setCanRaiseHand);

    void raiseHand(boolean hand);
}
