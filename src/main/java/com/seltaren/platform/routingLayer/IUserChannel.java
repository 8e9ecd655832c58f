package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;

import java.util.Vector;

/**
 * Interface to send and receive data through an epoch channel.
 */
public interface IUserChannel {

    /**
     * Sends an epoch.
     * @param epoch to send.
     */
    void sendEpoch(Epoch epoch);

    /**
     * Sends a packet.
     * @param packet to send.
     */
    void sendPacket(EpochPacket packet);

    /**
     * Get a complete packet.
     * @param stream id.
     * @param packet id to get.
     * @return packet, or null.
     */
    EpochPacket getPacket(
        int stream,
        int packet);

    /**
     * Get the packets of a stream.
     *
     * @param stream to get.
     * @param ids of packets.
     * @return vector of packets.
     */
    Vector getPackets(
        int stream,
        IntegerSet ids
        );

    /**
     * Register for listener.
     *
     * @param listener to set.
     */
    void setListener(IRawEpochListener listener);
};
