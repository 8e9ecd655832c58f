/*
 * A ChatMessage subtype whose equality and hash are redefined over the message text, group and
 * time.
 */
package com.mivilin.gotowebinar.model;

import com.pelvaro.commoncomponents.api.IChatMessage;

public class WelcomeChatMessage extends ChatMessage
{

    public WelcomeChatMessage(String message, IChatMessage.Group group, long time)
    {
        super(message, group, time);
    }

    /**
     * Equal only to an object of exactly this class with the same group and time; the text is
     * compared only when this message's text is non-null.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        WelcomeChatMessage chatMessageObject = (WelcomeChatMessage) obj;

        String mMessage = getMessage();
        if (mMessage != null && !mMessage.equals(chatMessageObject.getMessage()))
        {
            return false;
        }

        if (getGroup() != chatMessageObject.getGroup())
        {
            return false;
        }

        return getTime() == chatMessageObject.getTime();
    }

    @Override
    public int hashCode()
    {
        // Uses the text alone, so messages that differ only in group or time share a hash; null
        // text gives 217.
        return 217 + (getMessage() == null ? 0 : getMessage().hashCode());
    }
}
