package com.seltaren.sharedlib.uMessaging;

import com.seltaren.foundation.utils.ECContainer;

/**
 * Requires a MCAPI IMSession that is already opened.
 */
public interface IUMessaging
{

    /**
     * Starts receiving messages
     */
    public void start();

    /**
     * Sends a message to a single peer
     */
    public void send(int toPid, String port, ECContainer msg);

    /**
     * Indicate who's listening to specific ports for directed messages
     */
    public interface Listener {
      /**
         * Called when when a message is received by UMessaging
         */
        public void handleDirectedMessage(int fromPid, String port, ECContainer msg);
    }

    /**
     * Registers or unregisters a callback to handle all directed messages on port
     */
    public boolean setListener(String port, Listener listener);

}
