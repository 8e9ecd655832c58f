/*
 * Base data for a chat message: text, group, time and sender name. The class is abstract, so only
 * subclasses are created.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

/**
 * This class stores a chat message related data.
 */
public abstract class ChatMessage {

    private String message;
    private IChatMessage.Group group;
    private long time;
    private String senderName;

    public ChatMessage(String message, IChatMessage.Group group, long time, String senderName) {
        this.message = message;
        this.group = group;
        this.time = time;
        this.senderName = senderName;
    }

    /**
     * Leaves senderName null, so getSenderName() returns null for messages built this way.
     */
    public ChatMessage(String message, IChatMessage.Group group, long time) {
        this.message = message;
        this.group = group;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public IChatMessage.Group getGroup() {
        return group;
    }

    public long getTime() {
        return time;
    }

    public String getSenderName() {
        return senderName;
    }
}
