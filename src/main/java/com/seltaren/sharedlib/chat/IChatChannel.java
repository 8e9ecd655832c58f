package com.seltaren.sharedlib.chat;

import com.seltaren.foundation.utils.ECContainer;

/**
 * Chat over a channel of the session.
 */
public interface IChatChannel
{
    /**
     * Receives the messages of a chat channel.
     */
    public static interface Listener
    {
        /**
         * channelNumber tells the channels apart when one listener serves several.
         */
        public void onReceive(int fromPid, int channelNumber, ECContainer message);
    }
}
