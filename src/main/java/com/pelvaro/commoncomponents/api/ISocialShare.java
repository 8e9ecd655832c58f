/*
 * Sets the message to share and whether sharing is allowed.
 */
package com.pelvaro.commoncomponents.api;

public interface ISocialShare extends IEventSubscriber {
    void setShareMessage(String message);

    void setCanShare(boolean canShare);
}
