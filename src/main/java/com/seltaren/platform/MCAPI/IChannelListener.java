package com.seltaren.platform.MCAPI;

/**
 * Notified of the changes and incoming epochs of a channel it subscribed to.
 */
public interface IChannelListener {
    /**
     * Called for each channel it subscribed to; the channel argument tells which one.
     */
    public void handleChannelEnable(IMChannel channel);

    public void handleEpoch(IMChannel channel, MEpoch epoch);
}
