/*
 * Carries the new ChatModel.Chattability value; only that value is kept, so the previous one is
 * not available from the event.
 */
package com.mivilin.gotowebinar.event.session;

import com.mivilin.gotowebinar.model.ChatModel;

public class ChattabilityChangedEvent {

    private ChatModel.Chattability chattability;

    public ChattabilityChangedEvent(ChatModel.Chattability chattability) {
        this.chattability = chattability;
    }

    public ChatModel.Chattability getChattability() {
        return chattability;
    }
}
