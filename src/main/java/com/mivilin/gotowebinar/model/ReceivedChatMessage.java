/*
 * Chat message received from another participant, compared for equality by its text, sender name,
 * group and time.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class ReceivedChatMessage extends ChatMessage {

    public ReceivedChatMessage(String message, IChatMessage.Group group, long time, String senderName) {
        super(message, group, time, senderName);
    }

    @Override
    public boolean equals(Object obj) {
        // The getClass() check, rather than instanceof, means a SentChatMessage or any subclass
        // never equals this one, even when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReceivedChatMessage other = (ReceivedChatMessage) obj;
        String msg = getMessage();
        if (msg != null && !msg.equals(other.getMessage())) {
            return false;
        }

        String sender = getSenderName();
        if (sender != null && !sender.equals(other.getSenderName())) {
            return false;
        }
        if (getGroup() != other.getGroup() || getTime() != other.getTime()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses only the text: a null text gives 217, and any other text gives 217 plus
        // the string's own hash.
        return (getMessage() == null) ? 217 : 217 + getMessage().hashCode();
    }
}
