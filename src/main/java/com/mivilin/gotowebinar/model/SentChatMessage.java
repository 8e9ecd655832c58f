/*
 * Chat message sent by the local user, optionally addressed to one participant by id and name.
 * Equality and hashing ignore the recipient fields.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class SentChatMessage extends ChatMessage {
    private int selectedParticipantId;
    private String recipientName;

    /**
     * Group-wide form: selectedParticipantId stays 0 and recipientName stays null.
     */
    public SentChatMessage(String msg, IChatMessage.Group group, long time) {
        super(msg, group, time);
    }

    public SentChatMessage(String msg, IChatMessage.Group group, int selectedParticipantId, String recipientName, long time) {
        super(msg, group, time);
        this.selectedParticipantId = selectedParticipantId;
        this.recipientName = recipientName;
    }

    public int getSelectedParticipantId() {
        return selectedParticipantId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    /**
     * Compares only text, group and time. The same text sent at the same time in the same group to
     * two different participants therefore counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SentChatMessage other = (SentChatMessage) obj;
        String msg = getMessage();
        if (msg != null && !msg.equals(other.getMessage())) {
            return false;
        }
        if (getGroup() != other.getGroup() || getTime() != other.getTime()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same text-only hash as ReceivedChatMessage: 217 for null text, otherwise 217 plus the
        // text's hash. Messages that differ only in group, time or recipient collide.
        return (getMessage() == null) ? 217 : 217 + getMessage().hashCode();
    }
}
