/*
 * Sends a heart and reports the local heart count, plus event subscription.
 */
package com.pelvaro.commoncomponents.api;

public interface IHearts extends IEventSubscriber {
    void sendHeart();

    int getMyHeartCount();
}
