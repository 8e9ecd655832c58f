/*
 * Wraps one received ChatMessage; WelcomeMessageReceivedEvent has the same shape, so handlers tell
 * the two apart by event class.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.ChatMessage;

public class ChatMessageReceivedEvent {

    private ChatMessage chatMessage;

    public ChatMessageReceivedEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
