/*
 * Chat facade that shares the chat manager's emitter and starts the manager's channels as soon as
 * it is constructed. Send failures are reported as exceptions, not return values.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.chat.ChatManager;

public class Chat extends EventSubscriber implements IChat {
    private ChatManager _chatManager;

    public Chat(ChatManager chatManager) {
        _chatManager = chatManager;
        _emitter = chatManager.getEmitter();
        _chatManager.startChannels();
    }

    @Override
    public void sendToGroup(String text, IChatMessage.Group group) throws ApiException {
        // A false result from the manager becomes an ApiException with a fixed message, which does
        // not say which argument was rejected.
        if( !_chatManager.sendToGroup(text, group) ) {
            throw new ApiException("Invalid parameters");
        }

    }

    @Override
    public void sendPrivate(String text, int userId) throws ApiException {
        // Private sends follow the same rule, keyed by user id.
        if( !_chatManager.sendToPrivate(text, userId) ) {
            throw new ApiException("Invalid parameters");
        }
    }

    @Override
    public void publishAttendeesCanChat(boolean canChat) {
        _chatManager.publishAttendeesCanChat(canChat);
    }
}
