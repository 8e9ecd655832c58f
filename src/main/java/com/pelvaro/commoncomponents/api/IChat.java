/*
 * Sends chat text to a group or to one user, and publishes whether attendees may chat.
 */
package com.pelvaro.commoncomponents.api;

public interface IChat extends IEventSubscriber {
    void sendToGroup(String text, IChatMessage.Group group) throws ApiException;

    void sendPrivate(String text, int userId) throws ApiException;

    void publishAttendeesCanChat(boolean canChat);
}
