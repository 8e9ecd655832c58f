package com.seltaren.platform.routingLayer;

import java.util.Vector;

/**
 * A peer's context in one channel: it takes the peer's messages in and gives out what the peer is
 * to receive.
 */
public interface ICarryState {

    /**
     * @param listener told when messages are ready to pull.
     */
    public void setListener(IEpochMessageListener listener);

    /**
     * @param allow false blocks pull.
     */
    public void allowPull(boolean allow);

    /**
     * Push an epoch or packet from the peer.
     *
     * @param message to push.
     */
    public void pushMessage(EpochMessage message);

    /**
     * @return messages ready for the peer, or null while pull is blocked.
     */
    public Vector pull();

    /**
     * Carry a stream of the channel for the peer.
     *
     * @param stream id.
     */
    public void carryStream(int stream);
};
