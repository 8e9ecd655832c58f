package com.seltaren.platform.routingLayer;

import com.seltaren.foundation.utils.IntegerSet;
import com.seltaren.platform.transportLayer.ChannelUUId;

/**
 * A channel of the multicast engine, carried by peers.
 */
public interface IMCastChannel {

    /**
     * The id a peer uses to find its carry state here (IMCastPeer.getCarryState). The push and
     * pull filters a peer returns for allowed use null to mean all streams.
     */
    public ChannelUUId getId();

    /**
     * @param wireRoute stream to check.
     * @param filter of streams, or null for none.
     * @return true if the stream may be carried.
     */
    public boolean allowed(int wireRoute, IntegerSet filter);

    /**
     * @param peer to carry.
     * @return the carry state of the peer in this channel.
     */
    public ICarryState carry(IMCastPeer peer);

    /**
     * @param stream to add.
     */
    public void addStream(int stream);

    /**
     * @param stream id to carry.
     * @param peer anchor of the peer.
     * @return the peer state for the stream.
     */
    public IPeerState carryStream(int stream, int peer);
};
