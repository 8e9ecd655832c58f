package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * Factory methods to create an engine, a channel, etc.
 */
public interface IEngineFactory {

    /**
     * Factory method for IMCastEngine.
     *
     * @return the engine ready to add peers and channels.
     */
    IMCastEngine createEngine();

    /**
     * Create a channel for a ChannelUUId.
     *
     * @param qid to serve.
     * @param props for delivery.
     * @return channel.
     */
    IMCastChannel createChannel(
        ChannelUUId qid,
        DeliveryProperties props);

    /**
     * Creates peer for route providing filters.
     *
     * @param anchor of peer.
     * @param rw read/write flag.
     * @param pushStreams stream filter.
     * @return new peer.
     */
    IMCastPeer createPeer(int anchor, boolean rw, IntegerSet pushStreams);

    /**
     * Create a Carry state based on peer + channel.
     *
     * @param channel to create on.
     * @param peer to link to.
     * @return a carry for the peer.
     */
    ICarryState createCarry(
        IMCastChannel channel,
        IMCastPeer peer);

    /**
     * Create the delivery policy for a stream of a channel.
     *
     * @param qid of the channel.
     * @param stream id.
     * @return the policy.
     */
    IDeliveryPolicy createPolicy(
        ChannelUUId qid,
        int stream);

    /**
     * Create a peer context for a policy.
     *
     * @param policy to use.
     * @param anchor of the peer.
     * @return the context for the policy.
     */
    IPeerState createPeerState(
        IDeliveryPolicy policy,
        int anchor);
};
