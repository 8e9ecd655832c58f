package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * A peer of the multicast engine.
 */
public interface IMCastPeer {

    /**
     * The anchor that IMCastChannel.carryStream takes as its peer argument, one per peer.
     */
    public int getAnchor();

    /**
     * @return streams the peer may push, or null for all.
     */
    public IntegerSet getPushFilter();

    /**
     * @return streams the peer may pull, or null for all.
     */
    public IntegerSet getPullFilter();

    /**
     * @param channel to find.
     * @return the carry state, or null if the channel is not carried.
     */
    public ICarryState getCarryState(ChannelUUId channel);

    /**
     * @param channel to carry.
     * @return the carry state for the channel.
     */
    public ICarryState carry(IMCastChannel channel);
};
