package com.seltaren.platform.routingLayer;

import com.seltaren.platform.transportLayer.ChannelUUId;

import java.util.Vector;

/**
 * Interface for delivering a stream to multiple peers.
 */
public interface IDeliveryPolicy {

    /**
     * Push an outgoing message.
     *
     * @param msg to push. If an epoch, then this is the new one for a stream.
     * @param anchor of originating peer.
     */
    public void push(EpochMessage msg, int anchor);

    /**
     * Adds a peer state to deliver to.
     *
     * @param carry of a peer
     */
    public void carry(IPeerState carry);

    /**
     * @return current epoch of the stream. May return null.
     */
    public Epoch getEpoch();

    /**
     * @return packets of the stream.
     */
    public Vector getPackets();

    /**
     * @return the stream being served.
     */
    public int getStream();

    /**
     * @return the ChannelUUId for the channel of the stream.
     */
    public ChannelUUId getChannel();
};
