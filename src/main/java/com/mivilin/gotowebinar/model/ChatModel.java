/*
 * Singleton chat state. It holds the current and global chattability, both CAN_CHAT_TO_EVERYONE by
 * default, the message list, the sender participant ids and an unread flag. Adding a message or a
 * welcome message sets the unread flag, and callers clear it through setHasUnreadMessage().
 */
package com.mivilin.gotowebinar.model;

import com.mivilin.gotowebinar.model.api.IChatModel;

import java.util.ArrayList;

import javax.inject.Singleton;

/**
 * The model which contains chat related information.
 */

@Singleton
public class ChatModel implements IChatModel {

    private boolean hasUnreadMessage = false;
    private Chattability chattability = Chattability.CAN_CHAT_TO_EVERYONE;
    private Chattability globalChatSetting = Chattability.CAN_CHAT_TO_EVERYONE;
    private ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    private ArrayList<Integer> senderParticipantIds = new ArrayList<>();

    @Override
    public Chattability getChattability() {
        return chattability;
    }

    @Override
    public void setChattability(Chattability chattability) {
        this.chattability = chattability;
    }

    @Override
    public Chattability getGlobalChatSetting() {
        return globalChatSetting;
    }

    @Override
    public void setGlobalChatSetting(Chattability globalChatSetting) {
        this.globalChatSetting = globalChatSetting;
    }


    @Override
    public boolean hasUnreadMessage() {
        return hasUnreadMessage;
    }

    @Override
    public void setHasUnreadMessage(boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }

    @Override
    public synchronized ArrayList<ChatMessage> getMessages() {
        // Returns the live list, so the caller sees later additions and any change the caller
        // makes alters the model.
        return chatMessages;
    }

    @Override
    public synchronized ArrayList<Integer> getMessageSenderIds() {
        return senderParticipantIds;
    }

    /**
     * Adds the new message and updates unread message flag.
     */
    @Override
    public synchronized void addMessage(ChatMessage chatMessage) {
        chatMessages.add(chatMessage);
        hasUnreadMessage = true;
    }

    /**
     * Adds the sender id.
     */
    @Override
    public synchronized void addSenderId(int senderParticipantId) {
        // Appends even when the id is already present, so an id can appear more than once.
        senderParticipantIds.add(senderParticipantId);
    }

    /**
     * Sets welcome message to concrete index within chat messages
     */
    @Override
    public void setWelcomeMessage(ChatMessage message) {
        // Inserts at index 0 and shifts the existing messages up. With messages [a, b], the list
        // becomes [welcome, a, b].
        chatMessages.add(0, message);
        hasUnreadMessage = true;
    }

    /**
     * Permission levels, from most to least open, for who the attendee may chat with.
     */
    public enum Chattability {
        CAN_CHAT_TO_EVERYONE,
        CAN_CHAT_TO_ORGANIZERS_ONLY,
        CAN_NOT_CHAT
    }
}
