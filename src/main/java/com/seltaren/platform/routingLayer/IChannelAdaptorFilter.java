package com.seltaren.platform.routingLayer;

/**
 * Takes the messages of a channel adaptor whose type it does not know.
 */
public interface IChannelAdaptorFilter {

    /**
     * @param message to process.
     * @return true if the message was taken.
     */
    public boolean processMessage(EpochMessage message);
};
