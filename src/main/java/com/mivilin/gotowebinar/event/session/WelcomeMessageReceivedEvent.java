/*
 * Wraps a ChatMessage like ChatMessageReceivedEvent; the separate class lets handlers treat a
 * welcome message apart from ordinary chat.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.ChatMessage;

public class WelcomeMessageReceivedEvent {

    private ChatMessage chatMessage;

    public WelcomeMessageReceivedEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
